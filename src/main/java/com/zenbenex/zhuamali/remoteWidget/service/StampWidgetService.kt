/*
 * A widget collection service that gives every onGetViewFactory request a new StampFactory and
 * ignores the intent. onBind only delegates to RemoteViewsService.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import android.content.Intent
import android.os.IBinder
import android.widget.RemoteViewsService

class StampWidgetService: RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return StampFactory()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return super.onBind(intent)
    }
}
