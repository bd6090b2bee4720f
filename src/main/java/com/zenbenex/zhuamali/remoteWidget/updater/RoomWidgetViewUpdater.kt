/*
 * Renders a group room into a widget through a RoomView. The room comes from the WidgetBean, and a
 * fresh RoomView is created with the parent's context. The room is then converted with
 * convertToRoomViewBean and bound with the avatar wrapper, and the widget is asked to lay out
 * again.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.view.View
import android.widget.FrameLayout
import com.zenbenex.zhuamali.grouptool.bean.WidgetBean
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.GroupRoomBean
import com.zenbenex.zhuamali.main.bean.convertToRoomViewBean
import com.zenbenex.zhuamali.widget.RoomView

class RoomWidgetViewUpdater : AChatToolsWidgetViewUpdater<GroupRoomBean>() {
    override fun getGroupToolsBean(widgetBean: WidgetBean): GroupRoomBean? {
        return widgetBean.room
    }

    override fun onCreateRenderView(parent: FrameLayout, widgetData: GroupRoomBean): View {
        return RoomView(parent.context)
    }

    override fun onBindView(view: View, widgetData: GroupRoomBean, wrapper: AvatarMaterialWrapper) {
        // Any other view type is left untouched, with no error.
        if (view !is RoomView) {
            return
        }
        view.needsLoadedCount = true
        // The listener calls onDraw each time RoomView reports a loaded image, so the widget is
        // drawn again as images arrive after binding.
        view.setOnImageLoadedListener {
            onDraw()
        }
        view.showTvRoomName()
        val roomViewData = widgetData.convertToRoomViewBean()
        view.setData(roomViewData, wrapper)
        // Layout is requested only after the data is set, so the measurement sees the room name
        // and the bound content.
        requestLayout()
    }
}
