package com.zenbenex.zhuamali.grouptool.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 弹幕列表中活动更新通知的容器
 */
class BulletActivityContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
