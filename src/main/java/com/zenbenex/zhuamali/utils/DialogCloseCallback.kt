/*
 * Lazily built close callback: drops the listener stored under the passed key, clears the current
 * dialog and its data, then shows the next queued dialog.
 */
package com.zenbenex.zhuamali.utils

/**
 * 功能描述：对话框显示 销毁的 回调函数
 */
internal val DialogCloseCallback: (Any?) -> Unit by lazy {
    { hashCode ->
        // 销毁对话框时, 从map中移除对应的listener
        if (hashCode != null && DialogQueueManager.dialogListenerMap.containsKey(hashCode)) {
            DialogQueueManager.dialogListenerMap.remove(hashCode)
        }

        DialogQueueManager.apply {
            // 当前对话框为空
            currentDialog = null
            currentDialogData = null
            // 显示下一个对话框
            showNext()
        }
    }
}
