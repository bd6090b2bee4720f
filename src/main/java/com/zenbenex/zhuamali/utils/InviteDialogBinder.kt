/*
 * Binds the group-invite dialog layout. It shows the group name, makes the close button dismiss
 * the dialog, lists the invited users' avatars and names in a wrapping, centred flexbox, and loads
 * the inviter's avatar with Coil.
 */
package com.zenbenex.zhuamali.utils

import android.view.View
import androidx.fragment.app.FragmentActivity
import coil.load
import coil.Coil
import coil.request.ImageRequest
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zenbenex.zhuamali.databinding.DialogAddGroupLayoutBinding
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.group.adapter.AddGroupAdapter
import com.zenbenex.zhuamali.group.bean.AddFriendsBean
import com.zenbenex.zhuamali.main.bean.GroupInviteBean
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * 群组邀请对话框绑定器
 */
class InviteDialogBinder(
    private val groupInviteBean: GroupInviteBean,
    private val activity: FragmentActivity
) : (CommonDialog, View) -> Unit {
    override fun invoke(dialog: CommonDialog, view: View) {
        with(DialogAddGroupLayoutBinding.bind(view)) {
            groupName.text = groupInviteBean.groupName
            btnClose.setOnSafeClickListener {
                dialog.dismiss()
            }
            val manager = FlexboxLayoutManager(activity)
            manager.flexWrap = FlexWrap.WRAP
            // Assigns CENTER and requests a layout pass only when the value differs, avoiding a
            // redundant relayout.
            if (manager.justifyContent != JustifyContent.CENTER) {
                manager.justifyContent = JustifyContent.CENTER
                manager.requestLayout()
            }
            rvRoot.layoutManager = manager
            val adapter = AddGroupAdapter()
            // Each user becomes an AddFriendsBean that uses customAvatar when isNotNullOrEmpty
            // holds, and avatar otherwise. A null user yields a bean with null fields. A null
            // users list submits null to the adapter.
            adapter.submitList(groupInviteBean.users?.map {
                AddFriendsBean(if (it?.customAvatar.isNotNullOrEmpty()) it?.customAvatar else it?.avatar, it?.nickname)
            })
            rvRoot.adapter = adapter
            // The inviter follows the same preference as the users. If inviter is null, both
            // branches give null, and load receives null.
            val inviterAvatar = if (groupInviteBean.inviter?.customAvatar.isNotNullOrEmpty()) groupInviteBean.inviter?.customAvatar else groupInviteBean.inviter?.avatar
            val loader = Coil.imageLoader(ivAvatar.context)
            ivAvatar.load(inviterAvatar, loader)
        }
    }
}
