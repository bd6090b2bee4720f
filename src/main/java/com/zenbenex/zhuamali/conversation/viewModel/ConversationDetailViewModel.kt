/*
 * Wraps the group conversation HTTP calls (create, remove members, load details, invite, mute,
 * quit, rename), each started through withScope(viewModelScope) so its result handling is tied to
 * the view model's lifetime. Six of these report back through callbacks the caller passes in.
 * Group details instead go out through friendsFlow, which can get a cached copy first and then the
 * network result. Loaded details are stored in conversationDetailManager, and their members are
 * passed to dressedManager.
 */
package com.zenbenex.zhuamali.conversation.viewModel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.conversation.bean.ConversationInfo
import com.zenbenex.zhuamali.conversation.bean.GroupDeleteMemberRequestBean
import com.zenbenex.zhuamali.conversation.bean.GroupDetailBean
import com.zenbenex.zhuamali.conversation.bean.InviteRequestBean
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.grouptool.bean.ConversationMuteRequestBean
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.model.request.GroupRenameRequest
import com.zenbenex.zhuamali.main.bean.CreateGroupRequest
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.dressedManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ConversationDetailViewModel : BaseViewModel() {

    /**
     * 创建群
     */
    fun createGroup(
        userIds: List<Long>,
        onSuccess: (ConversationInfo) -> Unit = {},
        onFailed: (() -> Unit)? = null
    ) {
        val request = CreateGroupRequest(inviteUserIds = userIds)
        HttpManager.dramalyApi.createGroup(request).withScope(viewModelScope)
            .onFailure { true }
            .onCompleted { response, e ->
                if (e != null) {
                    onFailed?.invoke()
                    return@onCompleted
                }
                // onFailed runs only when an exception is present; a response without an exception
                // but with null data calls neither callback.
                response?.data?.let(onSuccess)
            }
    }

    /**
     * 群成员移除
     */
    fun deleteMember(
        targetId: String,
        ids: List<Long>,
        onSuccess: (GroupDetailBean) -> Unit
    ) {
        val request = GroupDeleteMemberRequestBean(targetId, ids)
        // There is no failure callback here: on an exception or missing data, onSuccess is simply
        // not called.
        HttpManager.dramalyApi.deleteGroupMember(request).withScope(viewModelScope)
            .onCompleted { response, e ->
                response?.data?.let(onSuccess)
            }
    }

    /**
     * 群成员列表
     */
    val friendsFlow = MutableSharedFlow<GroupDetailBean>(2)
    /**
     * friendsFlow above is built with a replay of 2, so a collector that subscribes late still
     * gets the last two emissions, for example the cached bean followed by the fresh one.
     */
    fun getGroupMember(targetId: String, force: Boolean = false) {
        val cacheBean = conversationDetailManager.getGroupInfo(targetId)
        // The cached copy is emitted only when one exists and force is false. The network request
        // below runs in every case, so a collector may receive two values for one call.
        if (cacheBean != null && !force) {
            viewModelScope.launch {
                friendsFlow.emit(cacheBean)
            }
            // 先发缓存，仍然继续请求网络
        }

        // 通过 viewModelScope 发请求
        HttpManager.dramalyApi.getGroupDetail(targetId)
            .withScope(viewModelScope)
            .onFailure { true }
            .onCompleted { response, e ->
                if ((e as? AppException)?.code == 70002) {
                    // 退群标识
                    val local = conversationDetailManager.getGroupInfo(targetId)
                    ?: GroupDetailBean(conversationId = targetId)
                    // On error code 70002, the stored bean, or a new one holding only
                    // conversationId, is emitted with isInGroup set to false instead of any
                    // response data.
                    local.isInGroup = false
                    friendsFlow.emit(local)
                    return@onCompleted
                }
                response?.data?.let {
                    // The result is saved before it is emitted, so a later non-forced call can
                    // emit it from the cache first.
                    conversationDetailManager.saveGroup(targetId, it)
                    // Member dressing runs in its own coroutine, so it does not hold up the emit
                    // below.
                    viewModelScope.launch {
                        dressedManager.addDressed(it.groupMembers, true)
                    }
                    friendsFlow.emit(it)
                }
            }
    }

    /**
     * 邀请好友
     */
    fun inviteFriend(
        targetId: String,
        ids: List<Long>,
        onSuccess: (() -> Unit)? = null
    ) {
        // 1) 构造请求
        val request = InviteRequestBean(targetId, ids)

        // 2) 通过 viewModelScope 发请求
        HttpManager.dramalyApi.inviteFriendToGroup(request)
            .withScope(viewModelScope)
            .onCompleted { response, _ ->
                response?.data?.let {
                    // Success here means non-null data; an exception or empty data calls nothing.
                    onSuccess?.invoke()
                }
            }
    }

    /**
     * 会话消息免打扰设置
     */
    fun mute(
        targetId: String,
        type: Int,
        value: Int,
        onSuccess: (() -> Unit)? = null
    ) {
        // 1) 构造请求
        val request = ConversationMuteRequestBean(targetId, type, value)

        // 2) 通过 viewModelScope 发请求
        HttpManager.dramalyApi.conversationMute(request)
            .withScope(viewModelScope)
            .onCompleted { response, e ->
                if (e == null) {
                    // Unlike invite, success here only requires that no exception occurred,
                    // whatever the data holds.
                    onSuccess?.invoke()
                }
            }
    }

    /**
     * 退群
     */
    fun quitGroup(
        targetId: String,
        onSuccess: (() -> Unit)? = null
    ) {
        // 通过 viewModelScope 发请求
        HttpManager.dramalyApi.quitGroup(targetId)
            .withScope(viewModelScope)
            .onCompleted { response, e ->
                if (response != null) {
                    // Success is a non-null response object, even if its data is null.
                    onSuccess?.invoke()
                }
            }
    }

    /**
     * 修改群名
     */
    fun renameGroup(
        groupId: String,
        groupName: String,
        onSuccess: (() -> Unit)? = null,
        onFailed: (() -> Unit)? = null,
    ) {
        val request = GroupRenameRequest(groupId, groupName)
        HttpManager.dramalyApi.renameGroup(request).withScope(viewModelScope)
            .onCompleted { response, e ->
                if (response?.data != null) {
                    // onFailed covers both an exception and a response that arrived with null
                    // data.
                    onSuccess?.invoke()
                } else {
                    onFailed?.invoke()
                }
            }
    }
}
