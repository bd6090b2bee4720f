/*
 * Confirms a group invitation when the dialog's confirm action fires. It sends the invite's group
 * id, conversation id, inviter id and signature to the server. On success it removes matching
 * queued dialogs, records the invite's commId with status 3 in dialogIds, opens the returned
 * conversation and closes the dialog. On failure it only closes the dialog.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.conversation.activity.getConversationLauncher
import com.zenbenex.zhuamali.main.bean.ConfirmInviteBean
import com.zenbenex.zhuamali.main.bean.GroupInviteBean
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.widget.CommonDialog
import kotlinx.coroutines.MainScope

/**
 * Implements (CommonDialog) -> Unit, so an instance can be passed directly as the dialog's confirm
 * callback.
 */
internal class InviteDialogConfirmAction(
    private val groupInviteBean: GroupInviteBean,
    private val dialogIds: MutableList<Pair<Long, Int>>
) : (CommonDialog) -> Unit {

    override fun invoke(dialog: CommonDialog) {
        HttpManager.dramalyApi.confirmInviteGroup(
            ConfirmInviteBean(
                groupId = groupInviteBean.groupId,
                convId = groupInviteBean.convId,
                inviterId = groupInviteBean.inviter?.userId?.toLong(),
                signature = groupInviteBean.signature,
            )
        ).withScope(MainScope())
            .onSuccess { resp ->
                DialogQueueManager.removeDialog(InviteDialogMatcher(groupInviteBean, dialogIds))
                // This add has no duplicate check, unlike the dismiss action. Nothing is recorded
                // when commId is null.
                groupInviteBean.commId?.let { dialogIds.add(it to 3) }
                // The conversation opens only if the response has data and fromValue(3) is
                // non-null. In every other case the dialog still closes below.
                resp?.data?.let { data ->
                    DialogQueueManager.fromValue(3)?.let {
                        getConversationLauncher().launch(
                            targetId = data.convId.orEmpty(),
                            name = data.groupName.orEmpty(),
                            type = it,
                        )
                    }
                }
                dialog.dismiss()
            }
            .onFailure {
                // 接口失败时也关闭弹窗
                dialog.dismiss()
                false
            }
    }
}
