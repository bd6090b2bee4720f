/*
 * Keeps the "dress" material data for an avatar screen and wraps three profile and message
 * requests. loadData reads the cached bean into beanWrapper, fetches the material list over HTTP,
 * converts it with PurchasedHelper and writes it back to materialCacheManger. dataResult tells
 * collectors whether material data is ready. The tab lookups read beanWrapper, so they return data
 * only after loadData or updateCache has filled its cache. The request methods pass results and
 * errors to callbacks supplied by the caller.
 */
package com.zenbenex.zhuamali.main.viewModel

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.extend.request
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.http.model.request.MaterialListRequest
import com.zenbenex.zhuamali.http.model.request.SendMessage
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.MaterialBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.helper.PurchasedHelper
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.setting.bean.EditUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AvatarViewModel : BaseViewModel() {
    /**
     * Built on first access from whatever "dress" bean the cache holds at that moment, which may
     * be null.
     */
    val beanWrapper by lazy {
        AvatarMaterialWrapper(materialCacheManger.getMaterialBean("dress"))
    }

    /**
     * Emits true when material data is ready, from the cache or from the network. It emits false
     * only when the request fails and there was no cache.
     */
    val dataResult = MutableSharedFlow<Boolean>()

    val updatePairFlow = MutableSharedFlow<Pair<TabType, ITabMaterialBean>>()
    val updateTextStatus = MutableSharedFlow<Pair<TabType, Boolean>>()
    val updateStickerStatus = MutableSharedFlow<Pair<TabType, Boolean>>()

    fun loadData(force: Boolean = false) {
        // 拿缓存
        beanWrapper.cache = materialCacheManger.getMaterialBean("dress")
        if (beanWrapper.cache != null) {
            viewModelScope.launch(Dispatchers.IO) {
                // A MutableSharedFlow created with no arguments keeps no replay, so an emission
                // made before anyone collects is lost. The 200 ms delay gives collectors that
                // start right after loadData time to subscribe.
                delay(200)
                dataResult.emit(true)
            }
        }
        // Captured before the request, so both callbacks act on the state at call time. When a
        // cache existed, a network result only refreshes materialCacheManger, and the wrapper
        // keeps the old bean until updateCache runs.
        val hasCache = beanWrapper.cache != null
        // Request materialList
        HttpManager.dramalyApi.getMaterialList(MaterialListRequest())
            .withScope(viewModelScope)
            .onSuccess {
                withContext(Dispatchers.IO) {
                    val materialBean = PurchasedHelper.convertAllPurchased(it?.data)
                    materialBean?.let { bean ->
                        if (!hasCache) {
                            // Store a deep copy so the cached bean is not shared with the wrapper
                            beanWrapper.cache = bean.toJson()?.let { jsonStr ->
                                if (jsonStr.isEmpty()) return@let null
                                // Round-trips the bean through JSON. An empty string or a parse
                                // failure leaves the wrapper's cache null, and dataResult still
                                // emits true below.
                                try {
                                    Gson().fromJson<MaterialBean?>(
                                        jsonStr,
                                        object : TypeToken<MaterialBean>() {}.type
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                        }
                        // Written even when a cache already existed, so a later updateCache or
                        // loadData picks up the fresh data.
                        materialCacheManger.putMaterialBean("dress", bean)
                    }
                    if (!hasCache) {
                        dataResult.emit(true)
                    }
                }
            }.onFailure {
                if (!hasCache) {
                    dataResult.emit(false)
                }
                return@onFailure false
            }
    }

    fun hasMaterialData(): Boolean {
        // True once loadData or updateCache has found a cached bean, or the first network result
        // has been copied in.
        return beanWrapper.cache != null
    }

    fun updateCache() {
        beanWrapper.cache = materialCacheManger.getMaterialBean("dress")
    }

    fun getTabData(type: TabType) = beanWrapper.getTabData(type)

    /**
     * Returns the first bean in that tab whose materialResourceId equals resourceId, or null if
     * there is none.
     */
    fun getTabData(type: TabType, resourceId: String): ITabMaterialBean? {
        return getTabData(type).find { bean ->
            bean.materialResourceId == resourceId
        }
    }

    fun getTabMaterial(
        type: TabType,
        code: String?,
        isLeft: Boolean = true,
        needsSelected: Boolean = false,
    ) = beanWrapper.getTabMaterial(type, code, isLeft, needsSelected)

    fun sendMessage(
        msg: SendMessage,
        onResult: suspend (JsonObject?) -> Unit = {},
        onError: suspend (Throwable) -> Unit = {}
    ) {
        request(
            block = {
                HttpManager.dramalyApi.sendMessage(msg)
            },
            onSuccess = {
                onResult(it)
            },
            onFailed = {
                onError(it)
                true
            }
        )
    }

    /**
     * Unlike the other two request methods, onFailed here receives no error, and its handler
     * returns false rather than true.
     */
    fun getUserInfo(onSuccess: (UserInfo?) -> Unit, onFailed: () -> Unit) {
        request(
            block = {
                HttpManager.dramalyApi.getUserInfo()
            },
            onSuccess = {
                onSuccess(it)
            },
            onFailed = {
                onFailed()
                false
            }
        )
    }


    fun editUserInfo(
        info: EditUserInfo,
        onSuccess: suspend (JsonObject?) -> Unit = {},
        onError: suspend (Throwable) -> Unit = {},
    ) {
        request(
            block = {
                HttpManager.dramalyApi.editUserProfile(info)
            },
            onSuccess = {
                onSuccess(it)
            },
            onFailed = {
                onError(it)
                true
            }
        )
    }
}
