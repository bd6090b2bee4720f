/*
 * Makes the RoomView visible and resets its scale to 1 and its translation to 0. With a null view,
 * every step is skipped.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.widget.RoomView

internal class RoomViewShowRunnable(private val roomView: RoomView?) : Runnable {
    override fun run() {
        roomView?.makeVisible()
        roomView?.scaleX = 1f
        roomView?.scaleY = 1f
        roomView?.translationX = 0f
        roomView?.translationY = 0f
    }
}
