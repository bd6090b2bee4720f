/*
 * An app widget provider whose update, deletion and option-change callbacks delegate to the shared
 * dramaLyWidgetManager with the CHAT activity type; its other overrides only call super.
 */
package com.zenbenex.zhuamali.remoteWidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.utils.TrackCacheUtils

/**
 * Implementation of App Widget functionality.
 */
class DramaLyWidget : AppWidgetProvider() {
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // Updates all given ids through the manager; super is not called here.
        dramaLyWidgetManager.updateWidget(appWidgetManager, appWidgetIds, ActivityType.CHAT)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // Each deleted widget id has its stored chat target removed, and then the installed-widget
        // record is cleared once for the whole batch.
        appWidgetIds?.forEach {
            dramaLyWidgetManager.removeChatTargetId(it)
        }
        TrackCacheUtils.removeInstalledWidget()
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // Any options change, such as a resize, re-initialises that single widget.
        dramaLyWidgetManager.initWidget(ActivityType.CHAT, appWidgetId)
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }
}
