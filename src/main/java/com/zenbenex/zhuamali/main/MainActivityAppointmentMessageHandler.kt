/*
 * Refreshes the activity's appointment message when a chat message that is not offline arrives for
 * the conversation of the room list's appointment item.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.main.adapter.RoomListAdapter

internal class MainActivityAppointmentMessageHandler(private val activity: MainActivity) : suspend (UiMessage) -> Unit {
    override suspend fun invoke(message: UiMessage) {
        if (message.isOffline) {
            return
        }
        // 预约房间会话收到会话消息 获取预约房间,更新预约房间消息
        val appointMentRoom = activity.adapter.items.firstOrNull { it.type == RoomListAdapter.ITEM_TOOL_APPOINTMENT }
            ?: return
        // Nothing happens if the appointment item carries no appointment data.
        val app = appointMentRoom.appointment ?: return
        if (message.message.targetId == app.appointmentConvId) {
            activity.updateAppointMessage()
        }
    }
}
