/*
 * Binds group notification messages into a single text row of the chat list. onBindContent unwraps
 * the converted message, makes the row visible, enables link clicks on tvContent, then picks a
 * helper by comparing the message's operation code with ChatNtfOperationType values. Every helper
 * except the clear-screen one passes the message content through the base class's fixTextToSpan
 * before setting it. Audit failure shows a fixed string resource instead of any message content.
 */
package com.zenbenex.zhuamali.im.provider

import android.widget.TextView
import androidx.core.text.method.LinkMovementMethodCompat
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemGroupNtfBinding
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.ChatGroupNtfMessage
import com.zenbenex.zhuamali.im.message.ChatNtfOperationType
import com.zenbenex.zhuamali.utils.LogUtils

class ChatGroupNtfVHProvider : ANotificationVHProvider<ItemGroupNtfBinding, ChatGroupNtfMessage>() {

    override fun messageObjectName(): String {
        return "DR:ChatGroupNtfMsg"
    }

    override fun onBindContent(
        holder: MessageVH<ItemGroupNtfBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: ChatGroupNtfMessage?
    ) {
        // With no converted message the bind stops after logging and before the row is made
        // visible, so a recycled row keeps its earlier state.
        val msg = convertMessage ?: run {
            LogUtils.error("kvt ChatNtfVHProvider onBindContent msg == null")
            return
        }
        holder.binding.root.makeVisible()
        holder.binding.tvContent.movementMethod = LinkMovementMethodCompat.getInstance()
        // An operation code that matches no branch leaves tvContent's text untouched, so a reused
        // holder would still show the previous row's text.
        when {
            msg.operation == ChatNtfOperationType.CLEAR_SCREEN.value -> holder.binding.tvContent.showClear(msg)
            msg.operation == ChatNtfOperationType.RENAME.value -> holder.binding.tvContent.showRename(msg)
            msg.operation == ChatNtfOperationType.ADD.value -> holder.binding.tvContent.showAdd(msg)
            msg.operation == ChatNtfOperationType.KICKED.value -> holder.binding.tvContent.showKicked(msg)
            msg.operation == ChatNtfOperationType.QUIT.value -> holder.binding.tvContent.showQuit(msg)
            msg.operation == ChatNtfOperationType.DISMISS.value -> holder.binding.tvContent.showDismiss(msg)
            msg.operation == ChatNtfOperationType.CREATE.value -> holder.binding.tvContent.showAdd(msg) //创建一样展示添加信息
            msg.operation == ChatNtfOperationType.OWNER_CHANGE.value -> holder.binding.tvContent.showOwnerChange(msg) //转让
            msg.operation == ChatNtfOperationType.AUDIT_FAIL.value -> {
                // Reads the string from the provider's context; nothing from the message is shown
                // here.
                holder.binding.tvContent.text = context.getString(R.string.audit_failed)
            }
        }
    }

    /**
     * Clear-screen content is set as it is, without fixTextToSpan.
     */
    private fun TextView.showClear(msg: ChatGroupNtfMessage) {
        text = msg.getContentMsg()
    }

    private fun TextView.showAdd(msg: ChatGroupNtfMessage) {
        text = fixTextToSpan(msg.getContentMsg())
    }

    private fun TextView.showKicked(msg: ChatGroupNtfMessage) {
        text = fixTextToSpan(msg.getContentMsg())
    }

    private fun TextView.showQuit(msg: ChatGroupNtfMessage) {
        text = fixTextToSpan(msg.getContentMsg())
    }

    private fun TextView.showDismiss(msg: ChatGroupNtfMessage) {
        text = fixTextToSpan(msg.getContentMsg())
    }

    private fun TextView.showRename(msg: ChatGroupNtfMessage) {
        text = fixTextToSpan(msg.getContentMsg())
    }

    private fun TextView.showOwnerChange(convertMessage: ChatGroupNtfMessage) {
        text = fixTextToSpan(convertMessage.getContentMsg())
    }
}
