/*
 * Suspending callable that wraps the stored message in a new UiMessage and emits it into the view
 * model's cmdMsgFlow.
 */
package com.zenbenex.zhuamali.conversation.viewModel

import com.zenbenex.zhuamali.im.UiMessage

import io.rong.imlib.model.Message

class ReceivedMessageEmitCoroutine(
    private val viewModel: ConversationMsgViewModel,
    private val message: Message
) {

    suspend operator fun invoke() {
        viewModel.cmdMsgFlow.emit(UiMessage(message))
    }
}
