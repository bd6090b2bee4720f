package com.zenbenex.zhuamali.grouptool

import android.view.animation.Interpolator

/**
 * 重复某个插值器：只把输入的小数部分交给被包装的插值器。
 *
 * Repeats the wrapped interpolator by passing only the fractional part of the input to it.
 */
class RepeatInterpolator(private val interpolator: Interpolator) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        // For example, 2.25 becomes 0.25. An input of 1.0 maps to 0. Negative input keeps its
        // sign.
        return interpolator.getInterpolation(input % 1f)
    }
}
