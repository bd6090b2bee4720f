/*
 * Sets the text size from the text length before each text update. fontSizeMap maps a minimum
 * length to a size in dp, and floorEntry picks the largest key not above the length. With the
 * default map, 5 characters give 22dp, 6 to 11 give 16dp, and 12 or more give 12dp.
 * setAutoFontRange replaces the map and applies it again to the current text.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.orDefault
import java.util.TreeMap

class AutoFontSizeTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {
    private val fontSizeMap: TreeMap<Int, Float> by lazy {
        TreeMap<Int, Float>().apply {
            put(0, 22f)
            put(6, 16f)
            put(12, 12f)
        }
    }

    // Stays false while the base constructor runs, before the size map can be read.
    private val sizeMapReady: Boolean = true

    init {
        // Applies the sizes to any text set while the base constructor ran.
        setText(text)
    }

    fun setAutoFontRange(map: Map<Int, Float>) {
        // An empty map is ignored, so the previous sizes are kept.
        if (map.isEmpty()) return
        fontSizeMap.clear()
        fontSizeMap.putAll(map)
        setText(text)
    }


    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Null or empty text keeps the current size.
        if (sizeMapReady && text.isNotNullOrEmpty()) {
            val length = text.length
            val entry = fontSizeMap.floorEntry(length)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, entry?.value.orDefault())
        }
        super.setText(text, type)
    }


}
