/*
 * Runs when a friend-request dialog is dismissed. It removes every queued request from the same
 * userId and adds their commIds, plus the shown request's commId, to the shared dialogIds paired
 * with 2. It then passes one pair per commId to NotificationManager and calls onDismiss with null.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.main.bean.FriendApplyBean
import com.zenbenex.zhuamali.manager.NotificationManager
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * 好友申请关闭操作
 */
class FriendApplyDismissAction(
    private val friendApplyBean: FriendApplyBean,
    private val dialogIds: MutableList<Pair<Long, Int>>,
    private val onDismiss: (Any?) -> Unit
) : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        DialogQueueManager.removeDialog { item ->
            if ((item is FriendApplyBean) && item.userId == friendApplyBean.userId) {
                item.commId?.toLong()?.let { commId ->
                    val shouldAdd = dialogIds.none { it.first == commId }
                    if (shouldAdd) {
                        dialogIds.add(Pair(commId, 2))
                    }
                }
                true
            } else {
                false
            }
        }
        // 添加当前正在展示的 dialog 到 dialogIds 列表
        friendApplyBean.commId?.toLong()?.let { commId ->
            val shouldAdd = dialogIds.none { it.first == commId }
            if (shouldAdd) {
                dialogIds.add(Pair(commId, 2))
            }
        }
        // 去重
        val uniqueDialogIds = mutableListOf<Pair<Long, Int>>()
        val seenLongs = HashSet<Long>()
        // Keeps the first pair seen for each commId. For example, with (7, 3) followed by (7, 2),
        // only (7, 3) is sent. dialogIds itself keeps every entry.
        for (pair in dialogIds) {
            if (seenLongs.add(pair.first)) {
                uniqueDialogIds.add(pair)
            }
        }
        NotificationManager.updateMessageStatusToRead(uniqueDialogIds)
        onDismiss.invoke(null)
    }
}
