/*
 * Converts between a Transforms value and a row-major 3x3 affine matrix. Rotation and per-axis
 * scale fill the upper-left 2x2 block, and translation fills the third column. fromTransformMatrix
 * reads the values back from the first two columns.
 */
package com.zenbenex.zhuamali.room

import com.zenbenex.zhuamali.main.bean.Transforms
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * 贴纸变换和 3x3 矩阵（按行，与 android.graphics.Matrix.getValues 相同的顺序）之间的转换
 */
class StickerTransform {

    /**
     * 旋转、缩放、平移生成矩阵
     */
    fun createTransformMatrix(transforms: Transforms): FloatArray {
        // Missing fields fall back to no rotation, scale 1 and no offset.
        val radians = Math.toRadians((transforms.rotationAngle ?: 0f).toDouble())
        val scaleX = transforms.scaleX ?: 1f
        val scaleY = transforms.scaleY ?: 1f
        val cos = cos(radians).toFloat()
        val sin = sin(radians).toFloat()
        return floatArrayOf(
            scaleX * cos, -scaleY * sin, transforms.translationX ?: 0f,
            scaleX * sin, scaleY * cos, transforms.translationY ?: 0f,
            0f, 0f, 1f
        )
    }

    /**
     * 从矩阵还原旋转、缩放、平移
     */
    fun fromTransformMatrix(matrix: FloatArray): Transforms {
        // Example: 90 degrees with scaleX 2 gives m0 = 0 and m3 = 2, so atan2 yields 90 and hypot
        // yields 2.
        return Transforms(
            rotationAngle = Math.toDegrees(atan2(matrix[3], matrix[0]).toDouble()).toFloat(),
            scaleX = hypot(matrix[0], matrix[3]),
            scaleY = hypot(matrix[1], matrix[4]),
            translationX = matrix[2],
            translationY = matrix[5]
        )
    }
}
