/*
 * Contract for setting up and refreshing the home-screen widget; updateWidget accepts nullable
 * room data, avatar wrapper, widget manager and target widget ids.
 */
package com.zenbenex.zhuamali.remoteWidget

import android.appwidget.AppWidgetManager
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.GroupRoomBean

interface IWidgetUpdater {
    fun initWidget()

    fun updateWidget(
        groupRoomBean: GroupRoomBean?,
        wrapper: AvatarMaterialWrapper?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    )
}
