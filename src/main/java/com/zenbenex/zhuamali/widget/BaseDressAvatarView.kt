/*
 * Configures the AAvatarView base through three fixed overrides: needsExpress returns false, the
 * default image count is three, and the layout is layout_base_avatar.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import com.zenbenex.zhuamali.R

/**
 * 基础装扮的形象是透明图，不需要镂空没被选中的区域
 */
class BaseDressAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AAvatarView(context, attrs, defStyleAttr) {


    override fun needsExpress(): Boolean {
        return false
    }

    override fun getDefaultImageCount(): Int =
        3

    override fun getAvatarLayoutId(): Int =
        R.layout.layout_base_avatar
}
