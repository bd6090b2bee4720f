/*
 * Keeps the app's home-screen widgets in step with the login state and with fetched widget data,
 * through one lazily created shared instance. On construction it restores the per-widget chat
 * targets from MMKV. It then collects login-state changes on the main scope: login draws a default
 * tappable image on each widget type, and logout clears the chat targets and lets each type's
 * updater draw its logged-out state. Each time the app goes to the background, every type in
 * toolsType is refreshed. Non-chat types fetch data once per type, while chat widgets are
 * refreshed per widget id using the target saved for that id.
 */
package com.zenbenex.zhuamali.remoteWidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.RemoteViews
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppLifecycleListenerAdapter
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.remoteWidget.broadcast.AppWidgetPinnedReceiver
import com.zenbenex.zhuamali.remoteWidget.updater.WidgetViewUpdateFactory
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyAlbumWidget
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyAnniversaryWidget
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyStampWidget
import com.zenbenex.zhuamali.utils.TrackCacheUtils
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DramaLyWidgetManager private constructor() {

    companion object {
        /**
         * The first access runs init, which subscribes to login and lifecycle events, so reaching
         * the instance early is what starts widget syncing.
         */
        val instance: DramaLyWidgetManager by lazy { DramaLyWidgetManager() }

        private const val CHAT_TARGET_ID_KEY = "chat_target_id_key"

        const val UPDATE_TRULY_STATE = "UPDATE_TRULY_STATE"
    }

    var currentWidgetId: Int = -1
    /**
     * The list order sets the order of refreshes and login redraws, and hasWidget walks it to find
     * placed widgets.
     */
    private val toolsType: List<ActivityType> by lazy {
        listOf(
            ActivityType.EXPERT,
            ActivityType.ALBUM,
            ActivityType.ANNIVERSARY,
            ActivityType.STAMP,
            ActivityType.CHAT
        )
    }

    private val scope by lazy {
        MainScope()
    }

    private val ioScope by lazy {
        MainScope()
    }

    private val materialWrapper by lazy {
        AvatarMaterialWrapper()
    }
    private val dataHelper by lazy {
        WidgetDataHelper()
    }

    private val chatTargetMap by lazy {
        hashMapOf<Int, String>()
    }

    init {
        // Restores the targets before subscribing, so updates started by login events read the
        // saved chat targets.
        initChatTarget()
        scope.launch {
            UserInfoManager.obLoginStateChange().collect {
                if (it.isLogin()) {
                    updateLoginWidget()
                } else {
                    clearChatTarget()
                    updateLogoutWidget()
                    TrackCacheUtils.removeInstalledWidget()
                }
            }
        }
        AppStateObservable.addOnAppLifecycleChangeListener(object : AppLifecycleListenerAdapter() {
            override fun onAppBackground() {
                super.onAppBackground()
                // Going to the background refreshes all widget types, one call per entry of
                // toolsType.
                updateWidget()
            }
        })
    }

    fun updateWidget() {
        toolsType.forEach {
            updateWidget(type = it)
        }
    }

    /**
     * For non-chat types, null manager and ids pass straight to the updater. For chat, null ids
     * are replaced with every id of the chat component.
     */
    fun updateWidget(
        appWidgetManager: AppWidgetManager? = null,
        appWidgetIds: IntArray? = null,
        type: ActivityType,
    ) {
        // When logged out, this redraws the logged-out state on every type, not only the requested
        // one, and fetches nothing.
        if (!UserInfoManager.isLogin()) {
            updateLogoutWidget()
            return
        }
        // Skips the data fetch when no instance of this widget type is placed.
        if (!hasWidgetByType(type)) {
            return
        }
        if (type != ActivityType.CHAT) {
            scope.launch {
                val data = this@DramaLyWidgetManager.getWidgetData(type)
                // The widget is only redrawn when the fetched data is complete; otherwise it keeps
                // its previous views.
                if (data.hasFullData()) {
                    // materialWrapper is shared by all updates, so its cache is set right before
                    // the update that reads it.
                    materialWrapper.cache = data?.material
                    WidgetViewUpdateFactory.create(type)
                        ?.updateRemoteWidget(data?.widget, materialWrapper, appWidgetManager, appWidgetIds, type)
                }
            }
        } else {
            val appWidgetIds = appWidgetIds ?: AppWidgetManager.getInstance(
                DramalyApp.context
            ).getAppWidgetIds(getComponentByType(type))
            // Each id gets its own coroutine so that each chat widget shows its own target. For
            // example, ids [5, 9] with the map {5: "a"} fetch "a" for 5 and a null target for 9.
            appWidgetIds.forEach {
                scope.launch {
                    val id = chatTargetMap[it]
                    val data = dataHelper.getChatBean(id, type)
                    if (data.hasFullData()) {
                        materialWrapper.cache = data?.material
                        WidgetViewUpdateFactory.create(type)
                            ?.updateRemoteWidget(data?.widget, materialWrapper, appWidgetManager, intArrayOf(it), type)
                    }
                }
            }
        }
    }

    /**
     * Maps a widget type to its provider component, which is used both to look up placed ids and
     * to push views. Types not listed fall back to the expert widget class.
     */
    private fun getComponentByType(type: ActivityType): ComponentName {
        return when (type) {
            ActivityType.EXPERT -> com.zenbenex.zhuamali.remoteWidget.widget.DramaLyWidget::class.componentName
            ActivityType.ALBUM -> DramaLyAlbumWidget::class.componentName
            ActivityType.ANNIVERSARY -> DramaLyAnniversaryWidget::class.componentName
            ActivityType.CHAT -> com.zenbenex.zhuamali.remoteWidget.DramaLyWidget::class.componentName
            ActivityType.STAMP -> DramaLyStampWidget::class.componentName
            else -> com.zenbenex.zhuamali.remoteWidget.widget.DramaLyWidget::class.componentName
        }
    }


    /**
     * Default images drawn after login, before any data arrives; types not listed get the expert
     * image.
     */
    private fun getLoginResByType(activityType: ActivityType) = when (activityType) {
        ActivityType.EXPERT -> R.drawable.icon_widget_expert_default
        ActivityType.ALBUM -> R.drawable.icon_widget_album_default
        ActivityType.ANNIVERSARY -> R.drawable.icon_widget_anniversary_default
        ActivityType.CHAT -> R.drawable.icon_widget_chat_default
        ActivityType.STAMP -> R.drawable.icon_widget_stamp_default
        else -> R.drawable.icon_widget_expert_default
    }

    private fun getPendingIntent(
        intent: Intent,
    ): PendingIntent {
        // Every call uses request code 0 and targets the same activity, so with
        // FLAG_UPDATE_CURRENT they all resolve to one PendingIntent and later calls overwrite its
        // extras.
        return PendingIntent.getActivity(
            DramalyApp.context,
            0, intent,
            PendingIntent.FLAG_MUTABLE
                    or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private suspend fun getWidgetData(type: ActivityType): WidgetBeanWrapper? {
        return when (type) {
            // Stamp widgets use their own data source; every other type goes through the shared
            // tools fetch.
            ActivityType.STAMP -> dataHelper.getStampData(type)
            else -> {
                return dataHelper.getToolsBean(type)
            }
        }
    }

    private fun hasWidgetByType(type: ActivityType): Boolean {
        return AppWidgetManager.getInstance(DramalyApp.context).getAppWidgetIds(getComponentByType(type))
            .isNotEmpty()
    }

    /**
     * Loads the map of widget id to chat target that was saved as JSON by saveChatTargetId and
     * removeChatTargetId.
     */
    private fun initChatTarget() {
        val cache = MMKVPersistenceImpl.getString(CHAT_TARGET_ID_KEY, "")
        runCatching {
            // An empty cache or unparsable JSON yields null, which leaves the in-memory map
            // untouched; parse errors are only printed.
            val result: HashMap<Int, String>? = if (cache.isNullOrEmpty()) {
                null
            } else {
                try {
                    Gson().fromJson(
                        cache, object : TypeToken<HashMap<Int, String>>() {
                        }.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            result?.let {
                // Replaces the current map rather than merging, so the saved copy is the only
                // source after a restore.
                chatTargetMap.clear()
                chatTargetMap.putAll(it)
            }
        }
    }

    private fun updateChatToolsLogin(type: ActivityType) {
        if (!hasWidgetByType(type)) {
            return
        }
        // Every type gets the same layout here, and only the image changes per type.
        val remoteViews =
            RemoteViews(DramalyApp.context.packageName, R.layout.widget_dramaly_remote_view)
        val component = getComponentByType(type)
        val schemeIntent =
            Intent(DramalyApp.context, DispatchLinkActivity::class.java)
        remoteViews.setImageViewResource(R.id.iv_content, getLoginResByType(type))
        val pendingIntent = getPendingIntent(
            schemeIntent,
        )
        remoteViews.setOnClickPendingIntent(R.id.fl_content, pendingIntent)
        // Updating by component redraws every placed instance of that provider at once.
        AppWidgetManager.getInstance(DramalyApp.context).updateAppWidget(component, remoteViews)
    }

    internal fun updateLoginWidget() {
        toolsType.forEach {
            updateChatToolsLogin(it)
        }
    }

    /**
     * Calls each updater with only the type, leaving the manager and ids to the updater.
     */
    internal fun updateLogoutWidget() {
        toolsType.forEach {
            WidgetViewUpdateFactory.create(it)
                ?.updateRemoteWidget(type = it)
        }
    }


    /**
     * Clears both the in-memory map and the saved copy, so a later initChatTarget restores
     * nothing.
     */
    fun clearChatTarget() {
        chatTargetMap.clear()
        MMKVPersistenceImpl.remove(CHAT_TARGET_ID_KEY)
    }

    fun getChatTargetId(widgetId: Int) = chatTargetMap[widgetId]

    /**
     * For example, "ALBUM" gives "ALBUM_list_key".
     */
    fun getDataCacheKey(type: String) = "${type}_list_key"

    fun hasMarkWidget(): Boolean {
        return AppWidgetManager.getInstance(DramalyApp.context)
            .getAppWidgetIds(DramaLyStampWidget::class.java.componentName).isNotEmpty()
    }

    fun hasWidget(): Boolean {
        // Checks the stamp provider first, then every type in toolsType, and returns on the first
        // one with a placed instance.
        val anniversaryComponentName = DramaLyStampWidget::class.java.componentName
        if (AppWidgetManager.getInstance(DramalyApp.context)
                .getAppWidgetIds(anniversaryComponentName).isNotEmpty()
        ) {
            return true
        }
        toolsType.forEach {
            if (hasWidgetByType(it)) {
                return true
            }
        }
        return false
    }

    fun initWidget(type: ActivityType, appWidgetId: Int) {
        // Only chat widgets get per-id setup when they are created; other types do nothing here.
        when (type) {
            ActivityType.CHAT -> {
                WidgetViewUpdateFactory.create(type)
                    ?.initWidget(appWidgetId)
            }

            else -> {}
        }
    }

    fun removeChatTargetId(widgetId: Int) {
        chatTargetMap.remove(widgetId)
        // The whole map is serialized and saved again after each removal.
        MMKVPersistenceImpl.put(CHAT_TARGET_ID_KEY, chatTargetMap.toJson())
    }

    fun requestPinAppWidget() {
        val appWidgetManager = AppWidgetManager.getInstance(DramalyApp.context)
        // Asks to pin the first widget provider declared by this package; if there is none,
        // nothing happens.
        appWidgetManager.getInstalledProvidersForPackage(DramalyApp.context.packageName, null)
            .firstOrNull()
            ?.let { provider ->
                val pinnedShortcutCallbackIntent: Intent =
                    Intent(DramalyApp.context, AppWidgetPinnedReceiver::class.java)
                // Once the widget is pinned, the launcher calls back through this broadcast to
                // AppWidgetPinnedReceiver.
                val successCallback: PendingIntent = PendingIntent.getBroadcast(
                    DramalyApp.context, 0, pinnedShortcutCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                appWidgetManager.requestPinAppWidget(provider.provider, null, successCallback)
            }
    }

    fun saveChatTargetId(target: Pair<Int, String>) {
        // A widget id that already has a target gets the new one, and the whole map is saved
        // again.
        chatTargetMap[target.first] = target.second
        MMKVPersistenceImpl.put(CHAT_TARGET_ID_KEY, chatTargetMap.toJson())
    }
}
