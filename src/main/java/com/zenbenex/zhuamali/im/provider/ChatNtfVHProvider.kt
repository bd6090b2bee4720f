/*
 * Binds chat notification messages into a single text row of the chat list. onBindContent unwraps
 * the converted message, shows the row, enables link clicks, then dispatches on the operation code
 * to a helper that sets tvContent, mostly through the base class's fixTextToSpan. Unlike the group
 * variant, creation notices hide the whole row. Chat-tool updates get spans whose taps either post
 * a ChatToolsClickEvent or open a profile page.
 */
package com.zenbenex.zhuamali.im.provider

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.method.LinkMovementMethodCompat
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.databinding.ItemGroupNtfBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.toLongOrDefault
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.isGroup
import com.zenbenex.zhuamali.im.message.ChatNtfMessage
import com.zenbenex.zhuamali.im.message.ChatNtfOperationType
import com.zenbenex.zhuamali.main.event.ChatToolsClickEvent
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.utils.LogUtils
import org.greenrobot.eventbus.EventBus

class ChatNtfVHProvider : ANotificationVHProvider<ItemGroupNtfBinding, ChatNtfMessage>() {

    /**
     * Holds the ActivityType codes that showToolsUpdate treats as chat tools; any other clicked id
     * is taken as a user id.
     */
    private val chatTools by lazy {
        listOf(
            ActivityType.ALBUM.type, ActivityType.ANNIVERSARY.type, ActivityType.EXPERT.type
        )
    }


    override fun messageObjectName(): String {
        return "DR:ChatNtfMsg"
    }

    override fun onBindContent(
        holder: MessageVH<ItemGroupNtfBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: ChatNtfMessage?
    ) {
        // A null converted message ends the bind before the row is made visible, which leaves a
        // recycled row in its earlier state.
        val msg = convertMessage ?: run {
            LogUtils.error("kvt ChatNtfVHProvider onBindContent msg == null")
            return
        }
        // This must run before the dispatch, because the CREATE branch hides the root and a holder
        // reused for another operation would otherwise stay hidden.
        holder.binding.root.makeVisible()
        // Without a link movement method, the spans' click handlers, including onClick, would
        // never fire.
        holder.binding.tvContent.movementMethod = LinkMovementMethodCompat.getInstance()
        // An operation code with no branch leaves the previous text in place.
        when {
            msg.operation == ChatNtfOperationType.CLEAR_SCREEN.value -> holder.binding.tvContent.showClear(
                msg
            )

            msg.operation == ChatNtfOperationType.RENAME.value -> holder.binding.tvContent.showRename(
                msg
            )

            msg.operation == ChatNtfOperationType.ADD.value -> holder.binding.tvContent.showAdd(
                msg
            )

            msg.operation == ChatNtfOperationType.KICKED.value -> holder.binding.tvContent.showKicked(
                msg
            )

            msg.operation == ChatNtfOperationType.QUIT.value -> holder.binding.tvContent.showQuit(
                msg
            )

            msg.operation == ChatNtfOperationType.DISMISS.value -> holder.binding.tvContent.showDismiss(
                msg
            )

            msg.operation == ChatNtfOperationType.CREATE.value -> holder.binding.root.makeGone() // 创建不展示

            msg.operation == ChatNtfOperationType.OWNER_CHANGE.value -> holder.binding.tvContent.showOwnerChange(
                msg
            )//转让

            msg.operation == ChatNtfOperationType.AUDIT_FAIL.value -> {
                holder.binding.tvContent.text = getStrRes(R.string.audit_failed)
            }

            msg.operation == ChatNtfOperationType.CHAT_TOOL_UPDATE.value -> {
                holder.binding.tvContent.showToolsUpdate(msg, item)
            }
        }

    }

    /**
     * Clear-screen text skips fixTextToSpan.
     */
    private fun TextView.showClear(msg: ChatNtfMessage) {
        text = msg.getContentMsg()
    }

    private fun TextView.showAdd(msg: ChatNtfMessage) {
        text = fixTextToSpan(msg.getContentMsg())
    }

    private fun TextView.showKicked(msg: ChatNtfMessage) {
        text = fixTextToSpan(msg.getContentMsg())
    }

    private fun TextView.showQuit(msg: ChatNtfMessage) {
        text = fixTextToSpan(msg.getContentMsg())
    }

    private fun TextView.showDismiss(msg: ChatNtfMessage) {
        text = fixTextToSpan(msg.getContentMsg())
    }

    private fun TextView.showRename(msg: ChatNtfMessage) {
        text = fixTextToSpan(msg.getContentMsg())
    }

    private fun TextView.showOwnerChange(convertMessage: ChatNtfMessage) {
        text = fixTextToSpan(convertMessage.getContentMsg())
    }

    /**
     * The receiver is AppCompatTextView, so tvContent must be that type for this call to compile.
     * Each span click yields an id string. For example, an id equal to ActivityType.ALBUM.type
     * posts ChatToolsClickEvent(item.targetId, id) on the default EventBus.
     */
    private fun AppCompatTextView.showToolsUpdate(convertMessage: ChatNtfMessage, item: UiMessage) {
        text = fixTextToSpan(convertMessage.getContentMsg(false, item.isGroup), onClick = { id ->
            if (chatTools.contains(id)) {
                EventBus.getDefault().post(ChatToolsClickEvent(item.targetId, id))
            } else {
                // With no top activity the tap does nothing. Otherwise the id is parsed with
                // toLongOrDefault and passed to ProfileInfoActivity.start.
                AppStateObservable.topActivity?.let {
                    ProfileInfoActivity.start(it, id.toLongOrDefault())
                }

            }
        })
    }
}
