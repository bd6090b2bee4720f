/*
 * Fills the invite-friend-to-group dialog's view. It shows or hides the negative button and
 * spacer, loads the applicant's avatar and wires the close button to defer the invitation. It then
 * binds the same view to show the bean's groups in a new list adapter.
 */
package com.zenbenex.zhuamali.utils

import android.view.View
import android.widget.ImageView
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.DialogInviteFriendToGroupLayoutBinding
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.adapter.InviteFriendToGroupListAdapter
import com.zenbenex.zhuamali.main.bean.InviteFriendToGroupBean
import com.zenbenex.zhuamali.widget.CommonDialog

internal class InviteFriendToGroupDialogBinder(
    private val inviteFriendToGroupBean: InviteFriendToGroupBean,
) : (CommonDialog, View) -> Unit {

    override fun invoke(dialog: CommonDialog, view: View) {
        // The negative button and the gap are visible only when isFromApplyFriend is true.
        if (!inviteFriendToGroupBean.isFromApplyFriend) {
            makeGone(view.findViewById(R.id.common_dialog_negative))
            makeGone(view.findViewById(R.id.space_gap))
        } else {
            makeVisible(view.findViewById(R.id.common_dialog_negative))
            makeVisible(view.findViewById(R.id.space_gap))
        }
        val groupListBean = inviteFriendToGroupBean.groupListBean
        val friendApplyBean = inviteFriendToGroupBean.friendApplyBean
        (view.findViewById<View>(R.id.iv_avatar) as ImageView).load(friendApplyBean?.sendAvatar)
        // Close performs the same deferral as InviteFriendToGroupLaterAction.
        view.findViewById<View>(R.id.btn_close).setOnSafeClickListener {
            DialogQueueManager.processInvitationLater(inviteFriendToGroupBean, dialog)
        }
        val binding = DialogInviteFriendToGroupLayoutBinding.bind(view)
        val adapter = InviteFriendToGroupListAdapter()
        // A null groupListBean or null groups gives an empty list.
        adapter.submitList(groupListBean?.groups ?: emptyList())
        binding.rvGroupList.adapter = adapter
    }
}
