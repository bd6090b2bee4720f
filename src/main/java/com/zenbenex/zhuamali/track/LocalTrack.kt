/*
 * Reports tracking events by handing dTrackManager a module name, an event name and a JSON
 * payload. The init block runs first and sets up dTrackManager with the package name, app name,
 * version name and channel. It then registers an app lifecycle listener that sends start and end
 * events whenever the app moves between foreground and background. Each reporting method starts a
 * coroutine on Dispatchers.IO, so the payload block and the send both run off the caller's thread.
 * Builder collects key/value pairs and turns them into the JSONObject payloads.
 */
package com.zenbenex.zhuamali.track

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppLifecycleListenerAdapter
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.manager.DramalyConfigsManager
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.PackageInfoUtils
import com.zenbenex.zhuamali.utils.TrackCacheUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object LocalTrack {
    //标准事件
    private const val EVENT_APP_START = "appStart" // APP启动
    private const val EVENT_APP_END = "appEnd" // APP关闭
    private const val EVENT_APP_INSTALL = "appInstall" // APP安装
    private const val EVENT_SIGN_UP = "signUp" // 用户注册
    private const val EVENT_WIDGET_ADD = "widgetAdd" // 小组件添加
    private const val EVENT_WIDGET_REMOVE = "widgetRemove" // 小组件删除
    private const val EVENT_SEND_PUSH = "sendPush" // 推送展示
    private const val EVENT_CLICK_PUSH = "clickPush" // 推送点击
    private const val EVENT_EXPOSE_PAGE = "exposePage" // 页面曝光
    private const val EVENT_CLICK_BUTTON = "clickButton" // 按钮点击
    private const val EVENT_INPUT_TEXT = "inputText" // 文本输入
    //事件模块
    private const val MODULE_BASE_EVENT = "baseEvent"
    private const val MODULE_PUSH_EVENT = "push"

    /**
     * Runs once, on the first access to LocalTrack, so any call (even setUserId) first configures
     * dTrackManager and registers the listener; DramalyApp.context must already be usable at that
     * point.
     */
    init {
        val context = DramalyApp.context
        val packageName = context.packageName
        val appName = context.getString(R.string.app_name)
        val versionName = PackageInfoUtils.getVersionName(context)
        val marketChannel = PackageInfoUtils.getPackageChannel(context)
        val trackConfig = TrackConfig(packageName, appName, versionName, marketChannel)
        dTrackManager.init(context, trackConfig)
        dTrackManager.setApiVersion(GlobalConfig.apiVersion)
        // The server environment is always the literal "prod"; no other value is set anywhere in
        // this object.
        dTrackManager.setServerEnv("prod")
        //APP生命周期监听
        AppStateObservable.addOnAppLifecycleChangeListener(object :
            AppLifecycleListenerAdapter() {
            override fun onAppBackground() {
                super.onAppBackground()
                val duration = TrackCacheUtils.getAppCurrentEndDuration()
                // An end event is sent only when the duration is over 1500 ms. For example, 1200
                // sends nothing and leaves the cached value untouched, while 4000 sends
                // durationTime 4000 stamped with DramalyConfigsManager.getServiceTime().
                if (duration > 1500L) {
                    appEnd(DramalyConfigsManager.getServiceTime(), {
                        Builder().addParams("durationTime", duration).build()
                    }, {
                        //上报完成后清除
                        TrackCacheUtils.clearAppEndDuration()
                    })
                }
            }

            override fun onAppForeground() {
                super.onAppForeground()
                // appStart and the appEnd below run in separate coroutines, so the order in which
                // dTrackManager receives them is not fixed.
                appStart {
                    Builder().addParams("isStart", 1).build()
                }
                // A positive value is an end duration still cached from an earlier session. It is
                // reported with the cached end time, and saveAppStartTime runs only after that
                // report completes; when nothing is pending, the start time is saved at once.
                val duration = TrackCacheUtils.getAppEndDuration()
                if (duration > 0L) {
                    appEnd(TrackCacheUtils.getAppEndTime(), {
                        Builder().addParams("durationTime", duration).build()
                    }, {
                        //上报完成后清除
                        TrackCacheUtils.clearAppEndDuration()
                        TrackCacheUtils.saveAppStartTime()
                    })
                } else {
                    TrackCacheUtils.saveAppStartTime()
                }
            }
        })
        // Applies the consent flag stored in GlobalConfig after the other configuration calls have
        // run.
        isPrivacyAgree(GlobalConfig.isPrivacyAgree)
    }

    //上报推送展示事件
    fun pushSend(block: suspend () -> JSONObject) {
        // block() is called inside the IO coroutine, so building the payload may suspend or block
        // without holding up the caller.
        MainScope().launch(Dispatchers.IO) {
            dTrackManager.onEvent(MODULE_PUSH_EVENT, EVENT_SEND_PUSH, block())
        }
    }
    //上报APP启动事件
    fun appStart(block: suspend () -> JSONObject) {
        MainScope().launch(Dispatchers.IO) {
            dTrackManager.onEvent(MODULE_BASE_EVENT, EVENT_APP_START, block())
        }
    }
    //上报APP关闭事件
    fun appEnd(
        eventTime: Long?, block: suspend () -> JSONObject, callback: () -> Unit,
    ) {
        MainScope().launch(Dispatchers.IO) {
            dTrackManager.onEvent(MODULE_BASE_EVENT, EVENT_APP_END, eventTime, block())
            // The callback runs on the IO coroutine only after onEvent returns. If onEvent or
            // block() throws, the callback is skipped and the cached duration is not cleared.
            callback()
        }
    }
    //上报APP安装事件
    fun appInstall(block: suspend () -> JSONObject) {
        MainScope().launch(Dispatchers.IO) {
            dTrackManager.onEvent(MODULE_BASE_EVENT, EVENT_APP_INSTALL, block())
        }
    }
    /**
     * Sends no event; it only records a timestamp in TrackCacheUtils.
     */
    fun appCrash() {
        //记录崩溃时间，作为App的结束时间
        TrackCacheUtils.saveAppEndTime()
    }
    //上报用户注册事件
    fun signUp(eventModule: String, block: suspend () -> JSONObject) {
        MainScope().launch(Dispatchers.IO) {
            // Unlike appStart or widgetAdd, the module here comes from the caller.
            dTrackManager.onEvent(eventModule, EVENT_SIGN_UP, block())
        }
    }
    //上报小组件添加事件
    fun widgetAdd(block: suspend () -> JSONObject) {
        MainScope().launch(Dispatchers.IO) {
            dTrackManager.onEvent(MODULE_BASE_EVENT, EVENT_WIDGET_ADD, block())
        }
    }
    //上报小组件移除事件
    fun widgetRemove(block: suspend () -> JSONObject) {
        MainScope().launch(Dispatchers.IO) {
            dTrackManager.onEvent(MODULE_BASE_EVENT, EVENT_WIDGET_REMOVE, block())
        }
    }
    //设置用户ID
    fun setUserId(userId: String) {
        // setUserId, isPrivacyAgree and logout call dTrackManager directly on the caller's thread,
        // without a coroutine.
        dTrackManager.setUserId(userId)
    }
    //上报页面曝光事件
    fun exposePage(eventModule: String, block: suspend () -> JSONObject) {
        MainScope().launch(Dispatchers.IO) {
            dTrackManager.onEvent(eventModule, EVENT_EXPOSE_PAGE, block())
        }
    }
    //上报按钮点击事件
    fun clickButton(eventModule: String, block: suspend () -> JSONObject) {
        MainScope().launch(Dispatchers.IO) {
            dTrackManager.onEvent(eventModule, EVENT_CLICK_BUTTON, block())
        }
    }
    //上报输入文本事件
    fun inputText(eventModule: String, block: suspend () -> JSONObject) {
        MainScope().launch(Dispatchers.IO) {
            dTrackManager.onEvent(eventModule, EVENT_INPUT_TEXT, block())
        }
    }
    //设置是否同意隐私
    fun isPrivacyAgree(isPrivacyAgree: Boolean) {
        dTrackManager.isPrivacyAgree(isPrivacyAgree)
    }
    //上报推送点击事件
    fun pushClick(block: suspend () -> JSONObject) {
        MainScope().launch(Dispatchers.IO) {
            dTrackManager.onEvent(MODULE_PUSH_EVENT, EVENT_CLICK_PUSH, block())
        }
    }
    //登出
    fun logout(){
        dTrackManager.logout()
    }

    class Builder {
        /**
         * Because this is a HashMap, keys come out in hash order, not the order they were set in,
         * and a reused Builder keeps adding to the same map.
         */
        val params = HashMap<String, Any>()

        fun setPage(page: String): Builder {
            params["page"] = page
            return this
        }

        fun setButton(button: String): Builder {
            params["button"] = button
            return this
        }

        fun setCard(card: String): Builder {
            params["card"] = card
            return this
        }

        fun setPreviousPage(previousPage: String): Builder {
            params["previous_page"] = previousPage
            return this
        }

        fun setDuration(duration: Long): Builder {
            // Writes the same "durationTime" key that the lifecycle listener sets through
            // addParams, so whichever call comes last wins.
            params["durationTime"] = duration
            return this
        }

        fun addParams(key: String, value: Any?): Builder {
            // A null value is ignored, so an entry already stored under that key stays rather than
            // being removed.
            if (value != null) {
                params[key] = value
            }
            return this
        }

        fun build(): JSONObject {
            val json = JSONObject()
            for ((key, value) in params) {
                try {
                    // Values that JSONObject.put rejects, such as NaN or infinite doubles, are
                    // silently dropped, so the payload can lack keys without any error.
                    json.put(key, value)
                } catch (e: JSONException) {
                }
            }
            return json
        }

        override fun toString(): String {
            // Prints the "PageParams:" prefix followed by the map's own toString output.
            return "PageParams:$params"
        }
    }
}
