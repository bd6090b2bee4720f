/*
 * Creates a fresh CountDownTimer with 900L each time the lambda is invoked.
 */
package com.zenbenex.zhuamali.newmain

import com.zenbenex.zhuamali.utils.CountDownTimer

internal val createCountDownTimer = { CountDownTimer(900L) }
