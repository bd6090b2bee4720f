/*
 * Keeps the current friend list in memory, mirrors it to a disk cache and publishes copies through
 * friendInfoListLiveData, while deletes, note-name edits and friend applications go to the server
 * first. Callback-style HttpManager requests are wrapped in suspendCancellableCoroutine so that
 * coroutines on the IO dispatcher can await a Boolean or a list. Changes to followingInfoList run
 * under this instance's monitor, and most are followed by a disk save, a LiveData post and a
 * modifyLauncher notification with ADD, DELETE or UPDATE. queryAllFriends reads memory first, then
 * disk, and asks the server only when forced.
 */
package com.zenbenex.zhuamali.friend

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.friend.bean.ApplyFriendBean
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.bean.UpdateNoteNameBean
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.dressedManager
import com.zenbenex.zhuamali.utils.ToastUtils
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.selects.select
import kotlin.coroutines.resume

internal class FriendDataStoreDelegate {
    internal val friendDiskCacheManager by lazy { FriendDiskCacheManager() }
    private val modifyLauncher by lazy { ModifyLauncher() }
    val friendInfoListLiveData = MutableLiveData<List<Friend>>(emptyList())
    /**
     * updateMemory swaps in a fresh copy of the list, while remove, replaceAll and clear edit the
     * current one in place.
     */
    private var followingInfoList: MutableList<Friend> = mutableListOf()
    private val scope = MainScope()

    /**
     * 删除某个联系人
     */
    @Synchronized
    fun deleteFriend(friend: Friend) {
        // @Synchronized only covers starting the coroutine, because the body runs later on IO, so
        // the list edit takes the lock again explicitly.
        scope.launch(Dispatchers.IO) {
            val findResult = deleteFriendsByNetwork(friend)
            // If the server call fails, nothing changes locally and no notification is sent.
            if (findResult) {
                Log.e("TAG", "dev FriendDataStoreDelegate deleteFriend: ${friend.userId}")
                synchronized(this@FriendDataStoreDelegate) {
                    // This matches by Friend equality, whereas updateFriend matches by userId.
                    followingInfoList.remove(friend)
                    notifyFollowingInfoListChange(followingInfoList)
                }
                // The DELETE notification is sent after the lock is released.
                modifyLauncher.launchFriendChangedNotify(ModifyState.DELETE, listOf(friend))
            }
        }
    }

    /**
     * 删除某个联系人
     */
    @Synchronized
    fun deleteFriendByLocal(friend: Friend) {
        scope.launch(Dispatchers.IO) {
            synchronized(this@FriendDataStoreDelegate) {
                followingInfoList.remove(friend)
                notifyFollowingInfoListChange(followingInfoList)
            }
            modifyLauncher.launchFriendChangedNotify(ModifyState.DELETE, listOf(friend))
        }
    }

    /**
     * 更新某个联系人
     */
    @Synchronized
    fun updateFriend(friend: Friend) {
        // Every entry with the same userId is swapped for the new object. If none matches, the
        // list stays the same, but the save, the post and the UPDATE notification still happen.
        followingInfoList.replaceAll {
            if (it.userId == friend.userId) friend else it
        }
        notifyFollowingInfoListChange(followingInfoList)
        modifyLauncher.launchFriendChangedNotify(ModifyState.UPDATE, listOf(friend))
    }

    fun updateNoteName(friend: Friend, noteName: String, callback: (Friend) -> Unit) {
        scope.launch(Dispatchers.IO) {
            // The local noteName and dressedManager change only after the server confirms, and the
            // callback runs on the IO thread.
            if (updateNoteName(friend, noteName)) {
                friend.noteName = noteName
                dressedManager.addDressed(friend, true)
                callback.invoke(friend)
            }
        }
    }

    private suspend fun updateNoteName(friend: Friend, noteName: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            HttpManager.dramalyApi.updateFriends(UpdateNoteNameBean(friend.userId, noteName))
                .onSuccess {
                    // The conversation name change is posted before resuming, so it happens before
                    // the caller edits the Friend.
                    conversationDetailManager.postNameChange(friend.userId.toString(), noteName)
                    continuation.resume(true)
                }
                .onFailure {
                    continuation.resume(false)
                    false
                }
        }


    /**
     * 添加联系人
     */
    fun addFriend(friend: Friend) {
        // The ADD notification goes out before memory changes, and then the whole merged list is
        // written to disk.
        modifyLauncher.launchFriendChangedNotify(ModifyState.ADD, listOf(friend))
        // With append true, the new friend is put at index 0, so it shows first.
        updateMemory(listOf(friend), true)
        diskCache(followingInfoList)
    }

