/*
 * Arranges visible children in rows that wrap when the next child would not fit the width, and
 * centres each row horizontally. onMeasure measures every child and sums row widths and heights to
 * size the view, unless a dimension is EXACTLY. onLayout then repeats the same row split from the
 * measured sizes and the final width, and places the children. Each child's slot is its measured
 * size plus its margins plus a fixed horizontal and vertical gap, so those gaps space the rows and
 * columns.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.zenbenex.zhuamali.extend.getDp

import kotlin.math.max

class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Gap added after every child in a row, counted both in the wrap test and in the running row
     * width.
     */
    private val horizontalSpacing = 6.getDp()
    /**
     * Added to every child's height, so each stored row height already includes the gap below that
     * row.
     */
    private val verticalSpacing = 8.getDp()

    /**
     * Children inflated from XML get MarginLayoutParams here, which the casts in onMeasure and
     * onLayout depend on.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount: Int = childCount
        var currentLineWidth = 0
        var currentLineHeight = 0
        val allLines = mutableListOf<List<View>>()
        val lineHeights = mutableListOf<Int>()
        var currentLineViews = mutableListOf<View>()

        // 测量并分配行
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView.visibility == GONE) continue

            val layoutParams = childView.layoutParams as MarginLayoutParams
            val childWidth = childView.measuredWidth
            val childHeight = childView.measuredHeight

            // 检查是否需要换行
            if (currentLineViews.isNotEmpty() && currentLineWidth + childWidth + layoutParams.leftMargin + layoutParams.rightMargin + horizontalSpacing > width) {
                allLines.add(currentLineViews)
                lineHeights.add(currentLineHeight)
                currentLineViews = mutableListOf()
                currentLineWidth = 0
                // The new row's height starts from the wrapping child, since the finished row's
                // height was just stored.
                currentLineHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin + verticalSpacing
            } else {
                currentLineHeight = max(currentLineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin + verticalSpacing)
            }

            currentLineViews.add(childView)
            currentLineWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin + horizontalSpacing
        }

        // 添加最后一行
        if (currentLineViews.isNotEmpty()) {
            allLines.add(currentLineViews)
            lineHeights.add(currentLineHeight)
        }

        // 布局每一行
        var currentTop = 0
        // Rows stack down from the top by the stored heights. Each child sits at the row top plus
        // its own top margin, so shorter children are top-aligned within their row.
        for ((index, lineViews) in allLines.withIndex()) {
            // 计算当前行的总宽度
            var lineWidth = 0
            for (view in lineViews) {
                val layoutParams = view.layoutParams as MarginLayoutParams
                lineWidth += view.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
            }
            // Only the gaps between children are added to the widths with margins. For 3 children
            // of 50px without margins: 150 + 2s, and the line starts at (width - that) / 2.
            lineWidth += (lineViews.size - 1) * horizontalSpacing

            // 计算起始位置，使该行居中
            var currentLeft = (width - lineWidth) / 2

            for (view in lineViews) {
                val layoutParams = view.layoutParams as MarginLayoutParams
                val left = currentLeft + layoutParams.leftMargin
                val top = currentTop + layoutParams.topMargin
                val right = left + view.measuredWidth
                val bottom = top + view.measuredHeight
                view.layout(left, top, right, bottom)
                currentLeft += view.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin + horizontalSpacing
            }

            currentTop += lineHeights[index]
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val selfWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val selfWidth = MeasureSpec.getSize(widthMeasureSpec)
        val selfHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        val selfHeight = MeasureSpec.getSize(heightMeasureSpec)

        var lineWidth = 0
        var lineHeight = 0
        var totalWidth = 0
        var totalHeight = 0

        val childCount: Int = childCount
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView.visibility == GONE) continue
            // Each child is measured against this view's own specs, not against the space left in
            // the current row.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
            val layoutParams = childView.layoutParams as MarginLayoutParams
            val width = childView.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin + horizontalSpacing
            val height = childView.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin + verticalSpacing

            // 检查当前行是否放得下
            if (lineWidth + width > selfWidth) {
                totalWidth = max(totalWidth, lineWidth)
                totalHeight += lineHeight
                lineWidth = width
                lineHeight = height
            } else {
                lineWidth += width
                lineHeight = max(lineHeight, height)
            }
        }

        // 最后一行
        totalWidth = max(totalWidth, lineWidth)
        totalHeight += lineHeight

        // 设置布局的宽度和高度
        val finalWidth = if (selfWidthMode == MeasureSpec.EXACTLY) selfWidth else totalWidth
        val finalHeight = if (selfHeightMode == MeasureSpec.EXACTLY) selfHeight else totalHeight
        setMeasuredDimension(finalWidth, finalHeight)

    }
}
