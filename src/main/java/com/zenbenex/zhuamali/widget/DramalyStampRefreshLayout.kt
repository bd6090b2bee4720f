/*
 * A SmartRefreshLayout that creates a DramalyLeftLoadingHeaderView in code and inserts it as its
 * first child, matching DramalyRefreshLayout except for the header class.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class DramalyStampRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {
    private val mHeaderView = DramalyLeftLoadingHeaderView(context).apply {
        layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
    }

    init {
        // Added during construction, so it sits before any XML-declared children.
        addView(mHeaderView, 0)
    }
}
