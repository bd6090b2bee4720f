/*
 * Sends group invite, invite-link and group-creation requests on the view model's scope and
 * reports results through callbacks. Creating a group chains a detail fetch that fills GroupCache
 * before the caller hears of success.
 */
package com.zenbenex.zhuamali.main.viewModel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.friend.bean.InviteBean
import com.zenbenex.zhuamali.group.GroupCache
import com.zenbenex.zhuamali.main.bean.CreateGroupRequest
import com.zenbenex.zhuamali.main.bean.InviteUserJoinGroupBean
import com.zenbenex.zhuamali.manager.HttpManager

class InviteFriendViewModel : BaseViewModel() {

    /**
     * 获取加入群组的路径
     */
    fun getInvitePath(groupId: Long, onFinish: (String) -> Unit = {}) {
        // If the request fails or returns no data, onFinish gets an empty string and the throwable
        // is not passed on.
        HttpManager.dramalyApi.getInviteLink(groupId.toString())
            .withScope(viewModelScope)
            .onCompleted { response, throwable ->
                onFinish.invoke(response?.data ?: "")
            }
    }

    /**
     * Friend IDs that do not parse as Long are dropped, so ["12", "x"] invites only user 12.
     */
    fun inviteFriend(groupId: Long, friends: List<String>, onFinish: (InviteBean?, Throwable?) -> Unit) {
        HttpManager.dramalyApi.inviteUserToGroup(
            InviteUserJoinGroupBean(
                groupId = groupId,
                users = friends.mapNotNull { it.toLongOrNull() }
            )
        ).withScope(viewModelScope)
            .onCompleted { response, throwable ->
                onFinish(response?.data, throwable)
            }
    }

    /**
     * 创建群组
     */
    fun createGroup(
        groupId: Long,
        name: String,
        friends: List<String>,
        onFinish: (Throwable?) -> Unit = {}
    ) {
        HttpManager.dramalyApi.createGroup(
            CreateGroupRequest(
                groupId = groupId,
                groupName = name,
                inviteUserIds = friends.mapNotNull { it.toLongOrNull() },
                0
            )
        ).withScope(viewModelScope)
            .onCompleted { _, throwable ->
                if (throwable != null) {
                    // A creation error ends here, so no detail fetch or cache write happens.
                    onFinish.invoke(throwable)
                    return@onCompleted
                }
                HttpManager.dramalyApi.getGroupDetail(groupId = groupId)
                    .onSuccess {
                        // The cache is written only when detail data is present, but success is
                        // still reported either way.
                        it?.data?.let { member -> GroupCache.put(groupId, member) }
                        onFinish.invoke(null)
                    }
                    .onFailure {
                        onFinish.invoke(it)
                        true
                    }

            }

    }
}
