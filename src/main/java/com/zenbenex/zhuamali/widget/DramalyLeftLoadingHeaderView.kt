/*
 * A pull-to-refresh header for SmartRefreshLayout that inflates a left-aligned layout into itself
 * and plays the asset loading GIF through Coil in its iv_loading image.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import coil.load
import com.zenbenex.zhuamali.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * 印记页的下拉头：同 DramalyHeaderView 的加载动画，靠左显示
 */
class DramalyLeftLoadingHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.dramaly_recycler_refresh_left_head, this)
            .findViewById<ImageView>(R.id.iv_loading)
            .load("file:///android_asset/gif/loading.gif")
    }

    override fun onFinish(
        layout: RefreshLayout,
        success: Boolean
    ): Int {
        super.onFinish(layout, success)
        // SmartRefreshLayout reads this value as the milliseconds to keep the finished header
        // visible before closing it, so the animation lingers for 300 ms.
        return 300
    }
}
