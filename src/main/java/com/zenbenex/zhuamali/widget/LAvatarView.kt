/*
 * AAvatarView subclass whose only change is supplying the left avatar layout resource.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet

import com.zenbenex.zhuamali.R

class LAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AAvatarView(context, attrs, defStyleAttr) {

    override fun getAvatarLayoutId(): Int {
        return R.layout.layout_left_avatar
    }
}
