/*
 * Holds one message-center entry that Gson reads from JSON, mapping snake_case keys onto nullable
 * properties. The read and ignored flags arrive as strings, not booleans.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming fields that Gson matches by name; the last three have no
 * annotation, so their Kotlin names are the JSON keys.
 */
@Keep
data class MessageCenterBean(
    @SerializedName("comm_id")
    var commId: Long? = null,
    @SerializedName("display_info")
    var displayInfo: DisplayInfo? = null,
    @SerializedName("is_ignored")
    var isIgnored: String? = null,
    @SerializedName("is_read")
    var isRead: String? = null,
    @SerializedName("message_type")
    var messageType: String? = null,
    @SerializedName("send_user")
    var sendUser: User? = null,
    var title: String? = null,
    var titleType: String? = null,
    var isShowLine: Boolean = false
)
