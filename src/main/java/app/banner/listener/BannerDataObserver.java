/*
 * Keeps a banner's auto-play tied to how many items its adapter holds, and refreshes the banner
 * after every data change.
 */
package app.banner.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenex.zhuamali.friend.banner.Banner;

/**
 * RecyclerView.AdapterDataObserver 的实现
 *  对适配器数据改变时做出响应：根据条目数停止或开始自动轮播，并刷新 banner
 */
public final class BannerDataObserver extends RecyclerView.AdapterDataObserver {
    public final Banner banner;

    public BannerDataObserver(Banner banner) {
        this.banner = banner;
    }

    @Override
    public final void onChanged() {
        // With zero or one item there is nothing to rotate to, so auto-play stops; two or more
        // items start it.
        if (banner.getItemCount() <= 1) {
            banner.stopAutoPlay();
        } else {
            banner.startAutoPlay();
        }
        banner.refresh();
    }
}
