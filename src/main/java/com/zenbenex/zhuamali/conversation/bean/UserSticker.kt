/*
 * Holds one user's stickers and their send time, with Gson keys from the JSON fields and
 * Parcelable support so it can be passed between Android components.
 */
package com.zenbenex.zhuamali.conversation.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.manager.UserInfoManager
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserSticker(
    @SerializedName("send_timestamp")
    var sendTimestamp: Long? = null,
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("stickers")
    var stickers: List<Sticker>? = null,
) : Parcelable {

    /**
     * Compares userId with UserInfoManager.userId using Kotlin's ==, so it also returns true when
     * both are null.
     */
    fun isMe(): Boolean {
        return userId == UserInfoManager.userId
    }
}
