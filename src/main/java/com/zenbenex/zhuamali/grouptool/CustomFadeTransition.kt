/*
 * Fades a view between two fixed values passed to the constructor and ignores the view's real
 * alpha when capturing. It reports every frame to an optional listener.
 */
package com.zenbenex.zhuamali.grouptool

import android.animation.Animator
import android.animation.ValueAnimator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.ViewGroup

/**
 * A custom transition that fades views in or out based on an alpha value.
 */
class CustomFadeTransition(
    private val mStartAlpha: Float,
    private val mEndAlpha: Float
) : Transition() {
    private var listener: ValueAnimator.AnimatorUpdateListener? = null

    fun setListener(listener: ValueAnimator.AnimatorUpdateListener) {
        this.listener = listener
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.values[PROPNAME_ALPHA] = mStartAlpha
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.values[PROPNAME_ALPHA] = mEndAlpha
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // Without both captures no animator is made, and the view is left as it is.
        if (startValues == null || endValues == null) {
            return null
        }

        val startAlpha = startValues.values[PROPNAME_ALPHA] as Float
        val endAlpha = endValues.values[PROPNAME_ALPHA] as Float

        val animator = ValueAnimator.ofFloat(startAlpha, endAlpha)
        animator.addUpdateListener { animation ->
            val alpha = 1-(animation.animatedValue as Float)
            endValues.view.alpha = alpha
            // The listener runs on each frame, after the alpha has been set.
            listener?.onAnimationUpdate(animation)
        }
        return animator
    }

    companion object {
        private const val PROPNAME_ALPHA = "custom_fade_transition:alpha"
    }
}
