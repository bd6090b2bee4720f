/*
 * A BarcodeView whose scan frame ignores the container and surface rects and is always a 250 dp
 * square, centred on the screen width and placed 270 dp from the top.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getScreenSizePair
import com.journeyapps.barcodescanner.BarcodeView

class CustomBarcodeView : BarcodeView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun calculateFramingRect(container: Rect, surface: Rect): Rect {
        val w = 250.dp
        val h = 250.dp
        // For example, if dp gives pixels at density 3 and first is 1080, then w is 750, left is
        // (1080 − 750) / 2 = 165 and right is 915; top is 810 and bottom is 1560.
        val left = (getScreenSizePair().first - w) / 2
        val top = 270.dp
        val right = left + w
        val bottom = top + h
        return Rect(left, top, right, bottom)
    }
}
