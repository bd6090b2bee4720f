/*
 * A RecyclerView decoration that spreads a horizontal spacing evenly across columns and adds
 * vertical spacing between rows. The column count comes from the layout manager, and each item's
 * column from its staggered spanIndex or position % spanCount. includeEdge chooses whether the
 * outer edges also get spacing.
 */
package com.zenbenex.zhuamali.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 列表间距
 * @param hSpacing 列间距
 * @param vSpacing 行间距
 * @param includeEdge 是否包含四周边距
 */
class SpacingDecoration(
    private val hSpacing: Int = 0,
    private val vSpacing: Int = 0,
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * The same spacing is used in both directions, without edges.
     */
    constructor(spacing: Int) : this(spacing, spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // An item without an adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        // 横向列表只有一行，所有item都按列处理
        val spanCount = when (val manager = parent.layoutManager) {
            is GridLayoutManager -> manager.spanCount
            is StaggeredGridLayoutManager -> manager.spanCount
            is LinearLayoutManager -> if (manager.orientation == RecyclerView.HORIZONTAL) state.itemCount.coerceAtLeast(1) else 1
            else -> 1
        }
        // A negative spanIndex means the item is not laid out yet, so the position-based column is
        // used instead.
        val column = (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)
            ?.spanIndex?.takeIf { it >= 0 } ?: (position % spanCount)
        if (includeEdge) {
            // With 3 columns and hSpacing 30, the left and right offsets are 30 and 10, then 20
            // and 20, then 10 and 30. Every item gets 40, and the outer edges get 30. Only the
            // first row gets a top offset.
            outRect.left = hSpacing - column * hSpacing / spanCount
            outRect.right = (column + 1) * hSpacing / spanCount
            if (position < spanCount) {
                outRect.top = vSpacing
            }
            outRect.bottom = vSpacing
        } else {
            // With 3 columns and hSpacing 30, the offsets are 0 and 20, then 10 and 10, then 20
            // and 0, so the outer edges get none. Rows after the first get vSpacing on top.
            outRect.left = column * hSpacing / spanCount
            outRect.right = hSpacing - (column + 1) * hSpacing / spanCount
            if (position >= spanCount) {
                outRect.top = vSpacing
            }
        }
    }
}
