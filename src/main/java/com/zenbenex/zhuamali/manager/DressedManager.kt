/*
 * Keeps an in-memory cache of Friend records keyed by user id, mirrored from a data-store
 * delegate, and fills gaps from the network. Writes go to the delegate as an add or an update,
 * chosen by whether the id is already cached. Each list the delegate emits rebuilds the map and is
 * re-posted to the manager's own LiveData. Reads check the map first, query the API on IO for
 * misses, then switch to Main to resume the caller and write the results back. The map rebuild and
 * every write and clear synchronize on the manager instance.
 */
package com.zenbenex.zhuamali.manager

import androidx.lifecycle.MutableLiveData
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.grouptool.bean.ActivityUserRequstBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class DressedManager : IDressede {
    private val dressedDataStoreDelegate: DressedDataStoreDelegate by lazy {
        DressedDataStoreDelegate()
    }

    /**
     * Only the observer in init fills this map, so a write made here shows up in it only after the
     * delegate emits its next list.
     */
    internal val dressedInformationMap: LinkedHashMap<Long, Friend> by lazy {
        LinkedHashMap()
    }
    internal val dressedInformationListLiveData: MutableLiveData<List<Friend>> = MutableLiveData()
    /**
     * MainScope dispatches on the main thread, so the observer is registered there and each
     * rebuild runs there; the network calls below move to IO explicitly.
     */
    internal val scope = MainScope()

    init {
        // Mirror every stored list into the in-memory map
        scope.launch {
            // The observer is never removed, so it lives as long as this instance.
            dressedDataStoreDelegate.dressedInfoListLiveData.observeForever() {
                if (it == null) return@observeForever
                scope.launch {
                    synchronized(this@DressedManager) {
                        // Clearing first drops ids absent from the new list; a map holding ids 1
                        // and 2 and an emitted list with 2 and 3 leaves 2 and 3.
                        dressedInformationMap.clear()
                        it.forEach { dressed ->
                            dressedInformationMap.put(dressed.userId, dressed)
                        }
                        dressedInformationListLiveData.postValue(it)
                    }
                }
            }
        }
    }

    @Synchronized
    override fun addDressed(dresseds: Friend, notNotify: Boolean) {
        // This overload does not check dress, showName or showAvatar, unlike the list overload.
        val tempDressed = dressedInformationMap[dresseds.userId]
        if (tempDressed != null) {
            dressedDataStoreDelegate.updateDressed(listOf(dresseds), notNotify)
        } else {
            dressedDataStoreDelegate.addDressed(listOf(dresseds), notNotify)
        }
    }


    override suspend fun getDressed(userId: Long): Friend? =
        suspendCancellableCoroutine<Friend?> { continuation ->
            val value = dressedInformationMap[userId]
            // A cache hit resumes at once without any request.
            if (value != null) {
                continuation.resume(value)
            } else {
                scope.launch(Dispatchers.IO) {
                    try {
                        HttpManager.dramalyApi.getDresseds(
                            ActivityUserRequstBean(listOf(userId), "groupchat")
                        ).onSuccess { response ->
                            withContext(Dispatchers.Main) {
                                val dressedList =
                                    response?.data
                                // Only the first returned record is used, and null or empty data
                                // resumes with null; the caller is resumed before the record is
                                // stored.
                                dressedList?.takeIf {
                                    it.isNotEmpty()
                                }?.run {
                                    continuation.resume(this[0])
                                    addDressed(this[0])
                                } ?: continuation.resume(null)
                            }
                        }.onFailure {
                            withContext(Dispatchers.Main) {
                                continuation.resume(null)
                            }
                            true
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            continuation.resume(null)
                        }
                    }
                }
            }
        }


    override fun getLocalDressed(userIds: List<Long>): List<Friend> {
        val dresseds = arrayListOf<Friend>()
        // An empty map triggers initLocalAllUserDressed, but the lookup below reads the map as it
        // stands right after that call.
        if (dressedInformationMap.isEmpty()) {
            initLocalAllUserDressed()
        }
        userIds.forEach {
            dressedInformationMap[it]?.let { dressed ->
                dresseds.add(dressed)
            }
        }
        return dresseds
    }

    @Synchronized
    override fun addDressed(dressed: List<Friend>, notNotify: Boolean) {
        val needUpdateDressed = arrayListOf<Friend>()
        val needAddDressed = arrayListOf<Friend>()
        dressed.forEach {
            // Incomplete records are skipped; with A complete and cached, B complete and new, and
            // C lacking an avatar, A is updated, B is added and C is dropped.
            if (it.dress != null && it.showName.isNotNullOrEmpty() && it.showAvatar != null) {
                if (dressedInformationMap[it.userId] != null) {
                    needUpdateDressed.add(it)
                } else {
                    needAddDressed.add(it)
                }
            }
        }
        // Each delegate call is made only when its batch is non-empty.
        if (needUpdateDressed.isNotEmpty()) {
            dressedDataStoreDelegate.updateDressed(needUpdateDressed, notNotify)
        }
        if (needAddDressed.isNotEmpty()) {
            dressedDataStoreDelegate.addDressed(needAddDressed, notNotify)
        }
    }

    override suspend fun getDressed(userIds: List<Long>): List<Friend> =
        suspendCancellableCoroutine<List<Friend>> { continuation ->
            val dresseds = arrayListOf<Friend>()
            val needQuryDresseds = arrayListOf<Long>()
            // Cached ids are collected now, and all misses go out in one batched request.
            userIds.forEach {
                val value = dressedInformationMap[it]
                if (value != null) {
                    dresseds.add(value)
                } else {
                    needQuryDresseds.add(it)
                }
            }

            if (needQuryDresseds.isEmpty()) {
                continuation.resume(dresseds)
            } else {
                scope.launch(Dispatchers.IO) {
                    try {
                        HttpManager.dramalyApi.getDresseds(
                            ActivityUserRequstBean(
                                needQuryDresseds,
                                "groupchat"
                            )
                        ).onSuccess { response ->
                            withContext(Dispatchers.Main) {
                                // Fetched records follow the cached ones, so results are ordered
                                // hits first rather than in input order; fetched records missing
                                // the required fields are returned but not stored.
                                response?.data?.let { it ->
                                    dresseds.addAll(it)
                                    addDressed(it)
                                }
                                continuation.resume(dresseds)
                            }
                        }.onFailure {
                            withContext(Dispatchers.Main) {
                                // On failure the caller gets just the cached hits.
                                continuation.resume(dresseds)
                            }
                            false
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            continuation.resume(dresseds)
                        }
                    }
                }
            }
        }

    override fun getLocalDressed(userId: Long): Friend? {
        if (dressedInformationMap.isEmpty()) {
            initLocalAllUserDressed()
        }
        return dressedInformationMap[userId]
    }

    override fun clearMemory() {
        // Uses the same monitor as the @Synchronized methods and the rebuild in init.
        synchronized(this@DressedManager) {
            dressedInformationMap.clear()
            dressedDataStoreDelegate.clearMemory()
        }
    }

    override fun initLocalAllUserDressed() {
        // The disk read starts only when a list has been posted and is empty; a null value,
        // meaning nothing posted yet, skips it.
        if (dressedInformationListLiveData.value?.size == 0) {
            dressedDataStoreDelegate.getDiskList()
        }
    }

    companion object {
        /**
         * A single process-wide instance, built on first access under a lock.
         */
        val instance: DressedManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DressedManager()
        }
    }
}
