/*
 * Click listener that runs onDoubleClick when two clicks fall within doubleClickTimeLimit
 * milliseconds; a single click does nothing.
 */
package com.zenbenex.zhuamali.widget.listener

import android.view.View

class OnDoubleClickListener(
    private val doubleClickTimeLimit: Long = 300,
    private val onDoubleClick: () -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val time = System.currentTimeMillis()
        val result = time - lastClickTime
        // Clicks at 1000 and 1250 (a gap of 250) fire; a third click at 1400 fires again.
        if (result <= doubleClickTimeLimit) {
            onDoubleClick()
        }
        lastClickTime = time
    }
}
