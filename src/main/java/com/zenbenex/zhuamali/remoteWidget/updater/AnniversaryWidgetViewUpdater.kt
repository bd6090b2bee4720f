/*
 * Connects the anniversary tool to its widget. It names the RemoteViewsService and
 * AppWidgetProvider classes and creates a new AnniversaryDataHelper on each call. It reads the
 * anniversary items from the memory list of the chat-tools widget data, passing a null list
 * through unchanged.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.appwidget.AppWidgetProvider
import android.widget.RemoteViewsService
import com.zenbenex.zhuamali.grouptool.bean.AnniversaryBean
import com.zenbenex.zhuamali.grouptool.bean.ChatToolsWidgetBean
import com.zenbenex.zhuamali.remoteWidget.service.AnniversaryWidgetService
import com.zenbenex.zhuamali.remoteWidget.widget.DramaLyAnniversaryWidget
import kotlin.reflect.KClass

class AnniversaryWidgetViewUpdater :
    AChatToolsUpdater<AnniversaryBean>() {
    override fun getRemoteService(): KClass<out RemoteViewsService> = AnniversaryWidgetService::class
    override fun getWidget(): KClass<out AppWidgetProvider> = DramaLyAnniversaryWidget::class
    override fun getDataHelper(): AWidgetDataHelper<AnniversaryBean>
        = AnniversaryDataHelper()
    override fun getToolsBean(widgetData: ChatToolsWidgetBean): List<AnniversaryBean>? {
        return widgetData.memory
    }
}
