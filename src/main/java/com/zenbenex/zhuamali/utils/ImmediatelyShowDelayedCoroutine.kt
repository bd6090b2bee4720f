/*
 * Performs the same queue-or-preempt step as the immediate variants, optionally after a suspending
 * delay. With a null delayMillis the queue is updated at once and the function returns. With a
 * delay it suspends first and then reads DialogQueueManager's state again to choose between
 * queuing and preempting.
 */
package com.zenbenex.zhuamali.utils

import kotlinx.coroutines.delay

class ImmediatelyShowDelayedCoroutine(
    private val delayMillis: Long?,
    private val dialogBean: Any,
    private val priority: Int,
) {
    // 立即显示
    suspend fun show() {
        // delay returns Unit, so the let yields a non-null value and the run block executes only
        // when delayMillis is null.
        delayMillis?.let { delay(it) } ?: run {
            // 当前没有弹窗显示的情况下，添加当前Dialog到队列
            if (DialogQueueManager.currentDialog == null) {
                DialogQueueManager.dialogQueue.add(DialogDataWrapper(dialogBean, priority))
                if (DialogQueueManager.dialogQueue.size > 1) {
                    DialogQueueManager.dialogQueue.sortWith(PriorityDescendingComparator())
                }
                DialogQueueManager.showNext()
            } else {
                // 把当前展示的弹窗放回队列头部
                DialogQueueManager.currentDialogData?.run {
                    DialogQueueManager.dialogQueue.add(0, DialogDataWrapper(this, 999))
                }
                DialogQueueManager.dialogQueue.add(0, DialogDataWrapper(dialogBean, 1000))
                DialogQueueManager.currentDialog?.let {
                    it.dismiss()
                    DialogQueueManager.currentDialog = null
                } ?: run { DialogQueueManager.currentDialog = null }
            }
            return
        }
        // This check happens after the delay because the showing dialog may have changed while the
        // coroutine was suspended. For example, with delayMillis 500, a dialog shown during that
        // time gets preempted rather than queued ahead of this bean.
        if (DialogQueueManager.currentDialog != null) {
            DialogQueueManager.currentDialogData?.run {
                DialogQueueManager.dialogQueue.add(0, DialogDataWrapper(this, 999))
            }
            DialogQueueManager.dialogQueue.add(0, DialogDataWrapper(dialogBean, 1000))
            DialogQueueManager.currentDialog?.dismiss()
            DialogQueueManager.currentDialog = null
        } else {
            DialogQueueManager.dialogQueue.add(DialogDataWrapper(dialogBean, priority))
            if (DialogQueueManager.dialogQueue.size > 1) {
                DialogQueueManager.dialogQueue.sortWith(PriorityDescendingComparator())
            }
            DialogQueueManager.showNext()
        }
    }
}
