/*
 * Abstract indicator view that subclasses draw from config using paint; Banner feeds it the real
 * page count and position through onPageChanged.
 */
package com.zenbenex.zhuamali.friend.banner.indicator

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zenbenex.zhuamali.extend.dp

/**
 * Banner 指示器
 */
abstract class BaseIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    class IndicatorConfig {
        @JvmField
        var indicatorSize = 0

        @JvmField
        var currentPosition = 0

        @JvmField
        var normalWidth = 6.dp

        @JvmField
        var selectedWidth = 6.dp

        @JvmField
        var indicatorSpace = 6.dp

        @JvmField
        var normalColor = Color.parseColor("#88FFFFFF")

        @JvmField
        var selectedColor = Color.WHITE
    }

    /**
     * Exposed as a public field, so callers can adjust sizes and colors in place.
     */
    @JvmField
    val config = IndicatorConfig()

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 页数或当前页改变
     */
    fun onPageChanged(count: Int, currentPosition: Int) {
        config.indicatorSize = count
        config.currentPosition = currentPosition
        // requestLayout lets subclasses remeasure for a new count, and invalidate redraws for a
        // new position.
        requestLayout()
        invalidate()
    }
}
