/*
 * Adds a dialog payload to DialogQueueManager, with no activity check and no delay. If nothing is
 * showing, the payload is added at its own priority, the queue is reordered when it has two or
 * more entries, and showNext runs. Otherwise the payload takes the front at priority 1000, just
 * ahead of the interrupted dialog's data at 999, and the current dialog is dismissed.
 */
package com.zenbenex.zhuamali.utils

import kotlinx.coroutines.CoroutineScope

class ImmediatelyShowUiAction(
    private val dialogBean: Any,
    private val priority: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (DialogQueueManager.currentDialog == null) {
            DialogQueueManager.dialogQueue.add(
                DialogDataWrapper(
                    dialogBean,
                    priority
                )
            )
            if (DialogQueueManager.dialogQueue.size > 1) {
                DialogQueueManager.dialogQueue.sortWith(PriorityDescendingComparator())
            }
            DialogQueueManager.showNext()
        } else {
            //放队列最前面
            DialogQueueManager.currentDialogData?.let {
                DialogQueueManager.dialogQueue.add(
                    0,
                    DialogDataWrapper(it, 999)
                )
            }
            DialogQueueManager.dialogQueue.add(
                0,
                DialogDataWrapper(
                    dialogBean,
                    1000
                )
            )
            DialogQueueManager.currentDialog?.dismiss()
            DialogQueueManager.currentDialog = null
        }
    }
}
