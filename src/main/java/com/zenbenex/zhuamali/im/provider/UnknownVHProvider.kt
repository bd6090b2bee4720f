/*
 * Renders messages with object name RC:UnknownMsg as a notification-style row showing a fixed
 * notice in place of any content.
 */
package com.zenbenex.zhuamali.im.provider

import com.zenbenex.zhuamali.databinding.ItemUnknownMessageBinding
import com.zenbenex.zhuamali.im.UiMessage
import io.rong.imlib.model.MessageContent

class UnknownVHProvider : ANotificationVHProvider<ItemUnknownMessageBinding, MessageContent>() {
    override fun messageObjectName(): String {
        return "RC:UnknownMsg"
    }

    override fun onBindContent(
        holder: MessageVH<ItemUnknownMessageBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: MessageContent?
    ) {
        holder.binding.showUnknownMessage(
        )
    }

    private fun ItemUnknownMessageBinding.showUnknownMessage(

    ) {
        // The text is constant; the message content and position are never read.
        tvContent.text = "当前版本不支持改消息类型"
    }
}
