/*
 * A FrameLayout that lets its children measure at their natural size yet reports itself to its
 * parent as 1×1 pixel.
 */
package com.zenbenex.zhuamali.remoteWidget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class RenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The UNSPECIFIED specs lift every size limit on the children, then setMeasuredDimension(1, 1)
     * replaces the frame's own measured size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        setMeasuredDimension(1, 1)
    }
}
