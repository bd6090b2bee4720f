/*
 * A text view that draws its text in a font loaded from the app's assets when the view is built.
 */
package com.zenbenex.zhuamali.grouptool.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class TimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? =null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
init {
    // The font file is read on every construction, so each instance loads its own Typeface.
    val typeface = Typeface.createFromAsset(context.assets, "fonts/fontzipMin.ttf")
    setTypeface(typeface)
}
}
