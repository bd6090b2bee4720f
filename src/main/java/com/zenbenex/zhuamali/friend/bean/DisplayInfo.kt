/*
 * Holds one display record that Gson fills from JSON, mapping each key through SerializedName. The
 * users list has no annotation, so Gson reads it under its own property name.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent keys leave auditType as AuditType.ROOM.value, from as 0
 * and the rest null.
 */
@Keep
data class DisplayInfo(
    @SerializedName("group_name")
    var groupName: String ? = null,
    @SerializedName("send_avatar")
    var sendAvatar: String ? = null,
    @SerializedName("send_name")
    var sendName: String ? = null,
    @SerializedName("user_id")
    var userId: String ? = null,
    var users: MutableList<User> ? = null,
    @SerializedName("timestamp")
    var auditTimestamp: Long ? = null,
    @SerializedName("audit_type")
    var auditType: String = AuditType.ROOM.value,
    @SerializedName("group_id")
    var groupId: Long ? = null,
    @SerializedName("from")
    var from: Int = 0,
    @SerializedName("custom_avatar")
    var customAvatar: String ? = null,
    @SerializedName("text")
    var text: String ? = null
)
