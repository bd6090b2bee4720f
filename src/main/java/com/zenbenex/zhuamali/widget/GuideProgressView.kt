/*
 * Draws a row of equal-width rounded bars spread across the view width. Every bar up to and
 * including the current position is filled with the selected colour, and the rest with the
 * unselected one. onMeasure records the width that onDraw divides, and selectedNext and
 * selectedPrevious move the position and redraw.
 */
package com.zenbenex.zhuamali.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.zenbenex.zhuamali.extend.getDp

class GuideProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs,
    defStyleAttr
) {
    // 未选中画笔
    private var mUnSelectedPaint: Paint = Paint()

    // 选中画笔
    private var mSelectedPaint: Paint = Paint()

    // 引导高度
    private var mHeight = 7.getDp().toFloat()

    // 水平间距
    private var mHorizontalSpace = 8.getDp().toFloat()

    // 引导总数
    private var mCount = 3

    // 引导圆角
    private var mRound = 0f

    // View宽度
    private var mWidth = 0f

    // 当前引导位置
    private var mCurrentCount = 0

    // 选中引导颜色
    private var mSelectedColor = Color.parseColor("#B1FF01")

    // 未选中引导颜色
    private var mUnSelectedColor = Color.parseColor("#10D9D9D9")


    init {
        mUnSelectedPaint.color = mUnSelectedColor
        mUnSelectedPaint.style = Paint.Style.FILL
        mUnSelectedPaint.strokeWidth = 10f

        mSelectedPaint.color = mSelectedColor
        mSelectedPaint.style = Paint.Style.FILL
        mSelectedPaint.strokeWidth = 10f
    }

    fun setUnSelectedGuideItemColor(unSelectedColor: Int) {
        mUnSelectedColor = unSelectedColor
        mUnSelectedPaint.color = unSelectedColor
    }

    fun setSelectedGuideItemColor(selectedColor: Int) {
        mSelectedColor = selectedColor
        mSelectedPaint.color = selectedColor
    }

    /**
     * The height, corner radius and spacing setters do not invalidate, so their values appear on
     * the next redraw.
     */
    fun setGuideItemHeight(height: Float) {
        mHeight = height
    }

    fun setGuideItemRound(round: Float) {
        this.mRound = round
    }

    fun setHorizontalSpace(horizontalSpace: Float) {
        this.mHorizontalSpace = horizontalSpace
    }

    fun setGuideItemCount(count: Int) {
        mCount = count
        invalidate()
    }

    fun getCurrentPos() = mCurrentCount

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // The spacing is removed before dividing: a 300px width, an 8px gap and three bars give
        // (300 - 16) / 3, about 94.7px per bar.
        val w = (mWidth - mHorizontalSpace * (mCount - 1)) / mCount
        var left = 0f
        for (i in 0 until mCount) {
            val rectF = RectF(left, 0f, left + w, mHeight)
            left = rectF.right + mHorizontalSpace
            // At position 0 only the first bar is selected; at position 2 all three are.
            canvas.drawRoundRect(rectF, mRound, mRound, if (mCurrentCount >= i) mSelectedPaint else mUnSelectedPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec size becomes the drawing width whatever the measure mode.
        mWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
    }

    fun selectedNext() {
        mCurrentCount++
        invalidate()
    }

    fun selectedPrevious() {
        mCurrentCount--
        invalidate()
    }
}
