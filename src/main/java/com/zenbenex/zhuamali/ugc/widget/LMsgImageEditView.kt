/*
 * Left-side message image edit view that only supplies the left edit layout and keeps everything
 * else from AMsgImageEditView.
 */
package com.zenbenex.zhuamali.ugc.widget

import android.content.Context
import android.util.AttributeSet
import com.zenbenex.zhuamali.R

class LMsgImageEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AMsgImageEditView(context, attrs, defStyleAttr) {

    override fun getEditLayoutId(): Int = R.layout.layout_left_image_edit
}
