/*
 * Sends a group invite when the invite dialog's confirm button is pressed. It takes the selected
 * row from the dialog's group list adapter and invites the friend in the bean to that group. A
 * success result goes to InviteFriendToGroupSuccessHandler, which picks the toast and decides
 * whether to close the dialog. A failure goes to InviteFriendToGroupFailureHandler.
 */
package com.zenbenex.zhuamali.utils

import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.friend.adapter.InviteFriendToGroupListAdapter
import com.zenbenex.zhuamali.main.bean.InviteFriendToGroupBean
import com.zenbenex.zhuamali.main.bean.InviteUserJoinGroupBean
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.widget.CommonDialog

@Suppress("KotlinConstantConditions")
internal class InviteFriendToGroupConfirmAction(
    private val inviteFriendToGroupBean: InviteFriendToGroupBean,
) : (CommonDialog) -> Unit {

    override fun invoke(dialog: CommonDialog) {
        // Nothing happens when the dialog has no bound view. Nothing happens either when the
        // list's adapter is not an InviteFriendToGroupListAdapter.
        val dialogContentView = dialog.bindView ?: return
        val recyclerView = dialogContentView.findViewById<RecyclerView>(R.id.rv_group_list)
        (recyclerView.adapter as? InviteFriendToGroupListAdapter)?.let { adapter ->
            if (adapter.selectedItem <= -1) {
                // A selectedItem of -1 or below counts as no choice, so only a toast is shown and
                // no request is sent.
                ToastUtils.show(getString(R.string.invite_join_dialog_invite_no_member))
            } else {

                // The selected index picks the group from groupListBean.groups. A missing friend
                // userId is sent as 0.
                HttpManager.dramalyApi.inviteUserToGroup(
                    InviteUserJoinGroupBean(

                        groupId = inviteFriendToGroupBean.groupListBean?.groups?.get(adapter.selectedItem)?.groupId,
                        users = arrayListOf(
                            inviteFriendToGroupBean.friendApplyBean?.userId?.toLong() ?: 0L
                        )
                    )
                )
                    .onSuccess(
                        InviteFriendToGroupSuccessHandler(
                            inviteFriendToGroupBean,
                            dialog
                        )
                    )
                    .onFailure(InviteFriendToGroupFailureHandler())
            }
        }
    }
}
