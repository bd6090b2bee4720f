/*
 * Empties DialogQueueManager's pending queue and listener map, with no lifecycle checks.
 */
package com.zenbenex.zhuamali.utils

/**
 * 立即清空待显示弹窗队列与监听映射。
 */
fun clearDialogQueueNow() {
    DialogQueueManager.dialogQueue.clear()
    DialogQueueManager.dialogListenerMap.clear()
}
