/*
 * Factory that creates a new CountDownTimer, constructed with 900L, on every invocation.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.utils.CountDownTimer

internal object MainActivityCountDownTimerInitializer : () -> CountDownTimer {
    override fun invoke(): CountDownTimer {
        return CountDownTimer(900L)
    }
}
