package refresh.api;

import android.view.View;

import refresh.listener.RefreshComponent;

//刷新头部与尾部组件的公共接口
public interface RefreshHeader extends RefreshComponent {

    /**
     * Hands over the kernel. The height and maxDragHeight given here recur as arguments of the
     * later drag and release callbacks.
     */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    //当用户拖动界面时
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    //当用户结束拖动时
    void onReleased(RefreshLayout layout, int height, int maxDragHeight);

    //当进入刷新（松手后）
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    //刷新完成时
    //@return 完成动画所需要的时间
    int onFinish(RefreshLayout layout, boolean success);

    //水平方向拖动时
    void onHorizontalDrag(float percent, int offset, int headerWidth);

    boolean isSupportHorizontalDrag();

    boolean autoOpen(int duration, float dragRate, boolean animationOnly);

    refresh.constant.SpinnerStyle getSpinnerStyle();

    View getView();

    /**
     * Varargs: callers may pass any number of colors, including none, so implementations must
     * handle an empty array.
     */
    void setPrimaryColors(int... colors);
}
