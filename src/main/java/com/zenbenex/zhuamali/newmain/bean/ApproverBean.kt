/*
 * Holds one approver record mapped from JSON field names and passed between Android components as
 * a Parcelable. Derived members choose which avatar and name to display and tell whether the entry
 * came from a stamp.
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
data class ApproverBean(
    @SerializedName("action_timestamp")
    val actionTimestamp: Long?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("custom_avatar")
    val customAvatar: String,
    @SerializedName("from_type")
    val fromType: String?,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("notename")
    val notename: String?,
    @SerializedName("resource_img")
    val resourceImg: String?,
    @SerializedName("resource_text")
    val resourceText: String?,
    @SerializedName("stamp_id")
    val stampId: Long?,
    @SerializedName("user_id")
    val userId: Long?,
    @SerializedName("is_destroyed")
    var isDestroyed: Boolean? = null
) : Parcelable {

    /**
     * For destroyed accounts this yields a drawable resource id. Otherwise it yields a non-empty
     * custom avatar string, else the plain avatar or an empty string, which is why the type is
     * Any.
     */
    val showAvatar: Any get() = if (isDestroyed == true) R.drawable.ic_destroyed_avatar else if (!customAvatar.isNullOrEmpty()) customAvatar else avatar.orEmpty()

    val isStamp: Boolean get() {
        // A null fromType, or any value other than the stamp value, gives false.
        return fromType == ApproverFromType.STAMP.value
    }

    /**
     * Uses the same priority as the avatar: a fixed string resource for destroyed accounts, then a
     * non-empty note name, then the nickname or an empty string.
     */
    fun showName(): String = if (isDestroyed.orFalse()) R.string.account_has_been_canceled.getStrRes() else if (!notename.isNullOrEmpty()) notename else nickname.orEmpty()


}
