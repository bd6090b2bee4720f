/*
 * Coil transformation that center-crops a bitmap to a target view size and paints it into a new
 * ARGB_8888 bitmap with rounded corners. It draws a rounded rectangle filled by a bitmap shader
 * that has been scaled and offset. The paint is reused between calls, and its shader is replaced
 * on each transform.
 */
package com.zenbenex.zhuamali.remoteWidget.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import coil.size.Dimension
import coil.size.Size
import coil.transform.Transformation
import kotlin.math.max

/**
 * 远程组件圆角
 * RemoteViews 里的 ImageView 不能裁切，按 View 的大小居中裁剪后直接把圆角画进图片
 * @param radius 圆角 px
 * @param viewSize 显示图片的 View 大小
 */
class RoundedCornersTransformation(
    private val radius: Float,
    private val viewSize: Size
) : Transformation {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Radius and view size are part of the key, so each combination is cached separately.
     */
    override val cacheKey: String
        get() = "${RoundedCornersTransformation::class.java.name}-$radius-$viewSize"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // View 大小未知时使用原图大小
        val width = (viewSize.width as? Dimension.Pixels)?.px ?: input.width
        val height = (viewSize.height as? Dimension.Pixels)?.px ?: input.height
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // 居中裁剪
        val scale = max(width.toFloat() / input.width, height.toFloat() / input.height)
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate((width - input.width * scale) / 2, (height - input.height * scale) / 2)
        }
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }
        // Corners outside the rounded rectangle stay transparent in the output.
        Canvas(output).drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)
        return output
    }
}
