/*
 * Keeps an in-memory copy of the user's friends, keyed by user id, filled from
 * FriendDataStoreDelegate's friend list LiveData and republished through
 * friendInformationListLiveData. Writes such as add, delete, update, note name and set all go to
 * the delegate, and apart from clearMemory the map changes only when that LiveData emits, so
 * lookups reflect the last emission rather than the call just made. getFriend, getFriends and
 * isFriend read the map or the republished list. getAllFriendSync returns the cached list, or
 * fetches from the server when it is empty and feeds the result back through the delegate's
 * LiveData.
 */
package com.zenbenex.zhuamali.friend

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.friend.bean.ApplyFriendBean
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class FriendRelationManager : IFriendRelation {
    private val friendDataStoreDelegate by lazy {
        FriendDataStoreDelegate()
    }

    /**
     *用户信息
     */
    private val friendInformationMap: LinkedHashMap<Long, Friend> by lazy {
        LinkedHashMap()
    }

    /**
     *好友数据刷新通知
     */
    val friendInformationListLiveData = MutableLiveData<List<Friend>>()

    private val scope: CoroutineScope = MainScope()

    init {
        // MainScope runs on the main thread, which observeForever requires; the observer is never
        // removed, so it lives as long as this singleton.
        scope.launch {
            friendDataStoreDelegate.friendInfoListLiveData.observeForever {
                if (it == null) {
                    return@observeForever
                }
                scope.launch {
                    // Locks the same monitor as the @Synchronized clearMemory and
                    // removeFriendByNetwork, so a rebuild never interleaves with them.
                    synchronized(this@FriendRelationManager) {
                        friendInformationMap.clear()
                        it.forEach {
                            // Stores copies so the cached entries are separate instances from the
                            // emitted list.
                            friendInformationMap[it.userId] = it.copy()
                        }
                        Log.e("TAG", "ldw FriendRelationManager :${it.size} ")
                        friendInformationListLiveData.postValue(it)
                    }

                }
            }
        }

    }

    override fun addFriendyLocal(friend: Friend) {
        friendDataStoreDelegate.addFriend(friend)
    }

    override fun applyFriend(bean: ApplyFriendBean) {
        friendDataStoreDelegate.addFriend(bean)
    }

    @Synchronized
    override fun clearMemory() {
        friendInformationMap.clear()
        friendDataStoreDelegate.clearMemory()
    }

    override fun getAllFriend(fromServer: Boolean) {
        if (UserInfoManager.isLogin()) {
            friendDataStoreDelegate.queryAllFriends(fromServer)
        }
    }

    override fun getFriend(userId: Long): Friend? {
        return friendInformationMap[userId]
    }

    override fun getFriends(userIds: List<Long>): List<Friend> {
        if (userIds.isEmpty()) {
            // An empty id list means all friends: copies of the last published list, or an empty
            // list if nothing has been posted yet.
            return friendInformationListLiveData.value?.map { it.copy() } ?: listOf()
        }
        val newFriendInfo = mutableListOf<Friend>()
        // Unknown ids are skipped and repeated ids repeat entries; for [1, 1, 9] with only friend
        // 1 cached, two copies of friend 1 come back.
        userIds.forEach {
            friendInformationMap[it]?.let { friend ->
                newFriendInfo.add(friend)
            }
        }

        return newFriendInfo.map { it.copy() }
    }

    override fun isFriend(userId: Long): Boolean {
        return friendInformationMap[userId] != null
    }

    override fun removeFriendByLocal(userId: Long) {
        // Ids not in the map are ignored, and the delegate receives the cached instance.
        val friend = friendInformationMap[userId]
        if (friend != null) {
            friendDataStoreDelegate.deleteFriendByLocal(friend)
        }
    }

    @Synchronized
    override fun removeFriendByNetwork(userId: Long) {
        val friend = friendInformationMap[userId]
        if (friend != null) {
            friendDataStoreDelegate.deleteFriend(friend)

        }
    }

    override fun setAllFriend(list: List<Friend>?) {
        if (UserInfoManager.isLogin()) {
            friendDataStoreDelegate.setAllFriends(list?.toMutableList())
        }
    }

    override fun updateFriend(friend: Friend) {
        // Only friends already cached are updated; any other friend is ignored.
        if (friendInformationMap[friend.userId] != null) {
            friendDataStoreDelegate.updateFriend(friend)
        }
    }

    override fun updateNoteName(userId: Long, noteName: String) {
        val friend = friendInformationMap[userId]
        if (friend != null) {
            // Whatever the delegate hands back to the callback is written through updateFriend.
            friendDataStoreDelegate.updateNoteName(friend, noteName) {
                friendDataStoreDelegate.updateFriend(it)
            }
        }


    }

    companion object {
        val instance: FriendRelationManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FriendRelationManager()
        }
    }

    suspend fun getAllFriendSync(): List<Friend> {
        return if (UserInfoManager.isLogin()) {
            val currentFriends = friendInformationListLiveData.value.orEmpty()
            // A fresh ArrayList is returned, but it holds the same Friend instances. An empty
            // cache always triggers a network fetch, even when the user has no friends.
            if (currentFriends.isNotEmpty()) {
                ArrayList(currentFriends)
            } else {
                suspendCancellableCoroutine { continuation ->
                    HttpManager.dramalyApi.getFriends().withScope(scope).onFailure {
                        true
                    }.onCompleted { response, _ ->
                        if (response == null) {
                            // With no response the caller gets an empty list.
                            continuation.resume(emptyList())
                            return@onCompleted
                        }
                        //通知好友列表已更新
                        friendDataStoreDelegate.friendInfoListLiveData.postValue(response.data?.friends)
                        continuation.resume(response.data?.friends.orEmpty())

                    }
                }
            }
        } else {
            emptyList()
        }
    }

    suspend fun getAvailableFriendSync(): List<Friend> {
        // Drops accounts marked destroyed (null counts as not destroyed) and the entry for the
        // current user.
        return getAllFriendSync().filter { friend ->
            !friend.isDestroyed.orFalse() && !friend.isMe
        }
    }

}

val friendRelationManager: FriendRelationManager by lazy {
    FriendRelationManager.instance
}
/**
 * Java callers see this accessor as obtainFriendRelationManager.
 */
@JvmName("obtainFriendRelationManager") fun getFriendRelationManager() = friendRelationManager
