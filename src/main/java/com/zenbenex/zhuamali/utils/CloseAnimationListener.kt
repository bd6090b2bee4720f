/*
 * Adapts a callback to Animator.AnimatorListener, running onEnd only when the animation ends and
 * ignoring start, cancel and repeat.
 */
package com.zenbenex.zhuamali.utils

import android.animation.Animator

class CloseAnimationListener(private val onEnd: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) = onEnd()
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
