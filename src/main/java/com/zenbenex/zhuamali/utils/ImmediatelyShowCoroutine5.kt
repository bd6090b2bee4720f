/*
 * Puts a dialog bean into DialogQueueManager's queue, or preempts the dialog that is currently
 * showing.
 */
package com.zenbenex.zhuamali.utils

class ImmediatelyShowCoroutine5(
    private val dialogBean: Any,
    private val priority: Int,
) {
    // 立即显示
    fun show() {
        // 当前没有弹窗显示的情况下，添加当前Dialog到队列
        if (DialogQueueManager.currentDialog == null) {
            DialogQueueManager.dialogQueue.add(DialogDataWrapper(dialogBean, priority))
            if (DialogQueueManager.dialogQueue.size > 1) {
                // The sort runs only when two or more wrappers are queued, so priorities [2, 8]
                // become [8, 2].
                DialogQueueManager.dialogQueue.sortWith(PriorityDescendingComparator())
            }
            DialogQueueManager.showNext()
        } else {
            // 把当前展示的弹窗放回队列头部
            DialogQueueManager.currentDialogData?.run {
                // The values 999 and 1000 keep both wrappers ahead of a later descending sort, as
                // long as every other priority stays below 999.
                DialogQueueManager.dialogQueue.add(0, DialogDataWrapper(this, 999))
            }
            DialogQueueManager.dialogQueue.add(0, DialogDataWrapper(dialogBean, 1000))
            DialogQueueManager.currentDialog?.dismiss()
            DialogQueueManager.currentDialog = null
        }
    }
}
