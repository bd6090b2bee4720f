/*
 * Wraps the friend, message-center and unread-count calls of HttpManager.dramalyApi for friend
 * screens; each call runs in viewModelScope and reports through the caller's callbacks.
 * getFriendsList fetches the whole friend list and pages it locally. deleteFriends also removes
 * the friend from friendRelationManager's local cache. applyFriend chooses between answering an
 * invite and sending an application. Unread counts are pushed through unreadMessageFlow rather
 * than a callback.
 */
package com.zenbenex.zhuamali.setting.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.friend.bean.ApplyFriendBean
import com.zenbenex.zhuamali.friend.bean.MessageCenterListBean
import com.zenbenex.zhuamali.friend.bean.ResponseApplyFriendBean
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.http.model.request.UpdateNotificationStatus
import com.zenbenex.zhuamali.main.bean.ClearUnreadBean
import com.zenbenex.zhuamali.main.bean.UnreadMessageBean
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.setting.bean.Friend
import com.zenbenex.zhuamali.setting.bean.MyFriendBean
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 好友：好友列表、删除好友、好友申请通知和未读数
 */
class MyFriendsViewModel : BaseViewModel() {

    /**
     * With no replay or buffer, a value emitted while nobody collects is dropped, and emit waits
     * for any active collectors to receive it.
     */
    val unreadMessageFlow = MutableSharedFlow<UnreadMessageBean?>()

    /**
     * 好友列表一次取全，这里按页切给列表；type 为列表的类型，目前只有 1（全部好友）
     */
    fun getFriendsList(
        page: Long,
        pageSize: Int,
        type: Int,
        onSuccess: (MyFriendBean?) -> Unit,
        onError: () -> Unit
    ) {
        // page is 1-based. Example with 45 friends and pageSize 20: page 2 is 20 until 40, page 3
        // is 40 until 45, page 4 clamps to 45 and is empty, and page 0 clamps to 0. The total
        // passed on is the full list size.
        HttpManager.dramalyApi.getFriends()
            .withScope(viewModelScope)
            .onSuccess {
                val friends = it?.data?.friends.orEmpty()
                val from = ((page - 1) * pageSize).toInt().coerceIn(0, friends.size)
                val to = (from + pageSize).coerceAtMost(friends.size)
                val pageFriends = friends.subList(from, to).map { friend ->
                    Friend(friend.avatar, friend.groupNames, friend.email, friend.inGroup, friend.nickname, friend.userId)
                }
                onSuccess(MyFriendBean(page, pageFriends, pageSize, friends.size))
            }
            .onFailure {
                onError()
                false
            }
    }

    fun deleteFriends(friendId: String, onSuccess: (Boolean) -> Unit) {
        HttpManager.dramalyApi.deleteFriends(friendId)
            .withScope(viewModelScope)
            .onSuccess {
                // 接口已删除好友，本地好友缓存同步移除（再走 removeFriendByNetwork 会重复删除）
                friendRelationManager.removeFriendByLocal(friendId.toLong())
                onSuccess(true)
            }
            .onFailure {
                // Failure is reported through the same callback, as false.
                onSuccess(false)
                false
            }
    }

    fun getMessageCenterList(onSuccess: (MessageCenterListBean?) -> Unit, onFailed: () -> Unit) {
        HttpManager.dramalyApi.getMessageCenterList()
            .withScope(viewModelScope)
            .onSuccess { onSuccess(it?.data) }
            .onFailure {
                onFailed()
                false
            }
    }

    /**
     * 好友申请直接同意；群里的人则发出好友申请，对方直接通过时才返回好友
     */
    fun applyFriend(isFriendInvite: Boolean, userId: String, commId: Long, onResult: (com.zenbenex.zhuamali.friend.bean.Friend?) -> Unit) {
        // A userId that is not a number is sent as 0.
        val friendId = userId.toLongOrNull() ?: 0L
        val call = if (isFriendInvite) {
            HttpManager.dramalyApi.responseApplyFriendResponse(ResponseApplyFriendBean(friendId, commId))
        } else {
            HttpManager.dramalyApi.applyFriendResponse(ApplyFriendBean(friendId))
        }
        call.withScope(viewModelScope)
            .onSuccess {
                val applyFriend = it?.data
                // Answering an invite always returns the user info. An application returns it only
                // when approved immediately, so null covers both a pending application and a
                // failure.
                onResult(if (isFriendInvite || applyFriend?.applicationApprovedImmediately == true) applyFriend?.userInfo else null)
            }
            .onFailure {
                onResult(null)
                false
            }
    }

    fun clearUnreadCount(clearBean: ClearUnreadBean, onSuccess: () -> Unit, onFailed: () -> Unit) {
        HttpManager.dramalyApi.clearUnreadCount(clearBean)
            .withScope(viewModelScope)
            .onSuccess { onSuccess() }
            .onFailure {
                onFailed()
                true
            }
    }

    fun updateMessageStatusToRead(commId: Long) {
        // Only a failure handler is attached, so no result reaches the caller.
        HttpManager.dramalyApi.updateNotificationStatus(UpdateNotificationStatus(isRead = 1, commId = commId))
            .withScope(viewModelScope)
            .onFailure { true }
    }

    fun getUnreadMessage(groupId: Long, countTypes: Array<String>, onSuccess: () -> Unit, onFailed: () -> Unit) {
        HttpManager.dramalyApi.getUnreadMessage(groupId.toString(), countTypes)
            .withScope(viewModelScope)
            .onSuccess {
                // onSuccess runs only after emit returns.
                unreadMessageFlow.emit(it?.data)
                onSuccess()
            }
            .onFailure {
                onFailed()
                true
            }
    }
}
