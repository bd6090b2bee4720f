/*
 * Handles accepting a friend request: it sends the applicant's userId and commId to the server,
 * and on success clears that user's other queued requests, records their commIds in the shared
 * dialogIds list, opens a conversation, adds the friend locally and dismisses the dialog.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.friend.bean.ResponseApplyFriendBean
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.main.bean.FriendApplyBean
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * 好友申请接受操作
 */
class FriendApplyAcceptAction(
    private val friendApplyBean: FriendApplyBean,
    private val dialogIds: MutableList<Pair<Long, Int>>
) : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        // A null userId or commId is sent as 0. Everything below runs only inside onSuccess, so if
        // the request does not succeed, the dialog stays open and dialogIds is unchanged.
        HttpManager.dramalyApi.responseApplyFriendResponse(ResponseApplyFriendBean((friendApplyBean.userId?.toLong() ?: 0), friendApplyBean.commId?.toLong() ?: 0))
            .onSuccess {
                val userInfo = it?.data?.userInfo
                // Removes the queued requests of the returned user (this applicant) and records each
                // commId once with status 3.
                DialogQueueManager.removeDialog { item ->
                    if ((item is FriendApplyBean) && userInfo?.userId.toString() == item.userId) {
                        item.commId?.toLong()?.let { commId ->
                            val shouldAdd = dialogIds.none { it.first == commId }
                            if (shouldAdd) {
                                dialogIds.add(Pair(commId, 3))
                            }
                        }
                        true
                    } else {
                        false
                    }
                }
                // 添加当前正在展示的 dialog 到 dialogIds 列表
                friendApplyBean.commId?.toLong()?.let { dialogIds.add(Pair(it, 3)) }
                // The conversation opens only when DialogQueueManager.fromValue(1) returns
                // non-null. The nickname falls back to an empty string.
                DialogQueueManager.fromValue(1)?.let { conversationLauncher.launch(userInfo?.userId.toString(), userInfo?.nickname ?: "", it) }
                userInfo?.let { friendRelationManager.addFriendyLocal(userInfo) }
                dialog.dismiss()
            }
    }
}
