/*
 * Holds one guest's chat entry, read by Gson from snake_case JSON keys and passed between Android
 * components as a Parcelable. Every field is mutable and either nullable or defaulted, so a
 * partial payload still builds an instance.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.manager.UserInfoManager
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Guest constructor(

    @SerializedName("action")
    var action: Action? = null,

    @SerializedName("avatar")
    var avatar: String? = null,


    @SerializedName("dress")
    var dress: Dress? = null,

    @SerializedName("msg_id")
    var msgId: Int? = null,

    @SerializedName("nick_name")
    var nickName: String? = null,

    @SerializedName("send_timestamp")
    var sendTimestamp: Long? = null,

    @SerializedName("text")
    var text: String? = "",

    @SerializedName("user_id")
    var userId: String? = null,

    @SerializedName("last_msg")
    var lstMsg: String? = null,

    /**
     * 有无音频
     */
    var hasAudio: Boolean = false

) : Parcelable {
    /**
     * True only when userId equals UserInfoManager.userId, and also when both are null.
     */
    fun isMe(): Boolean = this.userId == UserInfoManager.userId
    /**
     * Copies only avatar, nickname and user id, so the message fields are not carried over.
     */
    fun toUser(): User {
        return User(avatar = avatar, nickname = nickName, userId = userId)
    }

}
