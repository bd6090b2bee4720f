/*
 * Sends a widget tap to the right screen, returning unless the intent has isFromWidget set to
 * true, then branching on its "type" extra. Stamp taps open MarkDescActivity, expert, album and
 * anniversary taps open a conversation that also gets the type under "chat_tools_key", and chat
 * taps open a plain conversation.
 */
package com.zenbenex.zhuamali.remoteWidget

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.newmain.ui.mark.MarkDescActivity
import io.rong.imlib.model.Conversation

//from 桌面窗口点击 跳转
fun enterFromWidget(activity: Activity, intent: Intent) {
    // takeIf turns false into null so the elvis returns, and a missing extra counts as false.
    intent.getBooleanExtra("isFromWidget", false).takeIf { it } ?: return
    val type = intent.getStringExtra("type")
    if (type == ActivityType.STAMP.type) {
        val stampId = intent.getLongExtra("stampId", -1)
        val giveLike = intent.getIntExtra("stamp_like", -1)
        // A missing stampId reads as -1 and stops here, while a missing like value stays -1 and is
        // passed on.
        if (stampId < 0) return
        MarkDescActivity.start(activity, stampId, giveLike)
    } else if (type == ActivityType.EXPERT.type || type == ActivityType.ALBUM.type || type == ActivityType.ANNIVERSARY.type) {
        val targetId = intent.getStringExtra("target_id_key")
        // A missing conversation type reads as 1, which maps to PRIVATE; any other value maps to
        // GROUP.
        val chatType = intent.getIntExtra("conversation_type_key", 1)

        //额外传入 type
        val chatToolType = intent.getStringExtra("type")
        // A null or empty target id ends without launching anything.
        if (targetId.isNullOrEmpty()) return
        conversationLauncher.launch(
            targetId,
            "",
            if (chatType == 1) Conversation.ConversationType.PRIVATE else Conversation.ConversationType.GROUP,
            bundleOf("chat_tools_key" to chatToolType)
        )
    } else if (type == ActivityType.CHAT.type) {
        val targetId = intent.getStringExtra("target_id_key")
        val chatType = intent.getIntExtra("conversation_type_key", 1)

        if (targetId.isNullOrEmpty()) return
        conversationLauncher.launch(
            targetId,
            "",
            if (chatType == 1) Conversation.ConversationType.PRIVATE else Conversation.ConversationType.GROUP
        )
    }
}
