/*
 * Pushes a list of stamps into the flipper of every DramaLyStampWidget instance. The marker is
 * cast to StampListBean, and null or empty stamp data is ignored. Otherwise mood-center stamps are
 * filtered out and the rest are cached through StampWidgetHelper. Only when that caching calls
 * back is each widget rebuilt: the list is stored as JSON under KEY_STAMP_LIST, a service is
 * attached as the flipper's adapter, and a click template that opens DispatchLinkActivity is set.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.newmain.bean.StampListBean
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.remoteWidget.RemoteWidgetMarker
import com.zenbenex.zhuamali.remoteWidget.service.StampWidgetFactory2Helper
import com.zenbenex.zhuamali.remoteWidget.service.StampWidgetService
import com.zenbenex.zhuamali.remoteWidget.service.ViewFlipper2Service
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyStampWidget
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl

class StampFlipperUpdater : AWidgetUpdater<StampListBean>() {
    companion object {
        /**
         * MMKV key under which the filtered stamp list is stored as JSON before each widget is
         * refreshed.
         */
        private const val KEY_STAMP_LIST = "stamp_list_key"
    }

    override fun getWidgetData(widgetBean: RemoteWidgetMarker): StampListBean? {
        // Safe cast, so any marker that is not a StampListBean gives null.
        return widgetBean as? StampListBean
    }

    override fun updateWidget(
        widgetBean: RemoteWidgetMarker,
        widgetData: StampListBean,
        wrapper: AvatarMaterialWrapper,
    ) {
        widgetData.data?.let {
            // An empty list returns early, so the widgets keep whatever they showed before.
            if (it.isNullOrEmpty()) {
                return
            }
            // Fields from the base class take priority. Without them, the manager comes from the
            // app context and the ids are those of every DramaLyStampWidget instance.
            val appWidgetManager = appWidgetManager ?: AppWidgetManager.getInstance(DramalyApp.context)
            val widgetIds =
                appWidgetIds ?: appWidgetManager.getAppWidgetIds(getDramLyComponent())

            updateByFactory(widgetIds, it, appWidgetManager)
        }
    }

    private fun updateByFactory2(
        widgetIds: IntArray,
        stampBeans: MutableList<StampBean>,
        manager: AppWidgetManager,
    ) {
        // Image cleanup runs before anything is cached.
        deleteWidgetOtherDayImage()

        val helper = StampWidgetFactory2Helper()
        val filterList = stampBeans.filter { !it.isMoodCenter }
        val list = ArrayList(filterList)
        // The callback is registered before cacheImageData starts, so it is in place when caching
        // completes.
        helper.setOnDataCacheCallback {
            LogUtils.e("TAG", "ldw StampFlipperUpdater updateWidget2 ")
            widgetIds.forEach { widgetId ->
                val rv = createRemoteView(R.layout.layout_remote_widget_adapter_flipper)
                val intent = Intent(DramalyApp.context, ViewFlipper2Service::class.java)

                // The list is written before the adapter is attached and the data change is
                // signalled.
                MMKVPersistenceImpl.put(KEY_STAMP_LIST, list.toJson())
                rv.setRemoteAdapter(R.id.flipper, intent)
                manager.notifyAppWidgetViewDataChanged(widgetId, R.id.flipper)

                val dIntent = Intent(DramalyApp.context, DispatchLinkActivity::class.java)
                dIntent.putExtra("isFromWidget", true)

                // Clicks on flipper items use this template, which opens DispatchLinkActivity with
                // isFromWidget set to true.
                rv.setPendingIntentTemplate(R.id.flipper, getPendingIntent(dIntent))
                manager.updateAppWidget(widgetId, rv)
            }

        }
        helper.cacheImageData(list)
    }

    /**
     * Same flow as updateByFactory2, but it uses StampWidgetHelper with a completion lambda and
     * StampWidgetService as the adapter service.
     */
    private fun updateByFactory(
        widgetIds: IntArray,
        stampBeans: List<StampBean>,
        manager: AppWidgetManager,
    ) {
        deleteWidgetOtherDayImage()
        val filterList = stampBeans.filter { !it.isMoodCenter }
        val list = ArrayList(filterList)
        val helper = StampWidgetHelper()
        // Widgets are only rebuilt after caching finishes. deleteLastCache runs first inside the
        // callback.
        helper.cacheWidgetData(list) {
            helper.deleteLastCache()
            LogUtils.e("TAG", "ldw StampFlipperUpdater updateWidget1 ")
            widgetIds.forEach { widgetId ->
                val rv = createRemoteView(R.layout.layout_remote_widget_adapter_flipper)
                MMKVPersistenceImpl.put(KEY_STAMP_LIST, list.toJson())
                val intent = Intent(DramalyApp.context, StampWidgetService::class.java)
                rv.setRemoteAdapter(R.id.flipper, intent)
                // Signals the flipper's collection data as changed for this id before
                // updateAppWidget pushes the new RemoteViews.
                manager.notifyAppWidgetViewDataChanged(widgetId, R.id.flipper)

                val dIntent = Intent(DramalyApp.context, DispatchLinkActivity::class.java)
                dIntent.putExtra("isFromWidget", true)

                rv.setPendingIntentTemplate(R.id.flipper, getPendingIntent(dIntent))
                manager.updateAppWidget(widgetId, rv)
            }
        }

    }

    override fun getDramLyComponent(): ComponentName {
        return ComponentName(DramalyApp.context, DramaLyStampWidget::class.java)
    }

}
