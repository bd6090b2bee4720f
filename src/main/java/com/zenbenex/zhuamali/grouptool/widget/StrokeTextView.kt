/*
 * Draws outlined text by keeping a second, plain TextView built from the same attributes, giving
 * its paint a stroke style in the outline colour, and drawing it underneath the normal text.
 * Measure, layout and layout params are passed on to that copy so both lay out the same text in
 * the same bounds, and its text is synced during each measure pass.
 */
package com.zenbenex.zhuamali.grouptool.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.zenbenex.zhuamali.R

class StrokeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // Copy of this view drawn with a stroke paint underneath the normal text as its outline
    private var shadowTextView: TextView? = null
    private var strokeColor = 0
    private var strokeWith = 0

    init {
        shadowTextView = TextView(context, attrs, defStyleAttr)
        obtainAttrs(attrs)
        // With a zero width the copy keeps its default fill paint, and onDraw then skips it
        // entirely.
        if (strokeWith > 0) {
            shadowTextView?.paint?.apply {
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeWidth = strokeWith.toFloat()
            }
            shadowTextView?.setTextColor(strokeColor)
        }
    }

    private fun obtainAttrs(attrs: AttributeSet?) {
        // The width is read as a pixel offset, so a value of 2.6px becomes 2; both attributes fall
        // back to 0 when unset.
        context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)
            .also {
                strokeColor = it.getColor(R.styleable.StrokeTextView_strokeColor, 0)
                strokeWith =
                    it.getDimensionPixelOffset(R.styleable.StrokeTextView_strokeWidth, 0)
            }.recycle()
    }

    public override fun onDraw(canvas: Canvas) {
        if (strokeWith == 0) {
            super.onDraw(canvas)
            return
        }
        // The stroked copy must be drawn first so the filled text covers the inner half of the
        // stroke.
        shadowTextView?.draw(canvas)
        super.onDraw(canvas)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Gives the copy the same bounds so its text wraps and aligns like this view's.
        shadowTextView?.layout(left, top, right, bottom)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Text reaches the copy only here, so a text change shows in the outline after the next
        // measure, and postInvalidate then redraws.
        if (shadowTextView?.text != text) {
            shadowTextView?.text = text
            postInvalidate()
        }
        shadowTextView?.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        shadowTextView?.layoutParams = params
    }
}
