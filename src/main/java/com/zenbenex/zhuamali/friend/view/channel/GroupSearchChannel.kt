/*
 * Group-invite mode of ISearchChannel. showToast refuses the current user and users already in the
 * group. handlerAddFriend invites one user into params["groupId"] through
 * SearchFriendsViewModel.inviteFriend. It then reads the invite result and reports either
 * success(alreadyAdd) or fail(errorCode).
 */
package com.zenbenex.zhuamali.friend.view.channel

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.friend.bean.SearchFriendBean
import com.zenbenex.zhuamali.friend.viewmodel.SearchFriendsViewModel
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.ToastUtils

class GroupSearchChannel : ISearchChannel {
    override fun showToast(bean: SearchFriendBean) : Boolean {
        if (bean.userInfo?.userId.toString() == UserInfoManager.getUserId()) {
            ToastUtils.show(R.string.invite_myself_no)
            return true
        }

        if (bean.inGroup == true) {
            ToastUtils.show(R.string.joined_the_apartment)
            return true
        }
        return false
    }

    override fun handlerAddFriend(
        params: Map<String, Any?>,
        viewModel: SearchFriendsViewModel,
        success: (alreadyAdd: Boolean)->Unit,
        fail: (errorCode: Int) -> Unit
    ) {
        // groupId is required as a Long and the cast throws otherwise, while a missing or non-Long
        // friendId falls back to orDefault.
        val groupId = params["groupId"] as Long
        val friendId = (params["friendId"] as? Long).orDefault()
        viewModel.inviteFriend(groupId, arrayListOf(friendId), 1,{ inviteResultBean ->
            if (inviteResultBean != null) {
                // A full group is still reported as success(false), but it shows its own toast and
                // skips the sent toast.
                if (inviteResultBean.inviteInfo.isFull == true) {
                    ToastUtils.show(R.string.invite_fail_group_full)
                    success.invoke(false)
                    return@inviteFriend
                }
                // This checks the joined-member list against the raw params value, not the
                // defaulted friendId, and a match is reported as success(true).
                if (inviteResultBean.inviteInfo.filterJoinedMembers?.any { it == params["friendId"] } == true) {
                    ToastUtils.show(R.string.joined_the_apartment)
                    success.invoke(true)
                    return@inviteFriend
                }
            }
            // A null result also reaches this line, so that case counts as a sent invite.
            success.invoke(false)
            showSendSuccessToast()
        }, {
            fail.invoke(it)
        })
    }

    override fun showSendSuccessToast() {
        ToastUtils.show(getString(R.string.invite_friend_invite_success))
    }

    override val title: String
        get() = getString(R.string.invite_new_friends)

    override val searchHint: String
        get() = getString(R.string.search_invitation_to_the_apartment)
}
