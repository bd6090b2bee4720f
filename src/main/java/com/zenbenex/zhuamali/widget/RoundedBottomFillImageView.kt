/*
 * A bottom-aligned image view with rounded corners. onDraw first works out a scale for the
 * drawable and shifts it vertically so that the bottom edges of the image and the view line up,
 * then clips the canvas to a rounded rectangle of radius cornerRadius. The image itself is always
 * drawn by super.onDraw. setCornerRadius changes the radius and asks for a redraw.
 */
package com.zenbenex.zhuamali.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * 圆角底部填充ImageView
 */

class RoundedBottomFillImageView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context!!, attrs, defStyleAttr) {

    /**
     * The radius in pixels used for both x and y. At 0 the clip is a plain rectangle.
     */
    private var cornerRadius: Float = 0f
    /**
     * clipPath and rectF are reused on every draw, so onDraw allocates no new shapes.
     */
    private val clipPath = Path()
    private val rectF = RectF()
    private fun init() {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        val drawableMatrix = imageMatrix
        try {
            if (drawable != null) {
                val scaleX = width.toFloat() / drawable.intrinsicWidth
                // Despite the name, this is the drawable's height after scaling it to the view's
                // width.
                val scaleY = scaleX * drawable.intrinsicHeight
                // Example with a 200x300 view and a 100x200 drawable: scaleX is 2 and the scaled
                // height is 400. That is not below 300, so the matrix is set to scale by 2.
                val scaleFactor = if (scaleY < height) {
                    height.toFloat() / drawable.intrinsicHeight
                } else {
                    drawableMatrix.setScale(scaleX, scaleX)
                    scaleX
                }
                // The shift is the view height minus the scaled drawable height. In the example
                // above it is 300 - 2*200 = -100, which moves the image up so its bottom meets the
                // view's bottom.
                drawableMatrix.postTranslate(
                    0f, height - scaleFactor * drawable.intrinsicHeight
                )
                setImageMatrix(drawableMatrix)
                // 按圆角裁剪画布
                rectF.set(0f, 0f, width.toFloat(), height.toFloat())
                clipPath.reset()
                clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
                // The clip applies only to drawing that comes after it, so it must be set before
                // the super.onDraw call in finally.
                canvas.clipPath(clipPath)
            }
        } catch (e: Exception) {
            // ignore
        } finally {
            // This runs even if the drawable is null or any step above throws. The image is still
            // drawn in those cases, just without the clip.
            super.onDraw(canvas)
        }
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    init {
        init()
    }
}
