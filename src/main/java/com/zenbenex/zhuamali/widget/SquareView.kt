/*
 * A frame layout that is always square, with each side set from the width measure spec.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenbenex.zhuamali.extend.getMeasureSize

/**
 * <pre>
 *     desc  : 正方形视图，以宽度作为边长
 * </pre>
 */

class SquareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for both dimensions, so children are measured against a square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        val size = getMeasureSize(widthMeasureSpec)
        // Measuring the height from the width keeps the view square whatever height its parent
        // offers.
        setMeasuredDimension(size, size)
    }
}
