/*
 * Holds the app, user and environment values set through the IDramalyTrack setters. On each event
 * it merges them with the event's own fields into one JSON object and writes it to Logger at debug
 * level. The setters can be called in any order, and events use whatever values are held at that
 * moment. The user ID is attached only after privacy consent has been set.
 */
package com.zenbenex.zhuamali.track

import android.content.Context
import android.util.Log
import com.zenbenex.zhuamali.manager.DramalyConfigsManager
import com.zenbenex.zhuamali.utils.logger.Logger
import org.json.JSONObject

/**
 * 本地埋点：事件加上应用、用户、环境等公共参数后输出
 * 同意隐私协议前不带用户ID
 */
object DramalyTrackManager : IDramalyTrack {
    private const val TAG = "DramalyTrack"
    const val DEFAULT_USER_ID = ""

    /**
     * Stays a default TrackConfig until init is called.
     */
    private var config = TrackConfig()
    private var isPrivacyAgree = false
    private var userId = ""
    private var serverEnv = ""
    private var apiVersion = ""

    override fun init(context: Context, trackConfig: TrackConfig) {
        config = trackConfig
    }

    override fun isPrivacyAgree(isAgree: Boolean) {
        isPrivacyAgree = isAgree
    }

    override fun setUserId(userId: String) {
        this.userId = userId
    }

    override fun setServerEnv(serverEnv: String) {
        this.serverEnv = serverEnv
    }

    override fun setApiVersion(apiVersion: String) {
        this.apiVersion = apiVersion
    }

    /**
     * Only the user ID is cleared; consent and environment values stay.
     */
    override fun logout() {
        userId = ""
    }

    /**
     * eventTime 为空时使用服务器时间
     */
    override fun onEvent(eventModule: String, eventName: String, eventTime: Long?, eventParams: JSONObject?) {
        val event = JSONObject().apply {
            put("eventModule", eventModule)
            put("eventName", eventName)
            put("eventTime", eventTime ?: DramalyConfigsManager.getServiceTime())
            put("userId", if (isPrivacyAgree) userId else "")
            put("serverEnv", serverEnv)
            put("apiVersion", apiVersion)
            put("appID", config.appID)
            put("appName", config.appName)
            put("appVersion", config.appVersion)
            put("downloadChannel", config.channel)
            // Missing params become an empty object, so the key is always present.
            put("eventParams", eventParams ?: JSONObject())
        }
        Logger.log(Log.DEBUG, TAG, event.toString())
    }

    /**
     * Delegates with a null time, so the server time from DramalyConfigsManager is used.
     */
    override fun onEvent(eventModule: String, eventName: String, eventParams: JSONObject?) {
        onEvent(eventModule, eventName, null, eventParams)
    }
}