    /**
     * 添加联系人
     */
    fun addFriend(bean: ApplyFriendBean) {
        scope.launch(Dispatchers.IO) {
            val list = applyFriendByNetwork(bean)
            // The server result is only announced here; it is put into memory only on the
            // immediately approved path below.
            modifyLauncher.launchFriendChangedNotify(ModifyState.ADD, list)
        }
    }

    private suspend fun applyFriendByNetwork(bean: ApplyFriendBean): List<Friend> = suspendCancellableCoroutine { continuation ->
        HttpManager.dramalyApi.applyFriendResponse(bean)
            .onSuccess {
                // This resumes with a one-element list when userInfo exists, or an empty list
                // otherwise, before the side effects below run.
                it?.data?.takeIf { data -> data != null }?.userInfo?.let {
                    continuation.resume(listOf(it))
                } ?: continuation.resume(emptyList())

                // 对方已直接通过申请时，加入本地并打开会话
                it?.data?.takeIf { data -> data?.applicationApprovedImmediately ?: false }?.userInfo?.let {
                    // The conversation title falls back from noteName to nickname to an empty
                    // string.
                    addFriend(it)
                    ToastUtils.show(getString(R.string.add_friend_success))
                    conversationLauncher.launch(
                        it.userId.toString(),
                        it.noteName ?: it.nickname ?: "",
                        Conversation.ConversationType.PRIVATE
                    )
                }
            }
            .onFailure {
                continuation.resume(emptyList())
                false
            }
    }

    /**
     * A failure and missing data both give an empty list, which queryAllFriends treats as nothing
     * to apply.
     */
    private suspend fun networkCache(): List<Friend> = suspendCancellableCoroutine { continuation ->
        HttpManager.dramalyApi.getFriends()
            .onSuccess { it ->
                it?.data?.let { continuation.resume(it.friends ?: emptyList()) } ?: continuation.resume(emptyList())
            }
            .onFailure {
                continuation.resume(emptyList())
                true
            }
    }

    private suspend fun deleteFriendsByNetwork(friend: Friend): Boolean =
        suspendCancellableCoroutine { continuation ->
            HttpManager.dramalyApi.deleteFriends(friend.userId.toString())
                .onSuccess {
                    continuation.resume(true)
                }
                .onFailure {
                    continuation.resume(false)
                    false
                }
        }

    @Synchronized
    private fun diskCache(followingInfoList: List<Friend>?) {
        // A null list is saved as an empty list, which clears the disk copy.
        if (followingInfoList != null) {
            friendDiskCacheManager.save(followingInfoList)
        } else {
            friendDiskCacheManager.save(emptyList())
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private fun memoryCache(followingInfoList: List<Friend>): List<Friend> {
        return followingInfoList
    }

    private fun notifyFollowingInfoListChange(followingInfoList: List<Friend>) {
        friendDiskCacheManager.save(followingInfoList)
        // Posts a copy so observers never hold the list that is being edited, and postValue allows
        // calls from IO threads.
        friendInfoListLiveData.postValue(ArrayList(followingInfoList))
    }

    @Synchronized
    private fun updateMemory(list: List<Friend>?, append: Boolean = false) {
        // For example, memory [A,B] with list [C] gives [C,A,B] when appending and [C] when not. A
        // null or empty list without append clears memory.
        val newList = ArrayList(this.followingInfoList)

        if (!append) {
            newList.clear()
        }
        if (!list.isNullOrEmpty()) {
            newList.addAll(0, list)
        }
        this.followingInfoList = newList
        friendInfoListLiveData.postValue(newList)
    }

    /**
     * 清除内存
     */
    @Synchronized
    fun clearMemory() {
        // Clears memory only, and the disk cache keeps its contents.
        followingInfoList.clear()
        friendInfoListLiveData.postValue(emptyList())
    }

    /**
     * 查询联系人信息
     */
    fun queryAllFriends(forceServer: Boolean) {
        scope.launch(Dispatchers.IO) {
            memoryCache(followingInfoList).let {
                // When memory already holds friends and the server is not forced, the same list is
                // reposted and the work stops.
                if (it.isNotEmpty() && !forceServer) {
                    updateMemory(it)
                    return@launch
                }
            }
            select<List<Friend>> {
                async {
                    friendDiskCacheManager.get()
                }.onAwait {
                    it
                }
            }.let { updateMemory(it) }
            // Without forceServer the disk data is final. With it, an empty server reply leaves
            // the disk data in place.
            if (!forceServer) return@launch
            networkCache().takeIf { it.isNotEmpty() }?.apply {
                updateMemory(this)
                diskCache(this)
            }
        }
    }

    fun setAllFriends(list: List<Friend>?) {
        // A null or empty list clears both memory and disk.
        scope.launch(Dispatchers.IO) {
            updateMemory(list)
            diskCache(list)
        }
    }


}
