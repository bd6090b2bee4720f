/*
 * Holds user profile fields that Gson fills, all optional, and derives a display name from the
 * cancellation flag and nickname.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString

@Keep
data class User(
    var avatar: String? = null
    , var email: String? = null
    , @SerializedName("is_friend")
    var isFriend: Boolean? = null
    , @SerializedName("message_num")
    var messageNum: String? = null
    , var nickname: String? = null
    , @SerializedName("user_id")
    var userId: Long? = null
    , @SerializedName("text")
    var text: String? = null

    , @SerializedName("custom_avatar")
    var customAvatar: String? = null
    , @SerializedName("is_destroyed")
    var isDestroyed: Boolean? = null // 是否注销
) {

    /**
     * The canceled-account string wins whenever isDestroyed is true, even if a nickname is set;
     * false or null falls back to nickname, and then to an empty string.
     */
    val showName get() =
        if (isDestroyed == true) getString(R.string.account_has_been_canceled)
        else nickname ?: ""
}
