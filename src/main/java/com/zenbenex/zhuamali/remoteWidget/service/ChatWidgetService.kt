package com.zenbenex.zhuamali.remoteWidget.service

import android.content.Intent
import android.os.IBinder
import android.widget.RemoteViewsService

class ChatWidgetService : RemoteViewsService() {
    /**
     * This only delegates to RemoteViewsService.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return super.onBind(intent)
    }

    /**
     * Each call returns a new ChaFactory for the widget id that the intent carries.
     */
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return ChaFactory().apply { setWidgetId(intent?.getIntExtra("WIDGET_ID_KEY", -1)) }
    }
}
