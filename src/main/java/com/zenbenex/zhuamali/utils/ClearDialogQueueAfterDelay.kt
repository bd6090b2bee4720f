/*
 * Optionally suspends for delayMillis, then empties the dialog queue and listener map.
 */
package com.zenbenex.zhuamali.utils

import kotlinx.coroutines.delay

/**
 * 可选延迟后清空弹窗队列与监听映射。
 */
suspend fun clearDialogQueueAfterDelay(delayMillis: Long? = null) {
    delayMillis?.let { delay(it) }
    clearDialogQueueNow()
}
