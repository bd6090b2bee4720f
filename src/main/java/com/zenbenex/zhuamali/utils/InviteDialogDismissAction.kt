/*
 * Handles dismissal of a group invitation dialog. It removes every queued GroupInviteBean with the
 * same groupId and inviter userId. It then gives status 2 to each removed bean's commId and to
 * this bean's commId, unless that id is already in dialogIds. Finally it marks the collected ids
 * as read and calls onDismiss with null.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.main.bean.GroupInviteBean
import com.zenbenex.zhuamali.manager.NotificationManager
import com.zenbenex.zhuamali.widget.CommonDialog

internal class InviteDialogDismissAction(
    private val groupInviteBean: GroupInviteBean,
    private val dialogIds: MutableList<Pair<Long, Int>>,
    private val onDismiss: (Any?) -> Unit,
) : (CommonDialog) -> Unit {

    override fun invoke(dialog: CommonDialog) {
        LogUtils.debug("DialogQueueManager", "onDismiss")
        DialogQueueManager.removeDialog { other ->
            when (other) {
                is GroupInviteBean -> {
                    val sameGroup = other.groupId == groupInviteBean.groupId
                    // The userIds are compared with ==, so two invites that both lack an inviter
                    // still match when their group ids are equal.
                    if (sameGroup && other.inviter?.userId == groupInviteBean.inviter?.userId) {
                        other.commId?.let {
                            // An id that is already present, for example one added with status 3,
                            // keeps its existing status.
                            if (dialogIds.none { pair -> pair.first == it }) {
                                dialogIds.add(it to 2)
                            }
                        }
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        }
        // Covers this dialog's own invite even when no queued entry matched it.
        groupInviteBean.commId?.let {
            if (dialogIds.none { pair -> pair.first == it }) {
                dialogIds.add(it to 2)
            }
        }
        // distinctBy keeps the first pair for each id. For example, [(7,3),(7,2)] sends only
        // (7,3).
        NotificationManager.updateMessageStatusToRead(dialogIds.distinctBy { it.first })
        onDismiss(null)
    }
}
