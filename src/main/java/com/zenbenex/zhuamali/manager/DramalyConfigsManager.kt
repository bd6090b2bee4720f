/*
 * Keeps the current DramalyConfigsBean in memory, persists it through DataPersistence, and
 * publishes it on a shared flow that replays the latest value. A coroutine started in init
 * collects DataPersistence changes for the config key; each non-null value updates the server
 * clock offset and is emitted on that flow. getConfigs fetches configs over HTTP and stores a
 * non-null result with saveDramalyConfigs. Server time is held as an offset from
 * SystemClock.elapsedRealtime, so changes to the device wall clock do not shift it.
 */
package com.zenbenex.zhuamali.manager

import android.os.SystemClock
import com.zenbenex.zhuamali.http.HttpExceptionHandle
import com.zenbenex.zhuamali.http.HttpRequest
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.error.ErrorCode
import com.zenbenex.zhuamali.manager.bean.DramalyConfigsBean
import com.zenbenex.zhuamali.utils.persistence.DataPersistence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val KEY_CURRENT_CONFIGS_INFO = "KEY_CURRENT_CONFIGS_INFO"

/**
 * 类：DramalyConfigsManager
 * 描述：配置管理
 */
object DramalyConfigsManager {
    //当前配置信息
     @Volatile
     private var dramalyConfigsBean: DramalyConfigsBean? = null
    private val configsScope = CoroutineScope(Dispatchers.IO)

    private var isServerTime = false//是否启用服务器时间
    private var diffTime: Long = 0

    /**
     * Built on first use: it loads the cached bean and emits it from the main dispatcher, and
     * replay = 1 lets collectors that subscribe later still receive it.
     */
    private val dramalyConfigsChangeFlow by lazy {
        dramalyConfigsBean = getDramalyConfigs()
        val flow = MutableSharedFlow<DramalyConfigsBean>(replay = 1)
        CoroutineScope(Dispatchers.Main).launch {
            dramalyConfigsBean?.let { flow.emit(it) }
        }
        flow
    }
    init {
        //订阅持久化配置的变化，同步服务器时间并分发最新配置
        configsScope.launch {
            DataPersistence.obDataChange<DramalyConfigsBean>("KEY_CURRENT_CONFIGS_INFO", true).collect { configs->
                if (configs != null) {
                    configs.currentTimestamp?.toLong()?.let { setServerTime(it) }
                    dramalyConfigsChangeFlow.emit(configs)
                }
            }
        }
    }
    /**
     * 保存用户配置信息
     * @param configsInfo
     */
    @Synchronized
    fun saveDramalyConfigs(configsInfo: DramalyConfigsBean? = null){
        // With no argument, the bean already held in memory is written again.
        if (configsInfo == null) {
            DataPersistence.put("KEY_CURRENT_CONFIGS_INFO", dramalyConfigsBean)
        } else {
            // A copy() is kept instead of the caller's instance.
            dramalyConfigsBean = configsInfo.copy()
            DataPersistence.put("KEY_CURRENT_CONFIGS_INFO", dramalyConfigsBean)
        }
    }

    /**
     * 获取用户配置信息
     */
    fun getDramalyConfigs(): DramalyConfigsBean? {
        if (dramalyConfigsBean != null) {
            return dramalyConfigsBean
        }
        // A missing entry leaves the field null, so the next call reads persistence again.
        dramalyConfigsBean = DataPersistence.getParcelable(
            "KEY_CURRENT_CONFIGS_INFO",
            DramalyConfigsBean::class.java,
            null
        )
        return dramalyConfigsBean
    }

    /**
     * 或取用户配置信息变化订阅
     * @return Flow<DramalyConfigsBean>
     */
    fun obDramalyConfigsBeanStateChange() = dramalyConfigsChangeFlow.distinctUntilChanged().map { it }

    suspend fun getConfigs(
        onSuccess: (DramalyConfigsBean?) -> Unit,
        onFailed: (Throwable) -> Boolean
    ) {
        HttpRequest.build {
            block = {
                HttpManager.dramalyApi.getConfigs()
            }
        }.onSuccess { bean ->
            if (bean != null) {
                saveDramalyConfigs(bean)
            } else {
                HttpExceptionHandle.handleException(AppException(ErrorCode.RESPONSE_DATA_NULL))
            }
            onSuccess.invoke(bean)
        }.onFailed { e ->
            onFailed.invoke(e)
        }.request()
    }

    @Synchronized
    fun setServerTime(lastServerTime: Long) {
        // Example: a server time of 1,000,000 at elapsedRealtime 5,000 gives diffTime 995,000; at
        // elapsedRealtime 8,000, getServiceTime returns 1,003,000.
        diffTime = lastServerTime - SystemClock.elapsedRealtime()
        isServerTime = true
    }

    @Synchronized
    fun getServiceTime(): Long {
        return if (isServerTime) {
            diffTime + SystemClock.elapsedRealtime()
        } else {
            // Until a server timestamp has arrived, the device wall clock is used.
            System.currentTimeMillis()
        }
    }
    val serviceTime: Long @JvmName("serviceTimeOf") get() = getServiceTime()

}
