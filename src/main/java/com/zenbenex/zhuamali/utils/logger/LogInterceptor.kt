/*
 * Appends each log line, stamped with local time, level and tag, to trace.log in the directory
 * given by LogUtils.tag.
 */
package com.zenbenex.zhuamali.utils.logger

import com.zenbenex.zhuamali.utils.LogUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 把日志追加写入 LogUtils.tag 指向的缓存目录下的 trace.log
 */
class LogInterceptor {
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    fun intercept(level: Int, tag: String, message: String) {
        // Nothing is written while LogUtils.tag is null, and write errors are ignored.
        val dir = LogUtils.tag ?: return
        runCatching {
            File(dir, "trace.log").appendText("${timeFormat.format(Date())} $level/$tag: $message\n")
        }
    }
}
