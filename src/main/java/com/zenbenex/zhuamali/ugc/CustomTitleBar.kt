/*
 * Swaps the picture selector's title bar for a custom layout, hides the stock cancel view once the
 * base styling has run, and hands out a separate fake cancel view in its place.
 */
package com.zenbenex.zhuamali.ugc

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.makeGone
import com.luck.picture.lib.widget.TitleBar

class CustomTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TitleBar(context, attrs, defStyleAttr) {

    override fun inflateLayout() {
        View.inflate(context, R.layout.ps_custom_title_bar, this)
    }

    override fun setTitleBarStyle() {
        super.setTitleBarStyle()
        // Runs after super so the base style is applied before the cancel view is hidden.
        tvCancel.makeGone()
    }

    override fun getTitleCancelView(): TextView {
        return findViewById(R.id.ps_tv_cancel_fake)
    }
}
