/*
 * Handles a successful invite response by picking one toast from the returned inviteInfo: group
 * full, friend already a member, or invite sent. Only the sent case dismisses the dialog, so it
 * stays open after the first two.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.friend.bean.InviteBean
import com.zenbenex.zhuamali.http.model.response.Response
import com.zenbenex.zhuamali.main.bean.InviteFriendToGroupBean
import com.zenbenex.zhuamali.widget.CommonDialog

@Suppress("KotlinConstantConditions")
internal class InviteFriendToGroupSuccessHandler(
    private val inviteFriendToGroupBean: InviteFriendToGroupBean,
    private val dialog: CommonDialog,
) : suspend (Response<InviteBean?>?) -> Unit {
    override suspend fun invoke(response: Response<InviteBean?>?) {
        // If the response, its data or inviteInfo is null, both checks fail and control falls
        // through to the success branch.
        val inviteBean = response?.data
        val inviteInfo = inviteBean?.inviteInfo
        
        // 先判断群是否已满，再判断成员是否已在公寓中
        when {
            // 1. 群已满
            inviteInfo?.isFull == true -> {
                ToastUtils.show(R.string.invite_fail_group_full)
            }
            
            // 2. 群未满，但成员已在公寓中
            inviteInfo?.filterJoinedMembers?.any { 
                // The friend's userId is compared as a Long. A missing userId becomes 0, so it
                // matches only a joined member listed with id 0.
                it == (inviteFriendToGroupBean.friendApplyBean?.userId?.toLong() ?: 0L) 
            } == true -> {
                ToastUtils.show(
                    String.format(
                        getString(R.string.members_joined_the_apartment),
                        inviteFriendToGroupBean.friendApplyBean?.sendName
                    )
                )
            }
            
            // 3. 邀请发送成功
            else -> {
                ToastUtils.show(getString(R.string.invite_join_dialog_invite_send_success))
                dialog.dismiss()
            }
        }
    }
}
