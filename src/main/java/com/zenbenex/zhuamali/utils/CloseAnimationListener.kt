package com.zenbenex.zhuamali.utils

import android.animation.Animator

/**
 * On Android a cancelled animation also reports its end, so onEnd still runs.
 */
class CloseAnimationListener(private val onEnd: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {}
    override fun onAnimationEnd(p0: Animator) = onEnd()
    override fun onAnimationCancel(p0: Animator) {}
    override fun onAnimationRepeat(p0: Animator) {}
}
