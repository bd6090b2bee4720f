/*
 * Item animation for the list adapter that slides each item in from the left: it starts one
 * root-view width off screen and eases into place.
 */
package com.zenbenex.zhuamali.grouptool.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.chad.library.adapter4.animation.ItemAnimator

class WhisperSlideAnimation : ItemAnimator {

    /**
     * Shared by every animator this instance builds; a factor of 1.8 makes the slow-down stronger
     * than the default.
     */
    private val interpolator = DecelerateInterpolator(1.8f)

    private val duration:Long

    @JvmOverloads
    constructor(duration: Long=400){
        this.duration = duration
    }


    override fun animator(view: View): Animator {
        return ObjectAnimator.ofFloat(
            view,
            "translationX",
            -view.rootView.width.toFloat(),
            0f
        ).apply {
            this.duration = this@WhisperSlideAnimation.duration
            this.interpolator = this@WhisperSlideAnimation.interpolator
        }
    }


}
