/*
 * Connects the album tool to its home-screen widget. It names the RemoteViewsService and
 * AppWidgetProvider classes and creates a new AlbumDataHelper on each call. It also picks the
 * album list out of the shared chat-tools widget data.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.appwidget.AppWidgetProvider
import android.widget.RemoteViewsService
import com.zenbenex.zhuamali.grouptool.bean.Album
import com.zenbenex.zhuamali.grouptool.bean.ChatToolsWidgetBean
import com.zenbenex.zhuamali.remoteWidget.service.AlbumWidgetService
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyAlbumWidget
import kotlin.reflect.KClass

class AlbumWidgetViewUpdater : AChatToolsUpdater<Album>() {
    override fun getRemoteService(): KClass<out RemoteViewsService> = AlbumWidgetService::class
    override fun getWidget(): KClass<out AppWidgetProvider> = DramaLyAlbumWidget::class
    override fun getDataHelper(): AWidgetDataHelper<Album>
        = AlbumDataHelper()

    /**
     * The list is returned as is, and a null album list stays null.
     */
    override fun getToolsBean(widgetData: ChatToolsWidgetBean): List<Album>? {
        return widgetData.album
    }
}
