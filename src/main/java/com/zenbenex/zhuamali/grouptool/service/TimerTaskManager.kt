/*
 * Tracks how long the user has been online for one appointment and reports the elapsed seconds to
 * a listener, with every timer callback posted on the main looper. startTask sends the given
 * online type through the view model and fixes startTime from the duration that comes back. It
 * then schedules a one-minute tick that reports the seconds since startTime, while a separate
 * 30-second loop keeps re-sending the ONLINE status. stopTask cancels both loops, invalidates any
 * pending startTask reply and sends OFFLINE.
 */
package com.zenbenex.zhuamali.grouptool.service

import android.os.Handler
import android.os.Looper
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.grouptool.bean.AppointmentOnlineTimeBean
import com.zenbenex.zhuamali.grouptool.bean.OnlineType
import com.zenbenex.zhuamali.grouptool.viewmodel.CreateAppointmentViewModel

class TimerTaskManager(val viewModel: CreateAppointmentViewModel,val appointmentId: Long) {
    private var startTime = 0L

    private var timerHandler = Handler(Looper.getMainLooper())
    private var refreshInterval: Long = 60 * 1000
    private var uploadInterval: Long = 30 * 1000
    private var isRefreshing: Boolean = false
    private var taskToken = 0

    private val timerRunnable = object : Runnable {
        override fun run() {
            // For example, a duration of 90 received at time T gives startTime T-90000, so one
            // minute later this reports 150.
            val countDown: Long = (System.currentTimeMillis() - startTime) / 1000
            listener?.onTimeUpdate(countDown)
            timerHandler.postDelayed(this, refreshInterval)
        }
    }

    private val uploadRunnable = object : Runnable {
        override fun run() {
            uploadOnline()
            timerHandler.postDelayed(this, uploadInterval)
        }
    }

    private fun setStartTime(duration: Long) {
        // Only the first duration received sets the baseline, so later upload replies never shift
        // it; stopTask does not reset it.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis() - duration * 1000
        }
    }

    private fun startUpload(){
        timerHandler.postDelayed(uploadRunnable, uploadInterval)
    }
    private fun uploadOnline(){
        viewModel.timeOnlineUpdate(appointmentId, OnlineType.ONLINE.type, {
            it.duration?.let { setStartTime(it.toLong()) }
            // Until startTask's reply sets isRefreshing, upload replies report the server duration
            // directly.
            if (isRefreshing.not()){
                listener?.onTimeUpdate(it.duration.orDefault())
            }
        }, {})
    }
    private var listener: TimerTaskListener? = null

    fun setTimerTaskListener(listener: TimerTaskListener) {
        this.listener = listener
    }

    fun startTask(onlineType: Int) {
        // Token for this call; stopTask or a newer startTask increments taskToken, so a late reply
        // will not start a stale tick.
        val token = ++taskToken
        viewModel.timeOnlineUpdate(appointmentId, onlineType, {
            isRefreshing = true
            it.duration?.let { setStartTime(it.toLong()) }
            listener?.onTimeUpdate(it.duration.orDefault())
            if (token == taskToken) timerHandler.postDelayed(timerRunnable, refreshInterval)
        }, {
            listener?.onTaskError()
        })
        // Starts the upload loop whether or not the first request succeeds.
        startUpload()
    }

    fun stopTask() {
        // A null token removes both the tick and the upload runnables.
        timerHandler.removeCallbacksAndMessages(null)
        taskToken++
        viewModel.timeOnlineUpdate(appointmentId, OnlineType.OFFLINE.type, {
        }, {})
    }

}
