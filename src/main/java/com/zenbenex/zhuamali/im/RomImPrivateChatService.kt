/*
 * Reuses the group chat service for one-to-one chats by pinning the conversation type to PRIVATE,
 * and exposes one lazily created shared instance.
 */
package com.zenbenex.zhuamali.im

import io.rong.imlib.model.Conversation

/**
 * 私聊
 */
class RomImPrivateChatService : RongImGroupChatService() {

    companion object {
        @JvmStatic
        val instance by lazy { RomImPrivateChatService() }
    }

    // 私聊的会话类型固定，设置值被忽略
    override var conversationType: Conversation.ConversationType
        get() = Conversation.ConversationType.PRIVATE
        set(value) {}
}
