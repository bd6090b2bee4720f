/*
 * Lays out its visible children in one row, with each child overlapping the one before it.
 * onMeasure sizes the view from the children's full widths and the tallest child. onLayout reuses
 * those measured sizes and picks the overlap and the starting x from the number of visible
 * children. GONE children are skipped in every pass.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.utils.LogUtils

class OverlappingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        val parentWidth = measuredWidth
        //本来宽度
        var itemsWidth = 0
        var childCount = 0
        for (i in 0 until getChildCount()) {
            if (getChildAt(i).visibility == GONE) continue
            childCount++
        }
        for (i in 0 until getChildCount()) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            itemsWidth += child.measuredWidth
        }

        // The overlap grows with the count, and a single child gets none; for example, three
        // children 120px wide each step right by 120 minus getDp(94).
        val overlapSpacing = when (childCount) {
            1 -> getDp(0)
            2 -> getDp(88)
            3 -> getDp(94)
            else -> getDp(103)
        }
        LogUtils.debug("hyj", "--->overlapSpacing:$childCount,${pxToDp(overlapSpacing.toFloat())}   ${null}() called")

        // Order matters: a lone child always starts at getDp(10); otherwise a row whose full width
        // is narrower than the parent is centred, then moved left by getDp(20); a negative start
        // lets the first child cross the left edge.
        left = when {
            childCount == 1 -> getDp(10)
            itemsWidth < parentWidth -> (parentWidth - itemsWidth) / 2 - getDp(20)
            childCount == 2 -> getDp(10)
            childCount == 3 -> getDp(-6)
            else -> getDp(-32)
        }

        for (i in 0 until getChildCount()) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val childWidth = child.measuredWidth
            // Children are top-aligned at y 0 and use sizes from onMeasure, so measuring must come
            // first.
            child.layout(left, 0, left + childWidth, child.measuredHeight)
            left += (childWidth - overlapSpacing)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var totalWidth = 0
        var maxHeight = 0
        for (i in 0 until getChildCount()) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue

            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            totalWidth += child.measuredWidth
            maxHeight = maxOf(maxHeight, child.measuredHeight)
        }

        // The reported width is the sum of full child widths, ignoring the overlap.
        setMeasuredDimension(
            resolveSize(totalWidth, widthMeasureSpec),
            resolveSize(maxHeight, heightMeasureSpec)
        )
    }

    fun pxToDp(px: Float): Float {
        return px / context.resources.displayMetrics.density
    }
}
