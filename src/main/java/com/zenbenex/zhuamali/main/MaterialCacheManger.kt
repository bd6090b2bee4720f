/*
 * Keeps two in-memory caches: material beans keyed by string, persisted as one JSON map in MMKV,
 * and expert materials keyed by expert id, filled from the network. Building the lazy instance
 * loads the saved map, starts an expert fetch and subscribes to VIP changes. refreshMaterialCache
 * refetches both sets, replaces the "dress" entry with the bean from
 * PurchasedHelper.convertAllPurchased, persists the map and may signal cacheRefreshFlow. Expert
 * lookups answer from the cache once it holds any entry and fetch only while it is empty.
 */
package com.zenbenex.zhuamali.main

import android.util.LongSparseArray
import androidx.core.util.forEach
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.http.model.request.MaterialListRequest
import com.zenbenex.zhuamali.main.bean.ExpertMaterialBean
import com.zenbenex.zhuamali.main.bean.MaterialBean
import com.zenbenex.zhuamali.main.helper.PurchasedHelper
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class MaterialCacheManger private constructor() {
    private val materialScope = MainScope()
    /**
     * Insertion-ordered map that putMaterialBean serializes whole into MATERIAL_CACHE_KEY, so the
     * stored JSON mirrors its state after each put.
     */
    private val cacheMap = LinkedHashMap<String, MaterialBean>()
    /**
     * Keyed by expertId converted to Long. A later entry with the same id overwrites an earlier
     * one, and entries with a null expertId are never stored.
     */
    private val expertCache = LongSparseArray<ExpertMaterialBean>()

    /**
     * Created with no replay or buffer, so a collector sees only emissions made after it
     * subscribes, and emit waits until current subscribers receive the value.
     */
    var cacheRefreshFlow = MutableSharedFlow<Boolean>()

    /**
     * Runs once, inside the lazy instance initializer. The saved map is loaded synchronously,
     * while the expert fetch and VIP collection run later on the main scope.
     */
    init {
        initMaterialCache()
        initExpertMaterial()
        initVipChange()
    }

    private fun initExpertMaterial() {
        HttpManager.getDramalyApi().getExpertMaterial()
            .withScope(materialScope)
            .onFailure {
                return@onFailure true
            }
            .onCompleted { data, error ->
                data?.data?.forEach {
                    it.expertId?.let { expertId ->
                        expertCache.put(
                            expertId.toLong(), it
                        )
                    }
                }
            }
    }

    private fun initMaterialCache() {
        val content = MMKVPersistenceImpl.getString("MATERIAL_CACHE_KEY", "")
        // A missing or empty stored string skips parsing. A parse error is printed and leaves
        // cacheMap empty rather than failing construction.
        content?.takeIf { it.isNotEmpty() }?.let {
            runCatching {
                val map: LinkedHashMap<String, MaterialBean>? = if (it.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        val type =
                            object : TypeToken<LinkedHashMap<String, MaterialBean>>() {}.type
                        Gson().fromJson(content, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                // putAll merges into cacheMap, which is still empty at this point during init.
                map?.let { savedMap ->
                    cacheMap.putAll(savedMap)
                }
            }
        }
    }

    // Reload the material cache whenever the VIP state changes.
    private fun initVipChange() {
        materialScope.collectMutableFlow(UserInfoManager.vipFlow) {
            getMaterialCacheManger().refreshMaterialCache()
        }
    }

    /**
     * Same fill as initExpertMaterial. New results are merged over old entries, and ids missing
     * from the response are not removed.
     */
    private fun refreshExpertMaterial() {
        HttpManager.getDramalyApi().getExpertMaterial()
            .withScope(materialScope)
            .onFailure {
                return@onFailure true
            }
            .onCompleted { data, error ->
                data?.data?.forEach {
                    it.expertId?.let { expertId ->
                        expertCache.put(
                            expertId.toLong(), it
                        )
                    }
                }
            }
    }

    /**
     * Empties only the material map and its stored copy. Expert entries stay cached.
     */
    fun clear(){
        cacheMap.clear()
        MMKVPersistenceImpl.remove("MATERIAL_CACHE_KEY")
    }

    fun getExpertMaterialAsync(expertId: Long?, callback: (ExpertMaterialBean?) -> Unit) {
        if (expertId == null) {
            callback(null)
            return
        }
        // Any cached entry counts as loaded. If ids 3 and 7 are cached, asking for 5 returns null
        // at once without a refetch.
        if (expertCache.size() != 0) {
            callback(expertCache.get(expertId))
            return
        }
        HttpManager.getDramalyApi().getExpertMaterial()
            .withScope(materialScope)
            .onFailure {
                return@onFailure true
            }
            .onCompleted { data, error ->
                data?.data?.forEach {
                    it.expertId?.let { expertId ->
                        expertCache.put(
                            expertId.toLong(), it
                        )
                    }
                }
                // Runs after the merge, so the lookup sees the freshly fetched entries.
                callback(expertCache.get(expertId))
            }
    }

    suspend fun getExpertMaterialSync(expertId: Long?): ExpertMaterialBean? {
        if (expertId == null) {
            return null
        }
        if (expertCache.size() != 0) {
            return expertCache.get(expertId)
        }
        // Suspends until the fetch's completion callback resumes it with the lookup result.
        return suspendCancellableCoroutine { continuation ->
            HttpManager.getDramalyApi().getExpertMaterial()
                .withScope(materialScope)
                .onFailure {
                    return@onFailure true
                }
                .onCompleted { data, error ->
                    data?.data?.forEach {
                        it.expertId?.let { expertId ->
                            expertCache.put(
                                expertId.toLong(), it
                            )
                        }
                    }
                    continuation.resume(expertCache[expertId])
                }
        }
    }

    fun getExpertSticker(resourceId: String?): String? {
        // Visits keys in ascending order, and the first expert whose getSticker gives a non-null
        // value wins. The return exits the whole function because forEach is inline.
        expertCache.forEach { _, value ->
            val sticker = value.getSticker(resourceId)
            if (sticker != null) {
                return sticker
            }
        }
        return null
    }

    fun getExpertStickerName(resourceId: String?): String? {
        expertCache.run {
            forEach { _, value ->
                val sticker = value.expertResources?.sticker?.find {
                    it.resourceId == resourceId
                }
                if (sticker != null) {
                    return sticker.materialName
                }
            }
            return null
        }
    }

    companion object {
        const val MATERIAL_CACHE_KEY = "MATERIAL_CACHE_KEY"

        val instance: MaterialCacheManger by lazy {
            MaterialCacheManger()
        }
    }

    fun getMaterialBean(key: String = "dress"): MaterialBean? {
        // Serializes the cached bean and parses it back, so the caller gets a new object that does
        // not share state with cacheMap.
        val content = cacheMap[key]?.let { toJson(it) }
        return if (content == null || content.isEmpty()) {
            null
        } else {
            try {
                val type =
                    object : TypeToken<MaterialBean>() {}.type
                Gson().fromJson(content, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun hasExpertData(): Boolean {
        return expertCache.size() != 0
    }

    /**
     * A null bean removes the key instead. In both cases the whole map is rewritten to MMKV.
     */
    fun putMaterialBean(key: String = "dress", materialBean: MaterialBean?) {
        materialBean?.let {
            cacheMap[key] = it
            MMKVPersistenceImpl.put("MATERIAL_CACHE_KEY", toJson(cacheMap))
        } ?: run {
            removeMaterialBean(key)
            MMKVPersistenceImpl.put("MATERIAL_CACHE_KEY", toJson(cacheMap))
        }
    }

    /**
     * The expert refresh is started without being awaited, so it may finish before or after the
     * material list.
     */
    fun refreshMaterialCache(emit: Boolean = true, onSuccess: (() -> Unit)? = null) {
        refreshExpertMaterial()
        HttpManager.getDramalyApi().getMaterialList(MaterialListRequest())
            .withScope(materialScope)
            .onSuccess {
                withContext(Dispatchers.IO) {
                    // The entry is cleared before conversion. If convertAllPurchased returns null,
                    // no "dress" bean remains in memory, but onSuccess and the emit still run.
                    getMaterialCacheManger().removeMaterialBean("dress")
                    PurchasedHelper.convertAllPurchased(it?.data)?.let { bean ->
                        putMaterialBean("dress", bean)
                    }
                    onSuccess?.invoke()
                    if (emit) {
                        cacheRefreshFlow.emit(true)
                    }
                }
            }
            .onFailure {
                return@onFailure true
            }
    }

    /**
     * Changes memory only. The stored JSON keeps the entry until the next putMaterialBean or
     * clear.
     */
    fun removeMaterialBean(key: String) {
        cacheMap.remove(key)
    }
}
