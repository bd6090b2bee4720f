/*
 * Counts down a duration set by setTimes, posting ticks every mCountDownInterval milliseconds to
 * the Handler of the thread that created the timer, until onTimerFinish. Call setTimes before
 * start. start cancels any running countdown, and cancel keeps the remaining time, so a later
 * start resumes from it.
 */
package com.zenbenex.zhuamali.utils

import android.os.Handler
import android.os.SystemClock

class CountDownTimer(val mCountDownInterval: Long) {

    private var mTimes = 0L
    var isStart = false
        private set
    private var mCallBack: OnTimerCallBack? = null
    private var mHandler: Handler? = Handler()
    private var allTimes = 0L
    private var startTime = 0L

    private val runnable = object : Runnable {
        override fun run() {
            if (mTimes > 0) {
                val time = SystemClock.elapsedRealtime()
                // The remaining time comes from elapsed real time, not from a count of ticks, so
                // late posts add no drift. With 3000 and an interval of 1000, the ticks report
                // about 2000 and 1000, then the timer finishes.
                mTimes = allTimes - (time - startTime)
                if (mTimes <= 0) {
                    finishCountDown()

                } else {
                    mCallBack?.onTick(mTimes)
                    mHandler?.postDelayed(this, mCountDownInterval)
                }
            } else {
                finishCountDown()
            }
        }
    }

    interface OnTimerCallBack {
        fun onTimerFinish()
        fun onTick(times: Long)
    }

    fun setTimes(times: Long) {
        mTimes = times
    }

    private fun finishCountDown() {
        mCallBack?.onTimerFinish()
        isStart = false
    }

    fun cancel() {
        mHandler?.removeCallbacksAndMessages(null)
        isStart = false
    }

    @Synchronized
    fun start(callBack: OnTimerCallBack?) {
        if (isStart){
            cancel()
        }
        mCallBack = callBack
        if (mCountDownInterval <= 0 || mTimes == 0L) return
        isStart = true
        startTime = SystemClock.elapsedRealtime()
        if (mTimes <= 0) {
            finishCountDown()
            return
        }
        allTimes = mTimes
        mHandler?.postDelayed(runnable, mCountDownInterval)
    }
}
