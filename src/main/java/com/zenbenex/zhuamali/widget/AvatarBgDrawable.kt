/*
 * Draws a filled, anti-aliased rounded rectangle in one color across the drawable's bounds.
 * setBounds copies the bounds into recF, which draw() uses with radius for both corner axes. Alpha
 * and colour-filter calls change nothing, and opacity is always reported as translucent.
 */
package com.zenbenex.zhuamali.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.zenbenex.zhuamali.extend.dp

class AvatarBgDrawable(private var color: Int) : Drawable() {
    private val paint: Paint = Paint()
    private val recF = RectF()
    private var leftRadius = 22f.dp
    private var rightRadius = 22f.dp
    var radius = 22f.dp
    @JvmName("setRadiusOf") fun setRadius(radius: Float) { this.radius = radius }


    init {
        paint.color = color
        paint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(recF, radius, radius, paint)

    }


    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        recF.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
    }

}
