/*
 * A SmartRefreshLayout footer that inflates its own layout, plays a loading GIF from the app
 * assets, and swaps it for a "no more data" image when the refresh layout reports that loading has
 * ended. The library's default state handling is kept, and each load finish is held for 300 ms.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import coil.load
import com.zenbenex.zhuamali.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class DramalyFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {

    private var loadingImageView: ImageView? = null
    private var noMoreDataImageview: ImageView? = null
    /**
     * Holds the last applied no-more-data flag so setNoMoreData touches the views only on a real
     * change; assigning it directly skips the image swap.
     */
    var mNoMoreData = false

    init {
        LayoutInflater.from(context).inflate(R.layout.dramaly_recycler_footer, this).also {
            loadingImageView = it.findViewById(R.id.gif)
            loadingImageView?.load("file:///android_asset/gif/loading.gif")
            noMoreDataImageview = it.findViewById(R.id.iv_nomore)
        }
    }

    override fun onFinish(
        layout: RefreshLayout,
        success: Boolean
    ): Int {
        super.onFinish(layout, success)
        // The library reads this value as the delay in milliseconds before it closes the footer.
        return 300
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        super.onStateChanged(refreshLayout, oldState, newState)
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData
            if (noMoreData) {
                loadingImageView?.visibility = GONE
                // Copies the footer's own visibility rather than VISIBLE, so the image stays
                // hidden while the whole footer is hidden.
                noMoreDataImageview?.visibility = visibility
            } else {
                loadingImageView?.visibility = visibility
                noMoreDataImageview?.visibility = GONE
            }
        }
        // Returns true in every case, including when the flag did not change.
        return true
    }
}
