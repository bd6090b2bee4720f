/*
 * Sends friend requests, group invitations and friend searches through HttpManager.dramalyApi and
 * reports each outcome to caller-supplied callbacks. On failure onFailed gets the AppException
 * code, or -1 for any other error. applyFriend and inviteFriend run in viewModelScope, so they are
 * tied to this view model's lifetime.
 */
package com.zenbenex.zhuamali.friend.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.request
import com.zenbenex.zhuamali.friend.bean.ApplyFriendBean
import com.zenbenex.zhuamali.friend.bean.InviteBean
import com.zenbenex.zhuamali.friend.bean.SearchFriendBean
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.main.bean.InviteUserJoinGroupBean
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.utils.ToastUtils
import io.rong.imlib.model.Conversation

class SearchFriendsViewModel : BaseViewModel() {
    /**
     * onSuccess gets false when the request was approved at once and true when it still awaits
     * verification.
     */
    fun applyFriend(userId: Long, onSuccess: (isVerify: Boolean) -> Unit, onFailed: (errCode: Int) -> Unit) {
        HttpManager.dramalyApi.applyFriendResponse(ApplyFriendBean(userId))
            .onSuccess {
                // 是否无需验证申请
                val data = it?.data
                // Both a returned userInfo and the approval flag are required; a null userInfo
                // falls to the verification branch even when approved.
                if (null != data?.userInfo && data.applicationApprovedImmediately) {
                    friendRelationManager.addFriendyLocal(data.userInfo!!)
                    ToastUtils.show(getString(R.string.add_friend_success))
                    // The chat title uses noteName, then nickname, then an empty string; for
                    // example, a null noteName and the nickname "Li" give "Li".
                    conversationLauncher.launch(data.userInfo!!.userId.toString(),
                        data.userInfo!!.noteName ?: (data.userInfo!!.nickname ?: ""),
                        Conversation.ConversationType.PRIVATE)
                    onSuccess.invoke(false)
                } else {
                    onSuccess.invoke(true)
                }
            }.onFailure {
                if (it is AppException) {
                    onFailed.invoke(it.code)
                    false
                } else {
                    // Errors other than AppException carry no code, so -1 is passed instead.
                    onFailed.invoke(-1)
                    false
                }
            }.withScope(viewModelScope)
    }

    fun inviteFriend(groupId: Long, friends: List<Long>, from: Int, onSuccess: (InviteBean?) -> Unit,
                     onFailed: (errCode: Int) -> Unit) {
        HttpManager.dramalyApi.inviteUserToGroup(InviteUserJoinGroupBean(groupId, friends, from))
            .withScope(viewModelScope)
            .onSuccess {
                // The InviteBean may be null when the response carries no data.
                onSuccess.invoke(it?.data)
            }.onFailure {
                if (it is AppException) {
                    onFailed.invoke(it.code)
                    false
                } else {
                    onFailed.invoke(-1)
                    false
                }
            }
    }
    
    fun searchFriends(keywordk: String, onSuccess: (SearchFriendBean?) -> Unit,
                      onFailed: (errCode: Int) -> Unit) {
        request({ HttpManager.dramalyApi.friendSearch(keywordk) }, {
            onSuccess.invoke(it)
        }, {
            // Here an AppException makes the handler return true, while other errors return false.
            if (it is AppException) {
                onFailed.invoke(it.code)
                true
            } else {
                onFailed.invoke(-1)
                false
            }
        })
    }
}
