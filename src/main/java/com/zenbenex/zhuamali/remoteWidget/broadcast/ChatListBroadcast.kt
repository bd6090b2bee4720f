/*
 * Redraws a chat list widget when a broadcast names its widget id. The friend list is loaded on
 * the main scope with a time limit, and the widget is rebuilt only if some friends come back. The
 * list rows are fed by ChatWidgetService through a remote adapter, and taps on rows go through a
 * template that sends ChatSelectedBroadcast with the same widget id.
 */
package com.zenbenex.zhuamali.remoteWidget.broadcast

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.remoteWidget.service.ChatWidgetService
import com.zenbenex.zhuamali.remoteWidget.updater.createRemoteView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class ChatListBroadcast : BroadcastReceiver() {

    /**
     * Created on first use per receiver instance, so launched work runs on the main dispatcher.
     */
    val scope by lazy {
        MainScope()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val widgetId = intent?.getIntExtra("WIDGET_ID_KEY",-1).orDefault(-1)
        // A missing extra reads as -1, so nothing is loaded.
        if (widgetId<0) return
        scope.launch {
            // 800 * 5 gives a 4000 ms limit, and on timeout the result is null, so the widget is
            // left as it was.
            val listFriend = withTimeoutOrNull(800 * 5) {
                friendRelationManager.getAvailableFriendSync()
            }
            if (!listFriend.isNullOrEmpty())
                updateListWidget(widgetId)
        }
    }

    private fun updateListWidget(widgetId: Int) {
        val instance = AppWidgetManager.getInstance(DramalyApp.context)
        val remoteViews = createRemoteView(R.layout.widget_dramaly_chat_list_view)
        //service
        val service = Intent(DramalyApp.context, ChatWidgetService::class.java)
        service.putExtra("WIDGET_ID_KEY", widgetId)
        // The extras alone do not tell two widgets' intents apart, so the data carries them too.
        service.data = Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME))
        remoteViews.setRemoteAdapter(R.id.list_view, service)
        // The widget gets null views first and its list data is marked changed, and the full views
        // are applied at the end.
        instance.updateAppWidget(widgetId, null)
        instance.notifyAppWidgetViewDataChanged(widgetId, R.id.list_view)

        val intent = Intent(DramalyApp.context, ChatSelectedBroadcast::class.java)
        intent.putExtra("WIDGET_ID_KEY", widgetId)
        // Using widgetId as the request code keeps one PendingIntent per widget,
        // FLAG_UPDATE_CURRENT refreshes its extras, and FLAG_MUTABLE lets each row's fill-in
        // intent merge its extras into this template.
        val pendingIntent = PendingIntent.getBroadcast(
            DramalyApp.context, widgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_MUTABLE)
        )
        remoteViews.setPendingIntentTemplate(R.id.list_view, pendingIntent)

        instance.updateAppWidget(widgetId, remoteViews)
    }
}
