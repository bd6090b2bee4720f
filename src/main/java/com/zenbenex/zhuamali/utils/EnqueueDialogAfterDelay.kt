/*
 * Waits the given milliseconds, or not at all when null, then queues the dialog through
 * enqueueDialog.
 */
package com.zenbenex.zhuamali.utils

import kotlinx.coroutines.delay

/**
 * 功能描述：延迟指定毫秒后，显示对话框
 */
suspend fun enqueueDialogAfterDelay(
    delayMillis: Long?,
    dialogBean: Any,
    priority: Int,
    dialogQueueListener: DialogQueueListener?
) {
    if (delayMillis != null) delay(delayMillis)
    enqueueDialog(dialogBean, priority, dialogQueueListener)
}
