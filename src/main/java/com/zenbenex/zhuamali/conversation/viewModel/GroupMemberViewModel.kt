/*
 * Keeps copies of group members and friends fetched from conversationDetailManager and
 * friendRelationManager, and fills each list only when it is empty, so later calls return the same
 * list. selectedFriend is separate and is emptied only by resetSelectedFriend. resetData and
 * onCleared empty the two caches, so the next call fetches again.
 */
package com.zenbenex.zhuamali.conversation.viewModel

import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.friendRelationManager

class GroupMemberViewModel : BaseViewModel() {

    /**
     * 缓存的好友列表
     */
    private val friend: ArrayList<Friend> by lazy { arrayListOf() }
    val selectedFriend: ArrayList<Friend> by lazy { arrayListOf() }

    private val groupMember: ArrayList<Friend> by lazy { arrayListOf() }

    public override fun onCleared() {
        friend.clear()
        groupMember.clear()
    }

    /**
     * Once the cache holds data it is returned as it is and targetId is ignored. A null result
     * from the manager leaves the cache empty, so the next call tries again.
     */
    fun getGroupMembers(targetId: String): List<Friend> {
        // 缓存复用逻辑
        if (groupMember.isNotEmpty()) {
            return groupMember
        }
        
        // 首次获取数据
        conversationDetailManager.getGroupMembers(targetId)?.let {
            groupMember.addAll(it.map { friend -> friend.copy() })
        }
        return groupMember
    }

    /**
     * needsDestroy only matters on the first fill: friends whose isDestroyed is true are kept only
     * when it is true, and a null flag counts as false through orFalse. A later call with a
     * different flag returns the list already built.
     */
    fun getFriends(needsDestroy: Boolean = true): List<Friend> {
        // 缓存复用逻辑
        if (friend.isNotEmpty()) {
            return friend
        }
        // 首次获取数据
        friendRelationManager.getFriends(emptyList()).forEach {
            if (it.isDestroyed.orFalse()) {
                if (needsDestroy) friend.add(it.copy())
            } else {
                friend.add(it.copy())
            }
        }
        return friend
    }

    /**
     * Clears isSelected on each selected Friend before emptying the list, so those objects no
     * longer read as selected wherever they are still referenced.
     */
    fun resetSelectedFriend() {
        selectedFriend.forEach { it.isSelected = false }
        selectedFriend.clear()
    }

    fun resetData() {
        onCleared()
    }
}
