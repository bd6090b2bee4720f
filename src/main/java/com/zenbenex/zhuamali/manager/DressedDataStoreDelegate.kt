/*
 * Holds a list of Friend entries in memory, mirrors it to DressedDiskCacheManager, and publishes
 * it through LiveData, loading the disk copy when constructed. Adds put new entries at the head of
 * the list. Updates only replace cached entries whose user id matches and whose content differs
 * according to equalsLocal. Both write the whole list to disk and, unless notNotify is set, pass
 * the affected entries to ModifyLauncher with ADD or UPDATE.
 */
package com.zenbenex.zhuamali.manager

import androidx.lifecycle.MutableLiveData
import com.zenbenex.zhuamali.friend.bean.Friend

internal class DressedDataStoreDelegate {
    val dressedInfoListLiveData:MutableLiveData<List<Friend>> =
        MutableLiveData(emptyList())
    private val dressedInfoList = mutableListOf<Friend>()

    private val dressedDiskCacheManager by lazy { DressedDiskCacheManager() }

    private val modifyLauncher by lazy { ModifyLauncher() }

    private fun notifydressedInfoListChange(list: List<Friend>) {
        dressedDiskCacheManager.save(list)
        dressedInfoListLiveData.postValue(list)
    }

    @Synchronized
    private fun updateMemory(dressed: List<Friend>) {
        dressedInfoList.addAll(0,dressed)
        dressedInfoListLiveData.postValue(dressedInfoList)
    }

    @Synchronized
    private fun diskCache(dresseds: List<Friend>) {
        dressedDiskCacheManager.save(dresseds)
    }

    @Synchronized
    fun addDressed(dressed: List<Friend>, notNotify: Boolean = false){
        updateMemory(dressed)
        diskCache(dressedInfoList)
        if (!notNotify) {
            modifyLauncher.launchDressedChangedNotify(ModifyState.ADD, dressed)
        }
    }

    @Synchronized
    fun clearMemory() {
        dressedInfoList.clear()
        dressedInfoListLiveData.postValue(dressedInfoList)
    }

    @Synchronized
    fun getDiskList(){
        val diskList = dressedDiskCacheManager.get()
        dressedInfoList.clear()
        diskList?.let { dressedInfoList.addAll(it) }
        dressedInfoListLiveData.postValue(diskList)
    }

    @Synchronized
    fun updateDressed(dressed: List<Friend>, notNotify: Boolean = false) {
        val filterData = mutableListOf<Friend>()
        // Input for user ids not already cached is dropped: with cache [u1, u2] and input [u1
        // changed, u3], only u1 is kept and replaced.
        dressed.forEach {
            if (dressedInfoList.any { cached ->
                    cached.userId == it.userId && !it.equalsLocal(cached)
            }) {
                filterData.add(it)
            }
        }
        if (filterData.isNotEmpty()) {
            filterData.forEach{ updated ->
                // Swap in the new entry for the cached one with the same user id
                dressedInfoList.replaceAll { if (it.userId != updated.userId) it else updated }
            }
            notifydressedInfoListChange(dressedInfoList)
            if (!notNotify) {
                modifyLauncher.launchDressedChangedNotify(ModifyState.UPDATE, filterData)
            }

        }
    }

    /**
     * Declared after the properties so the list, LiveData and disk manager already exist when the
     * disk copy is loaded.
     */
    init {
        getDiskList()
    }
}
