/*
 * Accepts a UiMessage whose conversation type equals the given one, whatever its target id.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.im.UiMessage

import io.rong.imlib.model.Conversation

class ConversationTypeFilter(private val conversationType: Conversation.ConversationType) :
    (UiMessage) -> Boolean {
    override fun invoke(uimessage: UiMessage): Boolean = uimessage.message.conversationType == conversationType
}
