/*
 * Predicate that matches a UI message whose uId equals the uId of the wrapped message.
 */
package com.zenbenex.zhuamali.conversation.viewModel

import com.zenbenex.zhuamali.im.UiMessage

import io.rong.imlib.model.Message

class RecalledMessageMatcher(private val message: Message) : Function1<UiMessage, Boolean> {

    override fun invoke(uiMessage: UiMessage): Boolean {
        return uiMessage.uId == message.uId
    }
}
