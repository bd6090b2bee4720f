/*
 * Keeps list-style chat tool widgets up to date by serving their items through a
 * RemoteViewsService into a flipper view. Each subclass supplies the provider class, the service,
 * a data helper and the list of `T` items taken from the bean. `updateWidget` casts the marker,
 * takes out the list and resolves the manager and widget ids. Then, inside the data helper's cache
 * callback, it stores the list as JSON under a key built from the widget type and points each
 * widget's flipper at the service, with a click template that opens `DispatchLinkActivity`.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.widget.RemoteViewsService
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.grouptool.bean.ChatToolsWidgetBean
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.remoteWidget.RemoteWidgetMarker
import com.zenbenex.zhuamali.remoteWidget.dramaLyWidgetManager
import com.zenbenex.zhuamali.remoteWidget.componentName
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl
import kotlin.reflect.KClass

abstract class AChatToolsUpdater<T> : AWidgetUpdater<ChatToolsWidgetBean>() {

    /**
     * The component is built from the provider class, so looking up ids by this component finds
     * only instances of that provider.
     */
    override fun getDramLyComponent(): ComponentName = getWidget().java.componentName
    abstract fun getWidget(): KClass<out AppWidgetProvider>

    abstract fun getRemoteService(): KClass<out RemoteViewsService>

    abstract fun getDataHelper(): AWidgetDataHelper<T>

    /**
     * A safe cast, so any other marker type yields null instead of throwing.
     */
    override fun getWidgetData(widgetBean: RemoteWidgetMarker): ChatToolsWidgetBean? {
        return widgetBean as? ChatToolsWidgetBean
    }

    override fun updateWidget(
        widgetBean: RemoteWidgetMarker,
        widgetData: ChatToolsWidgetBean,
        wrapper: AvatarMaterialWrapper
    ) {


        // A null list stops the update before any cache or view work; an empty list still goes
        // through.
        val toolsData = getToolsBean(widgetData) ?: return
        // Uses the inherited manager and ids when they are set, and otherwise looks up every
        // instance of this provider.
        val appWidgetManager = appWidgetManager ?: AppWidgetManager.getInstance(DramalyApp.context)
        val allWidgetIds = appWidgetIds ?: appWidgetManager.getAppWidgetIds(getDramLyComponent())

        val dataHelper = getDataHelper()

        deleteWidgetOtherDayImage()
        dataHelper.cacheWidgetData(toolsData){
            dataHelper.deleteLastCache()
            for (appWidgetId in allWidgetIds) {
                //获取AppWidget 布局
                val remoteViews = createRemoteView(R.layout.layout_remote_widget_adapter_flipper)
                // This runs once per widget id with the same key and value, so the stored JSON is
                // the same for every instance.
                MMKVPersistenceImpl.put(dramaLyWidgetManager.getDataCacheKey(widgetData.type),toJson(toolsData))


                //通过Intent关联远程RemoteViewsFactory类
                val intent = Intent(DramalyApp.context, getRemoteService().java)
                // 设置适配器
                remoteViews.setRemoteAdapter(R.id.flipper, intent)
                // Tells the framework the collection changed, so the service's factory reloads its
                // items for this id.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.flipper)
                val dispatchIntent = Intent(DramalyApp.context, DispatchLinkActivity::class.java)
                dispatchIntent.putExtra("isFromWidget", true)
                // Items in the flipper fill in this template, so every item click reaches
                // `DispatchLinkActivity` with `isFromWidget` set.
                remoteViews.setPendingIntentTemplate(R.id.flipper, getPendingIntent(dispatchIntent))

                //通知 AppWidgetManager 更新组件
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    /**
     * Returning null skips the update entirely.
     */
    abstract fun getToolsBean(widgetData: ChatToolsWidgetBean): List<T>?

}
