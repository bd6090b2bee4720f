// Stand-in for uCrop (io.github.lucksiege:ucrop, not served): the wheel under the image that is scrolled
// sideways to rotate or scale it.
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalProgressWheelView extends View {

    public interface ScrollingListener {

        void onScrollStart();

        /** delta is the distance moved since the last call, positive when the finger goes left. */
        void onScroll(float delta);

        void onScrollEnd();
    }

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScrollingListener mScrollingListener;
    private float mLastTouchedX;
    private float mTotalScrollDistance;

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        mScrollingListener = scrollingListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchedX = event.getX();
                // uCrop fires onScrollStart on the first move that shifts x, not on touch down.
                // Here it fires on down even if the finger never moves.
                if (mScrollingListener != null) mScrollingListener.onScrollStart();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = mLastTouchedX - event.getX();
                mLastTouchedX = event.getX();
                mTotalScrollDistance += delta;
                invalidate();
                // uCrop's onScroll also passes the total scroll distance, but this stub passes
                // only the delta.
                if (mScrollingListener != null) mScrollingListener.onScroll(delta);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrollingListener != null) mScrollingListener.onScrollEnd();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ticks every 10dp that move with the scroll.
        float step = 10 * getResources().getDisplayMetrics().density;
        float offset = -(mTotalScrollDistance % step);
        float top = getHeight() / 4f;
        for (float x = offset; x < getWidth(); x += step) {
            canvas.drawLine(x, top, x, getHeight() - top, mLinePaint);
        }
    }
}
