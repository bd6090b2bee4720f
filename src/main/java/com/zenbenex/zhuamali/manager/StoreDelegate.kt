/*
 * Keeps a conversation list in memory, seeded from a disk cache at construction. After each add,
 * remove or update it saves the list to disk, posts a copy to listLiveData and sends the changed
 * beans to modifyLauncher listeners. The public mutators all lock on the instance, so memory, the
 * posted copy and the saved copy change together. clearMemory is the one path that leaves the disk
 * untouched.
 */
package com.zenbenex.zhuamali.manager

import androidx.lifecycle.MutableLiveData
import com.zenbenex.zhuamali.newmain.bean.ConversationResBean
import com.zenbenex.zhuamali.utils.LogUtils
import java.util.Collections

/**
 * 以内存列表 + 本地缓存维护会话数据，数据变更时推送给 UI 并通知监听者
 */
internal class StoreDelegate(
    val prefix: String,
    val suffix: String
) {
    /**
     * 列表数据的变化通知；diskCacheManager（本地缓存），modifyLauncher（变更监听通知）
     */
    val listLiveData: MutableLiveData<List<ConversationResBean>> =
        MutableLiveData(Collections.synchronizedList(ArrayList<ConversationResBean>()))
    /**
     * Declared before the init block because property initializers and init run in source order,
     * and init reads this list.
     */
    private val infoList: MutableList<ConversationResBean> =
        Collections.synchronizedList(ArrayList<ConversationResBean>())
    private val diskCacheManager: DiskCacheManager by lazy {
        DiskCacheManager(prefix, suffix)
    }
    private val modifyLauncher: ModifyCacheLauncher<ConversationResBean> by lazy {
        ModifyCacheLauncher<ConversationResBean>()
    }

    init {
        infoList.addAll(diskCacheManager.get())
        listLiveData.postValue(infoList.toList())

        LogUtils.d("dev","--->diskCacheManager: $infoList  null() called")
    }

    @Synchronized
    private fun diskCache(datas: List<ConversationResBean>) {
        diskCacheManager.save(datas.toList())
    }

    private fun notifyInfoListChange(list: List<ConversationResBean>) {
        diskCacheManager.save(list.toList())
        // Posting a toList snapshot keeps later edits to infoList from changing what observers
        // already received.
        listLiveData.postValue(list.toList())
    }

    /**
     * ui通知
     * */
    @Synchronized
    private fun updateMemory(beans: List<ConversationResBean>) {
        // New beans go to the front in their given order without removing duplicates: [X] plus [A,
        // B] becomes [A, B, X].
        listLiveData.postValue(infoList.apply {
            addAll(0,beans)
        }.toList())
    }

    @Synchronized
    fun add(beans: List<ConversationResBean>) {
        LogUtils.d("dev","--->:StoreDelegate.add:   null() called")
        updateMemory(beans)
        diskCache(infoList)
        modifyLauncher.launchChangedNotify(ModifyState.ADD, beans)
    }

    @Synchronized
    fun clearMemory() {
        // Only memory is emptied; the disk cache keeps the old list, so a new StoreDelegate loads
        // it again.
        infoList.clear()
        listLiveData.postValue(infoList.toList())
    }

    @Synchronized
    fun remove(beans: List<ConversationResBean>) {
        infoList.removeAll(beans)
        notifyInfoListChange(infoList)
        modifyLauncher.launchChangedNotify(ModifyState.DELETE, beans)
    }

    @Synchronized
    fun update(beans: List<ConversationResBean>) {
        // Each bean replaces every element with its id, and beans whose id is absent are dropped.
        // For example, [A1, B2] updated with [B2', C3] gives [A1, B2'], yet the UPDATE notice
        // still carries both beans.
        beans.forEach { updated ->
            // 替换 id 相同的元素
            infoList.replaceAll { element ->
                if (element.id != updated.id) {
                    element
                } else {
                    updated
                }
            }
        }
        notifyInfoListChange(infoList)
        modifyLauncher.launchChangedNotify(ModifyState.UPDATE, beans)
    }
}
