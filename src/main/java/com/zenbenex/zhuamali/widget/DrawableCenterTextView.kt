/*
 * A TextView that centers its start drawable and its text together as one block by shifting the
 * canvas before the normal draw.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 左侧图标和文字一起居中显示的TextView
 */
class DrawableCenterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        // The relative start drawable is tried first, then the absolute left one, so both
        // drawableStart and drawableLeft work.
        val drawableStart = compoundDrawablesRelative[0] ?: compoundDrawables[0]
        if (drawableStart != null) {
            // 图标宽度 + 间距 + 文字宽度，整体平移到中间
            val bodyWidth = drawableStart.intrinsicWidth + compoundDrawablePadding + paint.measureText(text.toString())
            // The text is measured as a single line. For example, a width of 300 with no padding
            // and a 100-pixel block shifts the canvas right by 100.
            canvas.translate((width - paddingLeft - paddingRight - bodyWidth) / 2, 0f)
        }
        super.onDraw(canvas)
    }
}
