/*
 * Clears the dialog queue only while the activity is neither finishing nor destroyed.
 */
package com.zenbenex.zhuamali.utils

import android.app.Activity
import kotlinx.coroutines.delay

/**
 * 当 Activity 仍存活时清空弹窗队列与监听映射；可选附加延迟后判断。
 */
suspend fun clearDialogQueueIfActivityAlive(activity: Activity, delayMillis: Long? = null) {
    if (!activity.isFinishing && !activity.isDestroyed && delayMillis == null) {
        clearDialogQueueNow(); return
    }
    delayMillis?.let {
        // Liveness is checked only after the wait, because the activity may end during it.
        delay(it)
        if (!activity.isFinishing && !activity.isDestroyed) {
            clearDialogQueueNow()
        }
    }
}
