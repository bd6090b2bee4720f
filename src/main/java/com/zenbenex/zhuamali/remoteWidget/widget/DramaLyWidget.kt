package com.zenbenex.zhuamali.remoteWidget.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle

import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.remoteWidget.dramaLyWidgetManager
import com.zenbenex.zhuamali.utils.TrackCacheUtils

/**
 * 达人小组件
 */
class DramaLyWidget : AppWidgetProvider() {

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        dramaLyWidgetManager.updateWidget(appWidgetManager, appWidgetIds, ActivityType.EXPERT)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        TrackCacheUtils.removeInstalledWidget()
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        dramaLyWidgetManager.initWidget(ActivityType.EXPERT, appWidgetId)
    }
}
