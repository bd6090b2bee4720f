/*
 * Carousel view: a FrameLayout holding a full-size ViewPager2 and an optional indicator. When
 * loopEnabled is set before setAdapter, the adapter pads the data with extra pages, and
 * getRealPosition maps pager positions back to data positions, so page 1 shows the first item.
 * Auto play posts loopTask on this view's message queue every loopTime ms; startAutoPlay,
 * stopAutoPlay and the optional lifecycle observer start and stop it. Each page move and each
 * refresh report the real count and position to the indicator.
 */
package com.zenbenex.zhuamali.friend.banner

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import app.banner.listener.BannerDataObserver
import app.banner.listener.BannerPageChangeCallback
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.friend.banner.adapter.BannerAdapter
import com.zenbenex.zhuamali.friend.banner.indicator.BaseIndicator

/**
 * 轮播图：ViewPager2 + 指示器，可自动轮播、无限循环
 */
class Banner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewPager2 = ViewPager2(context)

    //是否无限循环
    @JvmField
    var loopEnabled = false

    /**
     * Both are overwritten from XML attributes in init; loopTime is in milliseconds and serves as
     * both the first delay and the interval.
     */
    private var autoLoop = true
    private var loopTime = 3000L

    var indicator: BaseIndicator? = null
        private set

    private var adapter: BannerAdapter<*, *>? = null
    private val dataObserver = BannerDataObserver(this)

    /**
     * Example with three items and looping: count is 5 and the items sit on pages 1 to 3. From
     * page 3 it animates to page 4, which shows item 0; the next tick jumps to page 1 (same item)
     * and animates to page 2. Without looping there are three pages, and from page 2 it returns to
     * page 0 without animation.
     */
    private val loopTask = object : Runnable {
        override fun run() {
            val count = getItemCount()
            // With one page or none the task ends without reposting, so auto play stays stopped
            // until startAutoPlay is called again.
            if (count <= 1) return
            val current = viewPager2.currentItem
            if (loopEnabled && current >= count - 1) {
                // 停在首尾多出的一页时先无动画回到第一页
                viewPager2.setCurrentItem(1, false)
                viewPager2.setCurrentItem(2 % count, true)
            } else {
                viewPager2.setCurrentItem((current + 1) % count, !(current + 1 >= count && !loopEnabled))
            }
            updateIndicator()
            // Reschedules itself; only removeCallbacks in stopAutoPlay ends the chain.
            postDelayed(this, loopTime)
        }
    }

    init {
        // Defaults when attributes are absent: auto play on, looping off, 3000 ms.
        context.obtainStyledAttributes(attrs, R.styleable.Banner).apply {
            autoLoop = getBoolean(R.styleable.Banner_banner_auto_loop, true)
            loopEnabled = getBoolean(R.styleable.Banner_banner_infinite_loop, false)
            loopTime = getInt(R.styleable.Banner_banner_loop_time, 3000).toLong()
            recycle()
        }
        addView(viewPager2, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        viewPager2.registerOnPageChangeCallback(BannerPageChangeCallback(this))
    }

    fun setAdapter(adapter: BannerAdapter<*, *>): Banner {
        // Detaches from the old adapter first so it no longer notifies this banner.
        this.adapter?.unregisterAdapterDataObserver(dataObserver)
        this.adapter = adapter
        // Read once here: changing loopEnabled afterwards does not change the padding.
        adapter.increaseCount = if (loopEnabled) 2 else 0
        adapter.registerAdapterDataObserver(dataObserver)
        viewPager2.adapter = adapter
        refresh()
        return this
    }

    /**
     * @param attachToBanner true 时把指示器加到 Banner 里，false 时指示器在布局中
     */
    fun setIndicator(indicator: BaseIndicator, attachToBanner: Boolean): Banner {
        this.indicator = indicator
        if (attachToBanner) {
            addView(indicator, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL))
        }
        updateIndicator()
        return this
    }

    /**
     * 随生命周期开始、停止轮播
     */
    fun addBannerLifecycleObserver(owner: LifecycleOwner): Banner {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // Not started for a single page or none.
                if (getItemCount() > 1) startAutoPlay()
            }

            override fun onStop(owner: LifecycleOwner) {
                stopAutoPlay()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                stopAutoPlay()
                // Also detaches from the current adapter.
                adapter?.unregisterAdapterDataObserver(dataObserver)
            }
        })
        return this
    }

    fun startAutoPlay() {
        if (!autoLoop) return
        // Clears any pending task so repeated starts never queue two.
        stopAutoPlay()
        postDelayed(loopTask, loopTime)
    }

    fun stopAutoPlay() {
        removeCallbacks(loopTask)
    }

    /**
     * 数据改变后回到第一页并刷新指示器
     */
    fun refresh() {
        // Page 1 is the first real item only when padding exists; otherwise the first item is page
        // 0.
        viewPager2.setCurrentItem(if (loopEnabled && getRealCount() > 1) 1 else 0, false)
        updateIndicator()
    }

    /**
     * Counts padding pages; 0 when there is no adapter.
     */
    fun getItemCount() = adapter?.itemCount ?: 0

    fun getRealCount() = adapter?.getRealCount() ?: 0

    fun getCurrentItem() = viewPager2.currentItem

    private fun updateIndicator() {
        indicator?.onPageChanged(getRealCount(), getRealPosition(getCurrentItem(), getRealCount(), loopEnabled))
    }

    companion object {
        //无效的位置
        const val MARKER = -1

        /**
         * 循环时去掉首尾多出的页，得到数据中的位置
         */
        @JvmStatic
        fun getRealPosition(position: Int, realCount: Int, loopEnabled: Boolean): Int {
            // Example with three items and looping: position 0 gives (0-1+3)%3 = 2, position 1
            // gives 0, and position 4 gives 0. Adding realCount keeps the result non-negative at
            // position 0. With no items the answer is 0, and without looping or with a single item
            // the position is returned as is.
            if (realCount == 0) return 0
            if (!loopEnabled || realCount <= 1) return position
            return (position - 1 + realCount) % realCount
        }
    }
}
