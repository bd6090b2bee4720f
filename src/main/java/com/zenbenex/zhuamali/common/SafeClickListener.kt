/*
 * Click listener that drops clicks arriving within interval milliseconds of the last accepted one
 * and forwards the rest to onSafeClick.
 */
package com.zenbenex.zhuamali.common

import android.os.SystemClock
import android.view.View

/**
 * 点击间隔小于默认500ms，则拦截事件
 */
class SafeClickListener(
    private val interval: Int = 500,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    constructor(click: (View) -> Unit) : this(500, click)

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Rejected clicks leave lastClickTime unchanged: with an interval of 500, clicks at 1000,
        // 1300 and 1600 pass, are dropped and pass.
        if (now >= lastClickTime && now - lastClickTime < interval) return
        lastClickTime = now
        onSafeClick(v)
    }
}
