package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 扩展变换信息：旋转角度、缩放和平移
 */
@Keep
data class Transforms(
    @SerializedName("rotation_angle")
    var rotationAngle: Float? = null,
    @SerializedName("scale_x")
    var scaleX: Float? = null,
    @SerializedName("scale_y")
    var scaleY: Float? = null,
    @SerializedName("translation_x")
    var translationX: Float? = null,
    @SerializedName("translation_y")
    var translationY: Float? = null,
)
