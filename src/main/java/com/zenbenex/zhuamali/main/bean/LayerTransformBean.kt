/*
 * Holds layer transform data from JSON: float lists for origin, transform and relative transform,
 * an int list for image size, and nested Transforms; a missing key leaves its field null.
 */
package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LayerTransformBean(
    /**
     * 基础变换信息
     */
    @SerializedName("origin")
    var origin: List<Float>? = null,
    @SerializedName("transform")
    var transform: List<Float>? = null,

    /**
     * 扩展变换信息
     */
    @SerializedName("transforms")
    var transforms: Transforms? = null,

    /**
     * 图片尺寸
     */
    @SerializedName("size")
    var imageSize: List<Int>? = null,

    /**
     * 相对变换
     */
    @SerializedName("relative_trans")
    var relativeTrans: List<Float>? = null
)
