/*
 * Supplies the expert-specific pieces to the shared AChatToolsUpdater base. It reads the expert
 * list from the widget data, creates an ExpertDataHelper for that list, and names DramaLyWidget as
 * the target provider and ExpertWidgetService as the RemoteViewsService.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.appwidget.AppWidgetProvider
import android.widget.RemoteViewsService
import com.zenbenex.zhuamali.grouptool.bean.ChatToolsWidgetBean
import com.zenbenex.zhuamali.grouptool.bean.Expert
import com.zenbenex.zhuamali.remoteWidget.service.ExpertWidgetService
import com.zenbenex.zhuamali.remoteWidget.DramaLyWidget
import kotlin.reflect.KClass

class ExpertWidgetViewUpdater : AChatToolsUpdater<Expert>() {
    override fun getToolsBean(widgetData: ChatToolsWidgetBean): List<Expert>? {
        // May return null when the widget data carries no expert list.
        return widgetData.expert
    }

    override fun getDataHelper(): AWidgetDataHelper<Expert> {
        // A new helper is created on every call, so no cached state is shared between calls.
        return ExpertDataHelper()
    }

    override fun getWidget(): KClass<out AppWidgetProvider> {
        return DramaLyWidget::class
    }

    override fun getRemoteService(): KClass<out RemoteViewsService> {
        return ExpertWidgetService::class
    }
}
