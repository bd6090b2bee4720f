/*
 * Measures elapsed wall-clock milliseconds through one shared instance: startTrace stores the
 * current time, and endTrace logs the difference with its tag at error level.
 */
package com.zenbenex.zhuamali.utils

import android.util.Log

/**
 * 耗时计算工具类 上一个endTrace 要在下一个startTrace 前调用
 * */
class TimeTrace private constructor() {

    companion object {
        val instance: TimeTrace by lazy { TimeTrace() }
    }

    private var startTime: Long = 0L


    fun startTrace(tag: String = "") {
        startTime = System.currentTimeMillis()
    }

    fun endTrace(tag: String = "") {
        Log.e(
            "TimeTrace",
            " TimeTrace spend $tag ${System.currentTimeMillis() - startTime}"
        )
    }
}
