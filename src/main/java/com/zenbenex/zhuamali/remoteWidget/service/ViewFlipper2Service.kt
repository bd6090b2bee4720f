/*
 * Uses the same service pattern as StampWidgetService but returns a new FlipperFactory2 on each
 * request, ignoring the intent. onBind only delegates to the superclass.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import android.content.Intent
import android.os.IBinder
import android.widget.RemoteViewsService

class ViewFlipper2Service : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return FlipperFactory2()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return super.onBind(intent)
    }
}
