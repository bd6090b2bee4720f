/*
 * Holds one user record that Gson reads from the keyed JSON fields and that Android passes between
 * components as a Parcelable. Its display helpers first check whether userId matches the logged-in
 * id in UserInfoManager. For other users they check a destroyed-account flag and the friend
 * relation data before falling back to the bean's own fields.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.friend.getFriendRelationManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserResBean(
    @SerializedName("user_id")
    val userId: Long? = null,

    @SerializedName("action_timestamp")
    val actionTimestamp: Long? = null,

    //用户头像
    @SerializedName("avatar")
    var avatar: String? = null,
    //用户自定义头像
    @SerializedName("custom_avatar")
    var customAvatar: String? = null,
    //用户昵称
    @SerializedName("nickname")
    val nickname: String? = null,
    //用户自定义昵称
    @SerializedName("notename")
    val notename: String? = null,
    //是否是游客
    @SerializedName("is_visitor")
    val isVisitor: Boolean? = null,

    //是否注销
    @SerializedName("is_destroyed")
    val isDestroyed: Boolean? = null,
) : Parcelable {

    //标识是否是自己
    val isMine: Boolean
        get() = userId.toString() == UserInfoManager.userId

    //标识是否是自己
    val isSelf: Boolean
        get() = userId.toString() == UserInfoManager.userId

    //用于显示的头像
    fun showAvatar(): Any? =
        if (isMine) {
            // For the current user the avatar comes from UserInfoManager's loaded record, not from
            // this bean, so it is null when no user info is loaded.
            UserInfoManager.userInfo?.showAvatar
        } else {
            if (isDestroyed == true) {
                // A destroyed account yields a drawable resource id (an Int) instead of a URL
                // string, which is why the return type is Any?.
                R.drawable.ic_destroyed_avatar
            } else {
                //用户自定义头像
                customAvatar.takeIf { !it.isNullOrEmpty() } ?: avatar ?: ""
            }
        }


    fun showName(): String {
        if (!isMine) {
            // A null userId skips the friend lookup entirely, leaving friend null.
            val friend = userId?.let {
                getFriendRelationManager().getFriend(userId = it)
            }
            //是否是用户的好友
            return if (friend?.noteName.isNotNullOrEmpty() || friend?.nickname.isNotNullOrEmpty()) {
                friend?.showName ?: ""
            } else {
                notename.takeIf { !it.isNullOrEmpty() } ?: nickname ?: ""
            }
        }
        return notename.takeIf { !it.isNullOrEmpty() } ?: nickname ?: ""
    }
}
