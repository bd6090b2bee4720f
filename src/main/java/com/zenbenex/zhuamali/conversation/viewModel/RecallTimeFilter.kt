/*
 * Predicate that picks messages sent before a recall time for removal.
 */
package com.zenbenex.zhuamali.conversation.viewModel

import com.zenbenex.zhuamali.im.UiMessage

import io.rong.imlib.model.Conversation

class RecallTimeFilter(
    private val viewModel: ConversationMsgViewModel,
    private val operatorUserId: String,
    private val recallTime: Long
) : Function1<UiMessage, Boolean> {
    override fun invoke(uiMessage: UiMessage): Boolean {
        // Outside private chats, only the operator's own earlier messages match; in a private
        // chat, any message matches. For example, a recallTime of 1000 matches a message sent at
        // 999 but not one sent at 1000.
        return if (viewModel.conversationType != Conversation.ConversationType.PRIVATE)
            uiMessage.senderUserId == operatorUserId && uiMessage.sentTime < recallTime
        else
            uiMessage.sentTime < recallTime
    }
}
