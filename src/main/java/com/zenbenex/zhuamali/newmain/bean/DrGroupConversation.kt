/*
 * Group conversation item for the IMKit conversation list, built from a Context and a
 * Conversation.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.content.Context
import io.rong.imkit.conversationlist.model.GroupConversation
import io.rong.imlib.model.Conversation

class DrGroupConversation(
    context: Context,
    conversation: Conversation
) : GroupConversation(
    context,
    conversation
) {
    /**
     * Adds no behavior of its own and passes every update straight to GroupConversation.
     */
    override fun onConversationUpdate(conversation: Conversation?) {
        super.onConversationUpdate(conversation)
    }
}
