/*
 * A logging singleton that forwards every method to android.util.Log, or to stdout, only while
 * isDebug is true; FtLog exposes the single lazily created instance.
 */
package com.ralvifen.yac.ftdevicefinger.core.utils

import android.util.Log

internal class LogUtil private constructor(){
    /**
     * Defaults to false, so nothing is logged until a caller turns it on.
     */
    var isDebug: Boolean = false
    companion object{
        @JvmStatic
        val INSTANCE: LogUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LogUtil() }
    }

    fun d(tag: String?, msg: String) {
        if (isDebug) {
            Log.d(tag, "----->$msg")
        }
    }

    fun e(tag: String?, msg: String) {
        if (isDebug) {
            Log.e(tag, "----->$msg")
        }
    }

    fun i(tag: String?, msg: String) {
        if (isDebug) {
            Log.i(tag, "----->$msg")
        }
    }

    fun v(tag: String?, msg: String) {
        if (isDebug) {
            Log.v(tag, "----->$msg")
        }
    }

    /**
     * Unlike the other one-message methods, this one skips a null message and adds no arrow
     * prefix.
     */
    fun w(tag: String?, msg: String?) {
        if (isDebug && msg != null) {
            Log.w(tag, msg)
        }
    }

    fun d(tag: String?, msg: String?, t: Throwable?) {
        if (isDebug) {
            Log.d(tag, msg, t)
        }
    }

    fun e(tag: String?, msg: String?, t: Throwable?) {
        if (isDebug) {
            Log.e(tag, msg, t)
        }
    }

    fun i(tag: String?, msg: String?, t: Throwable?) {
        if (isDebug) {
            Log.i(tag, msg, t)
        }
    }

    fun v(tag: String?, msg: String?, t: Throwable?) {
        if (isDebug) {
            Log.v(tag, msg, t)
        }
    }

    fun w(tag: String?, msg: String?, t: Throwable?) {
        if (isDebug) {
            Log.w(tag, msg, t)
        }
    }

    /**
     * Writes to standard output with println rather than Log, and ignores null objects.
     */
    fun print(obj: Any?) {
        if (isDebug && obj != null) {
            println("----->$obj")
        }
    }

}

internal val FtLog: LogUtil = LogUtil.INSTANCE
