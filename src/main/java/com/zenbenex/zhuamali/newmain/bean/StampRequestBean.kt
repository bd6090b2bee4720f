package com.zenbenex.zhuamali.newmain.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * @description: 列表数据 请求参数
 */
@Keep
data class StampRequestBean(
    @SerializedName("target_id")
    val targetId: Long? = null,
    @SerializedName("scene")
    val scene: String? = null,
    @SerializedName("last_id")
    var lastId: Long? = null
)
