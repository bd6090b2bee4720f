/*
 * Builds a message from mixed arguments, prints it to Logcat, and hands the same text to each
 * interceptor in interceptors.
 */
package com.zenbenex.zhuamali.utils.logger

import android.util.Log

/**
 * 日志门面：输出到 Logcat，并交给每个已添加的拦截器
 */
object Logger {
    @JvmField
    val interceptors = mutableListOf<LogInterceptor>()

    @JvmField
    val instance: Logger = this

    /**
     * args 依次为：可选的异常、消息、消息的格式化参数（Object[]）。
     */
    fun log(level: Int, tag: String, vararg args: Any?) {
        // Example: log(DEBUG, tag, e, "n=%d", arrayOf(3)) prints "n=3" followed by e's stack
        // trace. A Throwable in any position other than first is joined as plain text.
        val throwable = args.firstOrNull() as? Throwable
        val rest = if (throwable != null) args.drop(1) else args.toList()
        val formatArgs = rest.lastOrNull() as? Array<*>
        var message = rest.filterNot { it is Array<*> }.joinToString(" ")
        if (!formatArgs.isNullOrEmpty()) message = message.format(*formatArgs)
        if (throwable != null) message += "\n" + Log.getStackTraceString(throwable)
        Log.println(level, tag, message)
        interceptors.forEach { it.intercept(level, tag, message) }
    }
}
