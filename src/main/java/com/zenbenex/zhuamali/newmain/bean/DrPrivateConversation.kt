/*
 * Private (single) conversation item for the IMKit conversation list, built from a Context and a
 * Conversation.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.content.Context
import io.rong.imkit.conversationlist.model.SingleConversation
import io.rong.imlib.model.Conversation

class DrPrivateConversation(
    context: Context,
    conversation: Conversation
) : SingleConversation(
    context,
    conversation
) {
    /**
     * Adds no behavior of its own and passes every update straight to SingleConversation.
     */
    override fun onConversationUpdate(conversation: Conversation?) {
        super.onConversationUpdate(conversation)
    }
}
