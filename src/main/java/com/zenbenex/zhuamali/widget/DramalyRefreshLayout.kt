/*
 * A SmartRefreshLayout that builds a DramalyHeaderView itself and places it first among its
 * children, so layouts using it do not declare a header.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class DramalyRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {
    private val mHeaderView = DramalyHeaderView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    init {
        // Index 0 puts the header ahead of any children inflated from XML.
        addView(mHeaderView, 0)
    }
}
