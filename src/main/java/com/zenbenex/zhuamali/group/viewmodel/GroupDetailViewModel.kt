/*
 * Wraps group and friend server calls and hands their results back through callbacks supplied by
 * the caller. Each method issues one HttpManager.dramalyApi call. The first three methods go
 * through the shared request helper. applyFriend instead chains onSuccess and withScope on the
 * call, binding it to viewModelScope.
 */
package com.zenbenex.zhuamali.group.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.request
import com.zenbenex.zhuamali.friend.bean.ApplyFriendBean
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.group.GroupCache
import com.zenbenex.zhuamali.http.model.request.GroupRenameRequest
import com.zenbenex.zhuamali.main.bean.Group
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.utils.ToastUtils
import io.rong.imlib.model.Conversation

class GroupDetailViewModel:BaseViewModel() {

    fun requestGroupDetail(groupId:Long,onSuccess: (group: Group) -> Unit){
        request(
            block = { HttpManager.dramalyApi.getGroupDetail(groupId) },
            onSuccess = { group ->
                if (group != null) {
                    // The group is cached before the callback runs. When the response is null,
                    // neither step runs and the caller's onSuccess is never invoked.
                    GroupCache.put(groupId,group)
                    onSuccess(group)
                }

            }
        )
    }
    /**
     * groupId is sent as a string inside GroupRenameRequest. The failure lambda notifies the
     * caller and then returns false to the request helper.
     */
    fun renameGroup(groupId: Long,groupName:String,onSuccess: () -> Unit,onFailed:()->Unit){
        request(
            block = { HttpManager.dramalyApi.renameGroup(GroupRenameRequest(groupId.toString(),groupName)) },
            onSuccess = { onSuccess() },
            onFailed = { onFailed();false }
        )
    }

    fun levelGroup(groupId: Long,onSuccess: () -> Unit,onFailed:()->Unit){
        request(
            block = { HttpManager.dramalyApi.levelGroup(groupId) },
            onSuccess = { onSuccess() },
            onFailed = { onFailed();false }
        )
    }
    /**
     * userId must parse as a Long, because toLong throws on non-numeric text before any request is
     * made.
     */
    fun applyFriend(userId: String, groupId: Long, onSuccess: (add: Boolean) -> Unit) {
        HttpManager.dramalyApi.applyFriendResponse(ApplyFriendBean(userId.toLong()))
            .onSuccess {
                // Both conditions must hold. A null body, missing userInfo or an application that
                // was not approved immediately all fall to the else branch.
                if (it?.data?.userInfo != null && it.data!!.applicationApprovedImmediately) {
                    //好友申请已被直接通过，添加本地好友并打开会话
                    friendRelationManager.addFriendyLocal(it.data!!.userInfo!!)
                    ToastUtils.show(getString(R.string.add_friend_success))
                    // The chat title is noteName if present, otherwise nickname, otherwise an
                    // empty string.
                    conversationLauncher.launch(
                        it.data!!.userInfo!!.userId.toString(),
                        it.data!!.userInfo!!.noteName ?: it.data!!.userInfo!!.nickname ?: "",
                        Conversation.ConversationType.PRIVATE
                    )
                    // false reports that the friend was added locally. true, in the else branch,
                    // covers every other outcome, including a null response.
                    onSuccess(false)
                } else {
                    onSuccess(true)
                }
            }
            .withScope(viewModelScope)
    }
}
