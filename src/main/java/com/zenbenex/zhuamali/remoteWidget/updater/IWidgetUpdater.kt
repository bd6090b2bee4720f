/*
 * Common entry point for the widget updaters returned by WidgetViewUpdateFactory. A caller can
 * initialise a widget and then push new data for one ActivityType. It may also pass its own
 * AppWidgetManager and widget ids, which an implementation can use instead of looking them up
 * itself.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.remoteWidget.RemoteWidgetMarker

interface IWidgetUpdater {

    /**
     * StampFlipperUpdater uses this component to look up every widget id when no ids were passed
     * in.
     */
    fun getDramLyComponent(): ComponentName

    // 初始化小部件
    fun initWidget(widgetId: Int = -1)

    // 更新远程小部件
    // widgetBean: 更新的数据类
    fun updateRemoteWidget(
        widgetBean: RemoteWidgetMarker? = null,
        wrapper: AvatarMaterialWrapper? = null,
        appWidgetManager: AppWidgetManager? = null,
        appWidgetIds: IntArray? = null,
        type: ActivityType,
    )

}
