package com.zenbenex.zhuamali.newmain.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson omits null fields by default, so unset properties never reach the request body.
 */
data class StampOperateBean(
    @SerializedName("stamp_id")
    val stampId: Long? = null,
    @SerializedName("approve")
    val action: Boolean? = null,
    @SerializedName("stamp_ids")
    val stampIds: List<Long>? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null
)
