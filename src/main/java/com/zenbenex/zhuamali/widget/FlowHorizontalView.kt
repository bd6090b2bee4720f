/*
 * Lays children out in one top-aligned row. Children tagged "mustShow" are always placed, while
 * the others are shown in order only while they fit in the width left over; the rest are set GONE.
 * visibleOtherViewsCount reports how many ordinary children fit in the last layout, and
 * childGravity picks start or centred placement.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup

import androidx.annotation.GravityInt
import androidx.core.view.children

import com.zenbenex.zhuamali.extend.dp

class FlowHorizontalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val spacing = 6.dp
    var visibleOtherViewsCount = 0
        private set

    @GravityInt
    var childGravity: Int = Gravity.START
        set(value) {
            field = value
            requestLayout()
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val mustShowChildren = children.filter { it.tag == "mustShow" }
        val otherChildren = children.filter { it.tag != "mustShow" }

        // 计算 mustShow 视图总宽度
        val mustShowTotalWidth = mustShowChildren.sumOf { it.measuredWidth + spacing } - spacing
        // 计算可用宽度（总宽度减去 mustShow 视图的部分）
        val availableWidth = (right - left) - paddingLeft - paddingRight - mustShowTotalWidth

        visibleOtherViewsCount = 0

        // 计算可显示的普通视图宽度和数量
        var otherWidth = 0
        for (child in otherChildren) {
            // The check counts a trailing gap. With spacing 12, width 300 and one mustShow of 80,
            // available is 220: a first child of 100 fits (112), and a second of 100 gives 224 and
            // stops the loop.
            if (otherWidth + child.measuredWidth + spacing > availableWidth) {
                break // 超过可用宽度后停止计算
            }
            otherWidth += child.measuredWidth + spacing
            visibleOtherViewsCount++
        }
        // Drops the trailing gap; if nothing fit, otherWidth becomes -spacing.
        otherWidth -= spacing // 移除多余的间距

        // 根据对齐方式计算初始 X 坐标
        val startX = when (childGravity) {
            // Any gravity other than START centres the row; in the example above startX is
            // paddingLeft + (300 - 80 - 100) / 2, that is paddingLeft + 60.
            Gravity.START -> paddingLeft
            else -> paddingLeft + ((right - left) - mustShowTotalWidth - otherWidth) / 2
        }
        var currentX = startX

        // 布局普通视图
        otherChildren.forEachIndexed { index, child ->
            if (currentX + child.measuredWidth <= startX + otherWidth) {
                // A child is placed only if its right edge stays within the counted width, so
                // exactly the children counted above stay visible and all later ones are hidden.
                child.layout(currentX, 0, currentX + child.measuredWidth, child.measuredHeight)
                currentX += child.measuredWidth + spacing
                child.visibility = VISIBLE
            } else {
                child.visibility = GONE
            }
        }

        // 布局 mustShow 视图（靠右）
        mustShowChildren.forEach { child ->
            child.layout(currentX, 0, currentX + child.measuredWidth, child.measuredHeight)
            // mustShow children start one gap after the last visible ordinary child, so they
            // follow the ordinary children rather than sitting at the right edge.
            currentX += child.measuredWidth + spacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var totalWidth = 0
        var maxHeight = 0
        children.forEach { child ->
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // Every child is measured, including ones hidden at layout, so the wanted width is the
            // full row: the sum of widths plus one gap between each pair.
            totalWidth += child.measuredWidth + spacing
            maxHeight = maxOf(maxHeight, child.measuredHeight)
        }
        totalWidth -= spacing

        val width = resolveSize(totalWidth, widthMeasureSpec)
        val height = resolveSize(maxHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }
}
