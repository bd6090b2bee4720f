/*
 * Accepts a UiMessage only when its conversation type and its target id both equal the given ones.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.im.UiMessage

import io.rong.imlib.model.Conversation

class ConversationTargetFilter(
    private val conversationType: Conversation.ConversationType,
    private val targetId: String
) : (UiMessage) -> Boolean {
    /**
     * Both checks must pass, and target ids are compared case-sensitively.
     */
    override fun invoke(uimessage: UiMessage): Boolean =
        uimessage.message.conversationType == conversationType &&
                uimessage.message.targetId == targetId
}
