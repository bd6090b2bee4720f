/*
 * When run with its CommonDialog, sends a friend application for the sending user in a
 * UserJoinGroupBean; a null sendUserId is sent as 0. On success it updates local friend state,
 * removes matching queued dialogs and closes the dialog.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.friend.bean.ApplyFriendBean
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.main.bean.UserJoinGroupBean
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.widget.CommonDialog
import io.rong.imlib.model.Conversation

class UserJoinGroupApplyAction(
    private val userJoinGroupBean: UserJoinGroupBean,
    private val dialogIds: MutableList<Pair<Long, Int>>,
) : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        HttpManager.dramalyApi
            .applyFriendResponse(ApplyFriendBean(userJoinGroupBean.sendUserId ?: 0L))
            .onSuccess {
                // The friend is added locally and a private conversation opens only when the
                // response has user info and approval was immediate. Any other successful response
                // only shows the applied toast.
                if (it?.data?.userInfo != null && it.data?.applicationApprovedImmediately == true) {
                    //本地直接添加
                    friendRelationManager.addFriendyLocal(it.data!!.userInfo!!)
                    ToastUtils.show(R.string.add_friend_success.getString())
                    // The conversation title uses noteName, then nickname, then an empty string.
                    conversationLauncher.launch(
                        it.data!!.userInfo!!.userId.toString(),
                        it.data!!.userInfo!!.noteName
                            ?: (it.data!!.userInfo!!.nickname ?: ""),
                        Conversation.ConversationType.PRIVATE
                    )
                } else {
                    ToastUtils.show(R.string.apply_success.getString())
                }
                // Matching queued dialogs are removed before the commId pair is added to
                // dialogIds. A null commId adds nothing.
                DialogQueueManager.removeDialog(UserJoinGroupMatchFilter(userJoinGroupBean, dialogIds))
                userJoinGroupBean.commId?.let {
                    dialogIds.add(it.toLong() to 3)
                }
                // The dialog is dismissed only from within the success callback.
                dialog.dismiss()
            }
    }
}
