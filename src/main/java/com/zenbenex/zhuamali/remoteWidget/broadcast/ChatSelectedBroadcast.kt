/*
 * Handles a chat picked from the list widget. It first redraws the widget from the chat id already
 * saved for it, or a default view when none is saved. Then, if the broadcast has a non-empty
 * chosen id and a valid widget id, it saves that pair and asks the widget manager to update the
 * widget as a CHAT type. Because the redraw runs before the save, it shows the earlier choice.
 */
package com.zenbenex.zhuamali.remoteWidget.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.remoteWidget.dramaLyWidgetManager
import com.zenbenex.zhuamali.remoteWidget.updater.ChatWidgetViewUpdater

class ChatSelectedBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("TAG", "dev ChatSelectedBroadcast onReceive: ")
        //先显示最后一次显示的 没有再显示默认
        val targetId = intent?.getStringExtra("SELECTED_ID_KEY")
        // A missing widget id becomes -1, which both showLastWidget and the check below reject.
        val widgetId = intent?.getIntExtra("WIDGET_ID_KEY", -1).orDefault(-1)

        showLastWidget(widgetId)
        if (targetId.isNullOrEmpty() || widgetId < 0) return
        // Stored as a pair keyed by widget id, which showLastWidget reads back on the next
        // broadcast.
        dramaLyWidgetManager.saveChatTargetId(widgetId to targetId)
        dramaLyWidgetManager.updateWidget(appWidgetIds = intArrayOf(widgetId), type = ActivityType.CHAT)
    }


    private fun showLastWidget(widgetId: Int) {
        if (widgetId < 0) return
        //最后的视图
        val id = dramaLyWidgetManager.getChatTargetId(widgetId)
        if (!id.isNullOrEmpty()) {
            // The saved chat's detail and the cached avatar material are passed with null as the
            // third argument.
            val detail = conversationDetailManager.getConversationDetail(id)
            val avatarMaterialWrapper =
                AvatarMaterialWrapper(materialCacheManger.getMaterialBean())

            ChatWidgetViewUpdater().updateRemoteWidget(
                detail,
                avatarMaterialWrapper,
                null,
                appWidgetIds = intArrayOf(widgetId),
                type = ActivityType.CHAT
            )
        } else {
            // With no saved id, only the widget id and type are given, and the other arguments
            // keep their defaults.
            ChatWidgetViewUpdater().updateRemoteWidget(
                appWidgetIds = intArrayOf(widgetId),
                type = ActivityType.CHAT
            )
        }
    }
}
