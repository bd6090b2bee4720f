/*
 * Queues a dialog payload with its priority, keeps the queue sorted highest priority first, and
 * registers an optional listener keyed by the payload's hashCode. If no dialog is current, it
 * waits 300 ms and, still finding none, asks DialogQueueManager to show the next one.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.main.bean.FriendApplyBean
import kotlinx.coroutines.delay

/**
 * 功能描述：将对话框加入队列，并在没有正在显示的对话框时显示下一个
 */
suspend fun enqueueDialog(dialogBean: Any, priority: Int, dialogQueueListener: DialogQueueListener?) {
    // 检查好友申请对话框重复数据
    DialogQueueManager.apply {
        // A friend-apply payload whose commId equals the one on screen is dropped, so the same
        // request is not shown twice.
        if (currentDialog != null && currentDialogData != null
            && currentDialogData is FriendApplyBean && dialogBean is FriendApplyBean
            && (currentDialogData as FriendApplyBean).commId == dialogBean.commId
        ) {
            return@enqueueDialog
        }
    }

    // 将新对话框添加到队列中
    DialogQueueManager.dialogQueue.add(DialogDataWrapper(dialogBean, priority))

    //将dialog的hashCode()和DialogQueueListener添加到Map中
    if (dialogQueueListener != null) {
        // A reused listener is moved: any older key mapped to it is removed before it is stored
        // under this payload.
        val containsValue = DialogQueueManager.dialogListenerMap.containsValue(dialogQueueListener)
        if (containsValue) {
            for (mutableEntry in DialogQueueManager.dialogListenerMap) {
                val key = mutableEntry.key
                val value = mutableEntry.value
                if (dialogQueueListener == value) {
                    DialogQueueManager.dialogListenerMap.remove(key)
                }
            }
        }
        DialogQueueManager.dialogListenerMap.put(dialogBean.hashCode(), dialogQueueListener)
    }

    // 优先级降序排列
    DialogQueueManager.dialogQueue.apply {
        if (size > 1) sortWith(PriorityDescendingComparator()) // 按优先级降序排列
    }

    // 如果当前对话框为空，则显示下一个对话框
    if (DialogQueueManager.currentDialog != null) return

    delay(300) // 等待300毫秒后再检查
    if (DialogQueueManager.currentDialog == null) {
        DialogQueueManager.showNext()
    }
}
