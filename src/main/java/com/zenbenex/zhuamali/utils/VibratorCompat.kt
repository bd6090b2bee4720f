package com.zenbenex.zhuamali.utils

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * 按系统版本选择振动接口
 */
object VibratorCompat {

    /**
     * pattern is Android's wait/vibrate/wait… form in ms; repeat is the index to repeat from, -1
     * for none.
     */
    fun vibrate(vibrator: Vibrator, pattern: LongArray, repeat: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, repeat)
        }
    }
}
