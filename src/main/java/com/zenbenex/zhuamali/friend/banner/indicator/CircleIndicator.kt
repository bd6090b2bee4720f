/*
 * Draws one circle per page in a single row, taking the count, current page, both diameters, both
 * colours and the spacing from the shared config. onMeasure and onDraw use the same width sum, so
 * the drawn row fills the measured width exactly. A single page or none measures to zero size, so
 * nothing shows.
 */
package com.zenbenex.zhuamali.friend.banner.indicator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import kotlin.math.max

/**
 * 圆点指示器，当前页用选中色
 */
class CircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = config.indicatorSize
        // 只有一页时不显示
        if (count <= 1) {
            setMeasuredDimension(0, 0)
            return
        }
        // Width example: 4 pages with normalWidth 10, selectedWidth 20 and space 5 gives 10*3 + 20
        // + 5*3 = 65; the height is the larger diameter, so either kind of circle fits.
        val width = config.normalWidth * (count - 1) + config.selectedWidth + config.indicatorSpace * (count - 1)
        setMeasuredDimension(width, max(config.normalWidth, config.selectedWidth))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var left = 0f
        for (i in 0 until config.indicatorSize) {
            val selected = i == config.currentPosition
            val diameter = if (selected) config.selectedWidth else config.normalWidth
            paint.color = if (selected) config.selectedColor else config.normalColor
            // Each circle is centred vertically, and left then moves on by that circle's own
            // diameter plus the spacing, which repeats the width sum used in onMeasure.
            canvas.drawCircle(left + diameter / 2f, height / 2f, diameter / 2f, paint)
            left += diameter + config.indicatorSpace
        }
    }
}
