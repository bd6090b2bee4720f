/*
 * Holds one visitor entry that Gson reads from keyed JSON fields and that Android carries as a
 * Parcelable. Avatar and name come only from the entry's own fields, with a drawable and a string
 * resource replacing them once the account is destroyed.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.orFalse
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VisitorBean(
    @SerializedName("user_id")
    val userId: Long?,

    @SerializedName("action_timestamp")
    val actionTimestamp: Long?,

    //用户头像
    @SerializedName("avatar")
    val avatar: String?,
    //用户昵称
    @SerializedName("nickname")
    val nickname: String?,
    //用户自定义昵称
    @SerializedName("notename")
    val notename: String?,
    //用户自定义头像
    @SerializedName("custom_avatar")
    val customAvatar: String?,
    @SerializedName("stamp_id")
    val stampId: Long?,
    //是否注销
    @SerializedName("is_destroyed")
    var isDestroyed: Boolean? = null,
) : Parcelable {

    //用于显示的头像
    val showAvatar: Any
        get() = if (isDestroyed == true) {
            // A destroyed account returns a drawable resource id, and any other account returns a
            // string, so the property type is Any.
            R.drawable.ic_destroyed_avatar
        } else {
            //用户自定义头像
            customAvatar.takeIf { !it.isNullOrEmpty() } ?: avatar ?: ""
        }

    fun showName(): String =
        if (isDestroyed.orFalse()) {
            // orFalse treats a null isDestroyed as false, so only an explicit true shows the
            // cancelled-account text.
            R.string.account_has_been_canceled.getStrRes()
        } else {
            // The custom note name takes precedence, then the nickname, then an empty string when
            // both are missing.
            notename.takeIf { !it.isNullOrEmpty() } ?: nickname ?: ""
        }

}
