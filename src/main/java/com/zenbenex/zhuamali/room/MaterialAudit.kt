/*
 * Holds one material audit record that Gson maps to snake_case JSON names through @SerializedName,
 * while @Keep stops code shrinking from removing or renaming it. Every field is nullable and
 * defaults to null, and reportContent is typed Any, so its shape is whatever Gson produces.
 */
package com.zenbenex.zhuamali.room

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MaterialAudit(
        /**
         * 群id
         */
        @SerializedName("group_id")
        var groupId: Long? = null,
        @SerializedName("msg_id")
        var msgId: String? = null,
        @SerializedName("resource_info")
        var resourceInfo: String? = null,
        @SerializedName("audit_source_scene")
        var auditSourceScene: String? = null,
        @SerializedName("resource_type")
        var resourceType: String? = null,
        @SerializedName("room_id")
        var roomId: Long? = null,
        @SerializedName("transaction_id")
        var transactionId: Long? = null,
        @SerializedName("violation_type")
        var violationType: Int? = null,
        @SerializedName("biz_type")
        var bizType: String? = null,
        @SerializedName("report_content")
        var reportContent: Any? = null
)
