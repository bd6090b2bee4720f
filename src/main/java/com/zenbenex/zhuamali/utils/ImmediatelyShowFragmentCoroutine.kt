/*
 * Adds a dialog bean to DialogQueueManager's queue on behalf of a Fragment, and only while that
 * fragment has an activity, a view and a context. With no delay and an attached fragment it acts
 * at once. With a delay it suspends, then checks attachment again before acting, and preempts any
 * showing dialog the same way the other variants do.
 */
package com.zenbenex.zhuamali.utils

import androidx.fragment.app.Fragment
import kotlinx.coroutines.delay

class ImmediatelyShowFragmentCoroutine(
    private val fragment: Fragment,
    private val delayMillis: Long?,
    private val dialogBean: Any,
    private val priority: Int,
) {
    // 立即显示
    suspend fun show() {
        // The immediate path needs both an attached fragment and no delay; an attached fragment
        // with a delay goes to the delayed branch instead.
        if (fragment.activity != null && fragment.view != null && fragment.context != null && delayMillis == null) {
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
        } else {
            // delayMillis is null here only when the fragment was not attached, so the bean is
            // dropped; a zero or negative delay resumes without waiting.
            delayMillis?.let { delay(it) } ?: return
            // Attachment is checked again because the fragment may have been detached during the
            // delay, and in that case nothing is queued.
            if (fragment.activity != null && fragment.view != null && fragment.context != null) {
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
                    DialogQueueManager.currentDialog?.dismiss()
                    DialogQueueManager.currentDialog = null
                }
            }
        }
    }
}
