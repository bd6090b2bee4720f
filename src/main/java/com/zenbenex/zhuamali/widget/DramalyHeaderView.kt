/*
 * A SmartRefreshLayout header that inflates its layout and plays a loading GIF from the app
 * assets. It keeps the library's default behaviour except that each refresh finish is held for 300
 * ms.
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

open class DramalyHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.dramaly_recycler_refresh_head, this)
            .findViewById<ImageView>(R.id.iv_loading)
            .load("file:///android_asset/gif/loading.gif")
    }

    override fun onFinish(
        layout: RefreshLayout,
        success: Boolean
    ): Int {
        super.onFinish(layout, success)
        // The delay in milliseconds the library waits before closing the header.
        return 300
    }
}
