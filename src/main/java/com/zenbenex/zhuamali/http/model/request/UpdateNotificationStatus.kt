/*
 * Status update for notifications, with each flag as an Int that defaults to 0, aimed at one item
 * by commId or at several by commIds.
 */
package com.zenbenex.zhuamali.http.model.request

import com.google.gson.annotations.SerializedName

data class UpdateNotificationStatus(
    @SerializedName("is_read")
    val isRead: Int = 0,
    @SerializedName("is_ignored")
    val isIgnored: Int = 0,
    @SerializedName("is_processed")
    val isProcessed: Int = 0,
    @SerializedName("comm_id")
    val commId: Long? = null,
    @SerializedName("comm_ids")
    val commIds: List<Long>? = null
)
