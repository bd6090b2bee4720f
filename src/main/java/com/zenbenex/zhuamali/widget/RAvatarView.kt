/*
 * Gives the AAvatarView base the layout_right_avatar resource through getAvatarLayoutId; all other
 * behaviour comes from the base class.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import com.zenbenex.zhuamali.R

class RAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AAvatarView(context, attrs, defStyleAttr) {

    override fun getAvatarLayoutId(): Int = R.layout.layout_right_avatar
}
