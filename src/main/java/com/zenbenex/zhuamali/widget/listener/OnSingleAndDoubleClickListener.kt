/*
 * Click listener that tells single clicks from double clicks. A first click schedules
 * onSingleClick on the main looper after singleClickTimeLimit milliseconds. A second click within
 * that window cancels it and runs onDoubleClick instead.
 */
package com.zenbenex.zhuamali.widget.listener

import android.os.Handler
import android.os.Looper
import android.view.View

class OnSingleAndDoubleClickListener(
    private val singleClickTimeLimit: Long = 300,
    private val onSingleClick: () -> Unit,
    private val onDoubleClick: () -> Unit
) : View.OnClickListener {

    private var isDoubleClick = false // 当前点击是否为双击事件
    private var lastClickTime = 0L
    private var handler: Handler = Handler(Looper.getMainLooper())

    override fun onClick(v: View?) {
        val time = System.currentTimeMillis()
        val result = time - lastClickTime
        if (result <= singleClickTimeLimit) {
            isDoubleClick = true
            // 双击，去除点击事件的回调
            handler.removeCallbacksAndMessages(null)
            onDoubleClick()
        } else {
            isDoubleClick = false
            // A click at 1000 runs onSingleClick at 1300 unless another click arrives by 1300.
            handler.postDelayed({
                // 期间没有发生双击，才执行单击
                if (!isDoubleClick) {
                    onSingleClick()
                }
            }, singleClickTimeLimit)
        }
        lastClickTime = time
    }
}
