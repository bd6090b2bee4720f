/*
 * Caches conversation records in a concurrent map keyed by id, serves reads from that map, and
 * passes every write to a StoreDelegate. add and remove never touch the map directly. Instead, the
 * map is rebuilt from the delegate's list LiveData each time that list changes, so a written
 * record only shows up in get after the observer has run. The map also decides whether an incoming
 * record goes to the delegate as an update or as an add.
 */
package com.zenbenex.zhuamali.manager

import androidx.lifecycle.MutableLiveData
import com.zenbenex.zhuamali.newmain.bean.ConversationResBean
import com.zenbenex.zhuamali.utils.LogUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ConversationCacheManager :ICache<ConversationResBean> {
    companion object {
        val instance: ConversationCacheManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ConversationCacheManager()
        }
    }
    private val storeDelegate = StoreDelegate("user_conversation", "store")
    private val informationMap by lazy { ConcurrentHashMap<String, ConversationResBean>() }
    /**
     * Returns null when the id was not in the last observed list.
     */
    override suspend fun get(id: String) = informationMap[id]

    private val informationListLiveData: MutableLiveData<List<ConversationResBean>> =
        MutableLiveData()

    private val scope: CoroutineScope = MainScope()

    init {
        // Keep the in-memory id index in sync with the stored list
        scope.launch(Dispatchers.Main) {
            // observeForever has no lifecycle owner, so this singleton keeps observing for the
            // life of the process; it is registered on the main dispatcher because LiveData
            // requires the main thread for this call.
            storeDelegate.listLiveData.observeForever {
                LogUtils.debug("hyj","--->listLiveData: ${it.size}  null() called")
                toMap(it)
            }
        }
    }

    override fun add(data: ConversationResBean) {
        LogUtils.debug("hyj","--->:conversationCacheManager.add   null() called")
        if (informationMap[data.id] != null) storeDelegate.update(listOf(data)) else storeDelegate.add(
            listOf(data)
        )
    }

    override suspend fun get(ids: List<String>): List<ConversationResBean> {
        LogUtils.debug("hyj","--->get: ${ids.size},${informationMap.size}")
        val result=ArrayList<ConversationResBean>()
        // The result keeps the order of ids, skips ids not in the map, and repeats a record when
        // its id is repeated.
        ids.forEach {
            informationMap[it]?.let { info -> result.add(info) }
        }
        return result
    }


    /**
     * Records are split by presence in the map: with the map holding "a", input [a, b] sends [a]
     * to update and [b] to add; two new records sharing an id both go to add.
     */
    override fun add(data: List<ConversationResBean>) {
        val addInfos = ArrayList<ConversationResBean>()
        val updateInfos = ArrayList<ConversationResBean>()
        data.forEach {
            if (informationMap[it.id] != null) updateInfos.add(it) else addInfos.add(
                it
            )
        }
        if (updateInfos.isNotEmpty()) storeDelegate.update(updateInfos)
        if (addInfos.isNotEmpty()) storeDelegate.add(addInfos)
    }

    @Synchronized
    private fun toMap(maps: List<ConversationResBean>) {
        // Clearing before refilling makes ids dropped from the stored list leave the map too;
        // @Synchronized keeps two rebuilds from interleaving.
        informationMap.clear()
        maps.forEachIndexed { _, info -> informationMap[info.id] = info }
        informationListLiveData.postValue(maps)

    }

    override fun clearMemory() {
        // The map can be refilled later when the delegate's list LiveData emits again.
        informationMap.clear()
        storeDelegate.clearMemory()
    }

    override fun remove(id: String) {
        // Unknown ids return early, so the delegate is only handed records that were present in
        // the last observed list.
        informationMap[id]?:return
        informationMap[id]?.let { storeDelegate.remove(listOf(it)) }
    }

}

/**
 * Top-level shortcut to the singleton; the getter below is renamed for Java callers.
 */
val conversationCacheManager: ConversationCacheManager = ConversationCacheManager.instance
@JvmName("obtainConversationCacheManager") fun getConversationCacheManager() = conversationCacheManager
