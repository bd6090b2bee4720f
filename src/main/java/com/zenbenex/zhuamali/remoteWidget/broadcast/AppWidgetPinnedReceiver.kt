/*
 * Broadcast receiver that updates every widget through the widget manager whenever it fires,
 * without reading the context or the intent.
 */
package com.zenbenex.zhuamali.remoteWidget.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenbenex.zhuamali.remoteWidget.dramaLyWidgetManager

/**
 * 用户在桌面放下小组件后（requestPinAppWidget 的回调），刷新所有小组件
 */
class AppWidgetPinnedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        dramaLyWidgetManager.updateWidget()
    }
}
