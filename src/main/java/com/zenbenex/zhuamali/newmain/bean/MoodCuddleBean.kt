/*
 * Describes one cuddle on a mood, parsed from JSON with its time, count and giving user, and picks
 * the display name for that user.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.friend.getFriendRelationManager
import com.zenbenex.zhuamali.friend.bean.Friend
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MoodCuddleBean (
    @SerializedName("id")
    val id: Long?,
    @SerializedName("cuddle_at")
    val timeStamp: Long?,
    @SerializedName("cuddle_count")
    val count: Int?,
    @SerializedName("userinfo")
    var user: Friend?
): Parcelable{

    fun showName() : String{
        // 注销好友显示为 已注销
        if (user?.isDestroyed == true) return getString(R.string.account_has_been_canceled)
        // A note name on the user wins; otherwise the friend relation manager's note name for that
        // user id, then nickname, then an empty string.
        if ( user?.noteName.isNullOrEmpty() ) {
            val friendNoteName = user?.userId?.let { getFriendRelationManager().getFriend(it)?.noteName }
            // For example, empty note names with nickname Amy give Amy, and a null user gives "".
            return if (friendNoteName.isNullOrEmpty()) user?.nickname ?: "" else friendNoteName
        } else {
            return user?.noteName ?: ""
        }
    }
}
