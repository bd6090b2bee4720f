/*
 * Acts only when the animation ends. It hides the RoomView, then posts RoomViewShowRunnable to run
 * 300 ms later and show it again with its scale and translation reset.
 */
package com.zenbenex.zhuamali.main

import android.animation.Animator
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.widget.RoomView

internal class RoomViewAnimationListener(private val roomView: RoomView?) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // With a null roomView both calls do nothing, so no show is scheduled.
        roomView?.makeGone()
        roomView?.postDelayed(
            RoomViewShowRunnable(roomView), 300
        )
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }


}
