/*
 * Singleton that posts Runnables to the main looper, either at once or after a delay in
 * milliseconds.
 */
package com.zenbenex.zhuamali.utils

import android.os.Handler
import android.os.Looper

class MainThreadUtil private constructor() {
    /**
     * The Handler is created on first use; because it is bound to the main looper, the calling
     * thread does not matter.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun post2UI(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    fun post2UIDelay(runnable: Runnable, delay: Long) {
        mainHandler.postDelayed(runnable, delay)
    }

    companion object {
        val instance by lazy {
            MainThreadUtil()
        }
    }
}
