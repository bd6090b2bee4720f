/*
 * Head-type message image edit view: it uses its own edit layout, reports head type, disables head
 * loading and loads the body through loadWithCacheByBoy.
 */
package com.zenbenex.zhuamali.ugc.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.loadWithCacheByBoy

class HeadMsgImageEditView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AMsgImageEditView(context, attrs, defStyleAttr) {

    override fun loadBody(ivBody: ImageView?, body: String?) {
        // A null view makes this a no-op through the safe call.
        ivBody?.loadWithCacheByBoy(body)
    }

    override fun getEditLayoutId(): Int = R.layout.layout_head_image_edit

    override fun isHeadType(): Boolean = true

    /**
     * Fixed false, so any isLoadHead check skips the head image.
     */
    override fun isLoadHead(): Boolean  = false
}
