/*
 * Adds a dialog payload to the shared DialogQueueManager queue for an activity, either at once or
 * after a delay. If no dialog is showing, the payload joins at its own priority and showNext runs.
 * If a dialog is showing, the new payload displaces it at the front of the queue and the current
 * dialog is dismissed. The activity is checked before queuing and again after the delay.
 */
package com.zenbenex.zhuamali.utils

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ImmediatelyShowActivityUiAction(
    private val activity: Activity,
    private val delayMillis: Long?,
    private val dialogBean: Any,
    private val priority: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This path is taken only with no delay and a live activity, and it matches
        // ImmediatelyShowUiAction.
        if (!activity.isFinishing && !activity.isDestroyed && delayMillis == null) {
            // With nothing on screen, the queue is reordered with PriorityDescendingComparator
            // only when it holds two or more entries, and then showNext runs.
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
                // Index 0 is written twice: first the interrupted dialog's data at priority 999,
                // then the new payload at 1000. This leaves the new payload at index 0 and the
                // interrupted one at index 1, ahead of all older entries.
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
                // This branch never calls showNext; it only dismisses the current dialog and
                // clears currentDialog.
                DialogQueueManager.currentDialog?.dismiss()
                DialogQueueManager.currentDialog = null
            }
        } else {
            // A finishing or destroyed activity with no delay also lands here, and then nothing is
            // queued.
            delayMillis?.let {
                delay(it)
                // The activity may close during the wait, so the payload is dropped instead of
                // queued.
                if (activity.isFinishing || activity.isDestroyed) return
                // currentDialog is read after the delay, so the branch depends on what is showing
                // when the wait ends.
                if (DialogQueueManager.currentDialog != null) {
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
                } else {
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
                }
            }
        }
    }
}
