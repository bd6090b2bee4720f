/*
 * Holds two close actions for the join-request dialog. Both share a caller-supplied dialogIds list
 * of (commId, mark) pairs. The dismiss action removes this sender's queued requests for the group,
 * records them with 3 and dismisses. The read action removes them with 2, sends the list to
 * NotificationManager.updateMessageStatusToRead and calls onDismiss.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.main.bean.UserJoinGroupBean
import com.zenbenex.zhuamali.manager.NotificationManager
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * 用户加入公寓对话框关闭时的处理
 */
internal class UserJoinGroupDismissAction(
    private val userJoinGroupBean: UserJoinGroupBean,
    private val dialogIds: MutableList<Pair<Long, Int>>,
) : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        DialogQueueManager.removeDialog(UserJoinGroupRemovalFilter(userJoinGroupBean, dialogIds))
        userJoinGroupBean.commId?.toLong()?.let {
            // Unlike the removal filter, this adds the current commId with 3 without checking
            // whether it is already listed.
            dialogIds.add(it to 3)
        }
        dialog.dismiss()
    }
}

/**
 * The other close action of the same dialog: every join request from this sender is marked with
 * 2, the list is marked read through NotificationManager and onDismiss runs.
 */
class UserJoinGroupReadAction(
    private val userJoinGroupBean: UserJoinGroupBean,
    private val dialogIds: MutableList<Pair<Long, Int>>,
    private val onDismiss: (Any?) -> Unit,
): (CommonDialog) -> Unit {
    override fun invoke(it: CommonDialog) {
        //与这个人的所有入群申请都改成忽略
        DialogQueueManager.removeDialog {
            // Matches queued UserJoinGroupBean items with the same groupId and sendUserId. Every
            // match returns true, and a match whose commId is not yet listed is also recorded with
            // 2.
            it is UserJoinGroupBean &&
                    it.groupId == userJoinGroupBean.groupId &&
                    it.sendUserId == userJoinGroupBean.sendUserId &&
                    if (it.commId != null) {
                        if (!dialogIds.any { pair ->
                                pair.first == it.commId!!.toLong()
                            }) {
                            dialogIds.add(it.commId!!.toLong() to 2)
                            true
                        } else
                            true
                    } else true
        }
        // The current request's own commId is added with 2 as well, unless it is already listed.
        userJoinGroupBean.commId?.let {
            if (!dialogIds.any { pair ->
                    pair.first == it.toLong()
                })
                dialogIds.add(it.toLong() to 2)
        }
        // distinctBy keeps the first pair for each commId. An id listed earlier with 3 therefore
        // stays 3 here.
        NotificationManager.updateMessageStatusToRead(
            dialogIds.distinctBy { pair ->
                pair.first }
        )
        onDismiss(null)
    }
}
