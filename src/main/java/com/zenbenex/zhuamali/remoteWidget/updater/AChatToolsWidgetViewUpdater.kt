/*
 * Draws widget content off-screen and shows it as a single bitmap in RemoteViews. `updateWidget`
 * records the type, group and room ids from the `WidgetBean` and builds a detached FrameLayout. It
 * then has the subclass create and bind a content view. `onDraw` must come afterwards: it measures
 * and lays out that layout, snapshots the content view, optionally rounds its corners, and sets
 * the image with a click intent on each widget. The fields set in `updateWidget` are read later by
 * `onDraw` and the click extras, so the two calls share state across instances of the subclass.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.grouptool.bean.WidgetBean
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.remoteWidget.RemoteWidgetMarker
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyStampWidget
import com.zenbenex.zhuamali.remoteWidget.DramaLyWidget

abstract class AChatToolsWidgetViewUpdater<T> : AWidgetUpdater<T>() {

    abstract fun getGroupToolsBean(widgetBean: WidgetBean): T?


    private var renderView: FrameLayout? = null

    private var contentView: View? = null

    /**
     * Passed on as the `type` extra of the click intent, through the `redirectUrl` parameter.
     */
    var type = ""
    private var groupId = 0L
    private var roomId = 0L


    /**
     * Always the stamp widget's component, whatever the subclass.
     */
    override fun getDramLyComponent(): ComponentName {
        return ComponentName(DramalyApp.context, DramaLyStampWidget::class.java)
    }

    override fun getWidgetData(widgetBean: RemoteWidgetMarker): T? {
        // Precondition: the marker must be a `WidgetBean`, or this cast throws ClassCastException.
        return getGroupToolsBean(widgetBean as WidgetBean)
    }


    override fun updateWidget(widgetBean: RemoteWidgetMarker, widgetData: T, wrapper: AvatarMaterialWrapper) {
        type = (widgetBean as WidgetBean).type
        groupId = widgetBean.groupId
        roomId = widgetBean.roomId
        val frameShotLayout = FrameLayout(context)
        renderView = frameShotLayout
        // A null view ends the update here, so nothing is attached to the new layout.
        val onCreateView = onCreateRenderView(frameShotLayout, widgetData) ?: return
        contentView = onCreateView
        // Default params are applied only when the subclass left them unset, so the view can be
        // measured.
        if (onCreateView.layoutParams == null) {
            onCreateView.layoutParams = defaultLayoutParams
        }
        frameShotLayout.addView(onCreateView)


        // Binding runs after the view is attached to its parent layout.
        onBindView(onCreateView, widgetData, wrapper)
    }

    /**
     * When true, the snapshot goes through `cutBitmap` before it is shown.
     */
    open fun needCutRadius(): Boolean {
        return true
    }

    abstract fun onCreateRenderView(parent: FrameLayout, widgetData: T): View?

    open fun onBindView(view: View, widgetData: T, wrapper: AvatarMaterialWrapper) {

    }

    /**
     * Layout comes before the snapshot because `drawToBitmap` throws on a view that hasn't been
     * laid out. `runCatching` swallows that and any other failure, leaving the widget unchanged. A
     * null content view draws nothing.
     */
    fun onDraw() {
        requestLayout()
        runCatching {
            contentView?.drawToBitmap(Bitmap.Config.ARGB_8888)?.let {
                if (!needCutRadius()) {
                    updateRemoteView(it, type, appWidgetManager, appWidgetIds)
                } else {
                    updateRemoteView(cutBitmap(it), type, appWidgetManager, appWidgetIds)
                }
            }
        }
    }

    /**
     * Measures with the inherited specs and places the layout at the origin at its measured size,
     * falling back through `orDefault` when the view is null.
     */
    fun requestLayout() {
        renderView?.measure(widthMeasureSpace, heightMeasure)
        renderView?.layout(0, 0,
            renderView?.measuredWidth.orDefault(), renderView?.measuredHeight.orDefault())
    }

    /**
     * Shows the logout drawable on the `DramaLyWidget` component, with a click intent that carries
     * no extras.
     */
    private fun updateLogoutWidget() {
        val appWidgetManager = AppWidgetManager.getInstance(DramalyApp.context)
        val views = RemoteViews(DramalyApp.context.packageName, getDefaultLayout())
        val watchWidget = ComponentName(DramalyApp.context, DramaLyWidget::class.java)
        val dispatchIntent = Intent(DramalyApp.context, DispatchLinkActivity::class.java)
        views.setImageViewResource(R.id.iv_content, R.drawable.icon_drama_ly_widget_logout)
        val dispatchPendingIntent = getPendingIntent(dispatchIntent)
        views.setOnClickPendingIntent(R.id.fl_content, dispatchPendingIntent)
        appWidgetManager.updateAppWidget(watchWidget, views)
    }

    private fun updateRemoteView(
        bitmap: Bitmap?,
        redirectUrl: String,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // Without a bitmap no widget is touched.
        bitmap ?: return
        val manager = appWidgetManager ?: AppWidgetManager.getInstance(DramalyApp.context)
        val ids = appWidgetIds ?: manager.getAppWidgetIds(getDramLyComponent())
        // When no ids are found, it falls back to updating the `DramaLyWidget` component by name,
        // not the stamp component.
        if (ids.isNotEmpty()) {
            for (appWidgetId in ids) {
                // Builds new RemoteViews for each id, so each widget gets its own full update.
                val views = RemoteViews(DramalyApp.context.packageName, R.layout.widget_dramaly_remote_view)
                val dispatchIntent = Intent(DramalyApp.context, DispatchLinkActivity::class.java).apply {
                    putExtra("isFromWidget", true)
                    putExtra("type", redirectUrl)
                    putExtra("groupId", groupId)
                    putExtra("roomId", roomId)
                }

                val dispatchPendingIntent = getPendingIntent(dispatchIntent)
                views.setImageViewBitmap(R.id.iv_content, bitmap)
                views.setOnClickPendingIntent(R.id.fl_content, dispatchPendingIntent)
                manager.updateAppWidget(appWidgetId, views)
            }
        } else {
            updateRemoteViewByName(bitmap, redirectUrl, manager)
        }
    }

    /**
     * Does the same update as the per-id loop, but applies it to every instance of `DramaLyWidget`
     * at once.
     */
    private fun updateRemoteViewByName(bitmap: Bitmap, redirectUrl: String, appWidgetManager: AppWidgetManager) {
        val views = RemoteViews(DramalyApp.context.packageName, R.layout.widget_dramaly_remote_view)
        val watchWidget = ComponentName(DramalyApp.context, DramaLyWidget::class.java)
        val dispatchIntent = Intent(DramalyApp.context, DispatchLinkActivity::class.java)
        dispatchIntent.putExtra("isFromWidget", true)
        dispatchIntent.putExtra("type", redirectUrl)
        dispatchIntent.putExtra("groupId", groupId)
        dispatchIntent.putExtra("roomId", roomId)
        val dispatchPendingIntent = getPendingIntent(dispatchIntent)
        views.setImageViewBitmap(R.id.iv_content, bitmap)
        views.setOnClickPendingIntent(R.id.fl_content, dispatchPendingIntent)
        appWidgetManager.updateAppWidget(watchWidget, views)
    }

    private fun getDefaultLayout(): Int {
        return R.layout.widget_dramaly_remote_view
    }

}
