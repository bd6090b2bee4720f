/*
 * Function object that hands each message to the view model's filterMessage and returns that
 * result.
 */
package com.zenbenex.zhuamali.conversation.viewModel

import io.rong.imlib.model.Message

class UiMessageFilterReference(private val viewModel: ConversationMsgViewModel) : Function1<Message, Boolean> {

    override fun invoke(message: Message): Boolean {
        return viewModel.filterMessage(message)
    }
}
