/*
 * Base app widget provider set up with one ActivityType. Updates and option changes go to the
 * shared widget manager together with that type, and a deletion clears the installed-widget
 * record.
 */
package com.zenbenex.zhuamali.remoteWidget.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle

import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.remoteWidget.dramaLyWidgetManager
import com.zenbenex.zhuamali.utils.TrackCacheUtils

/**
 * 工具类小组件（达人、相册、纪念日、点滴）：按类型更新，删除时清掉安装记录
 */
abstract class AToolsWidget(private val type: ActivityType) : AppWidgetProvider() {

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // Passes the ids and the type straight through to the manager.
        dramaLyWidgetManager.updateWidget(appWidgetManager, appWidgetIds, type)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // Runs on every deletion, whichever ids are deleted and however many remain.
        TrackCacheUtils.removeInstalledWidget()
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // A change in options, such as a resize, re-initialises only this widget id for the type.
        dramaLyWidgetManager.initWidget(type, appWidgetId)
    }
}
