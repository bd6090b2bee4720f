// Stand-in for uCrop (io.github.lucksiege:ucrop, not served): the label of one aspect ratio tile.
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yalantis.ucrop.model.AspectRatio;

import java.util.Locale;

public class AspectRatioTextView extends TextView {

    private float mAspectRatioX;
    private float mAspectRatioY;

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        mAspectRatioX = aspectRatio.getAspectRatioX();
        mAspectRatioY = aspectRatio.getAspectRatioY();
        setText(aspectRatio.getAspectRatioTitle());
    }

    /** The ratio shown; toggleRatio first turns it round (4:3 becomes 3:4). */
    public float getAspectRatio(boolean toggleRatio) {
        if (toggleRatio && mAspectRatioX != 0 && mAspectRatioY != 0) {
            float x = mAspectRatioX;
            mAspectRatioX = mAspectRatioY;
            mAspectRatioY = x;
            setText(String.format(Locale.US, "%d:%d", (int) mAspectRatioX, (int) mAspectRatioY));
        }
        return mAspectRatioY == 0 ? 0 : mAspectRatioX / mAspectRatioY;
    }
}
