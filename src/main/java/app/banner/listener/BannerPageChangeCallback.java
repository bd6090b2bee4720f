/*
 * Tracks ViewPager2 scroll state so a looping banner can wrap around and its indicator can follow
 * the page. Drag and settle states set a dragging flag, and onPageSelected records the adapter
 * position only while that flag is set. The return to idle clears the flag and, if looping is on,
 * jumps without animation from an edge page to its real counterpart.
 */
package app.banner.listener;

import androidx.viewpager2.widget.ViewPager2;

import com.zenbenex.zhuamali.friend.banner.Banner;
import com.zenbenex.zhuamali.friend.banner.indicator.BaseIndicator;

/**
 *滑动监听
 * 监听 ViewPager 的状态的改变。
 * 当检测到拖动停止后，会同步 ViewPager 和循环数据的位置
 */
public final class BannerPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final Banner banner;
    /**
     * True from the first drag or settle state until the next idle state.
     */
    public boolean dragging;
    /**
     * Last adapter position selected during a drag; -1 means none has been recorded, which skips
     * the wrap jump.
     */
    public int lastPosition = -1;

    public BannerPageChangeCallback(Banner banner) {
        this.banner = banner;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Dragging and settling mark a drag. Only idle clears it and
        // may reposition.
        if (state != ViewPager2.SCROLL_STATE_DRAGGING && state != ViewPager2.SCROLL_STATE_SETTLING) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                dragging = false;
                int position = lastPosition;
                if (position != -1 && banner.loopEnabled) {
                    // With three real pages, settling on page 0 jumps to page 3, and settling on
                    // the last adapter position jumps to page 1.
                    if (position == 0) {
                        banner.getViewPager2().setCurrentItem(banner.getRealCount(), false);
                    } else if (position == banner.getItemCount() - 1) {
                        banner.getViewPager2().setCurrentItem(1, false);
                    }
                }
            }
        } else {
            dragging = true;
        }
        int marker = Banner.MARKER;
        if (banner.getIndicator() != null) {
            banner.getIndicator();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realPosition = Banner.getRealPosition(position, banner.getRealCount(), banner.loopEnabled);
        // Redraws only when the real index of the page being scrolled is one less than the
        // banner's current item.
        if (banner.getIndicator() != null && realPosition == banner.getCurrentItem() - 1) {
            BaseIndicator indicatorView = banner.getIndicator();
            indicatorView.invalidate();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Dragging is already false when the idle wrap calls setCurrentItem, so that jump does not
        // overwrite lastPosition or the indicator.
        if (dragging) {
            lastPosition = position;
            int realPosition = Banner.getRealPosition(position, banner.getRealCount(), banner.loopEnabled);
            if (banner.getIndicator() != null) {
                BaseIndicator indicator = banner.getIndicator();
                indicator.config.currentPosition = realPosition;
                indicator.invalidate();
            }
        }
    }
}
