/*
 * Widget updater with nothing to show: getWidgetData returns null for every marker.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import com.zenbenex.zhuamali.grouptool.bean.WidgetBean
import com.zenbenex.zhuamali.remoteWidget.RemoteWidgetMarker

class EmptyWidgetViewUpdater : AWidgetUpdater<WidgetBean>() {
    override fun getWidgetData(widgetBean: RemoteWidgetMarker): WidgetBean? {
        return null
    }

}
