/*
 * Callback contract a timed task uses to report each time update or an error.
 */
package com.zenbenex.zhuamali.grouptool.service

interface TimerTaskListener {
    fun onTimeUpdate(duration: Long)
    fun onTaskError()
}
