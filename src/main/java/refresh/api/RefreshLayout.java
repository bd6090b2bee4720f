package refresh.api;

import android.view.ViewGroup;

//刷新加载布局
public interface RefreshLayout {

    /**
     * Returns a RefreshLayout so calls can be chained.
     */
    RefreshLayout finishLoadMore(int delayed);
    RefreshLayout setEnableNestedScroll(boolean enabled);

    ViewGroup getLayout();

}
