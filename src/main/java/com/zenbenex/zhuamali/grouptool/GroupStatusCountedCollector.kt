/*
 * Lets a status count collector receive UI messages by unwrapping each one's content and passing
 * it on.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.GroupStatusCountedMessage
import kotlinx.coroutines.flow.FlowCollector

class GroupStatusCountedCollector(private val collector: FlowCollector<GroupStatusCountedMessage>) :
    FlowCollector<UiMessage> {
    override suspend fun emit(value: UiMessage) {
        // Other content types throw ClassCastException here.
        collector.emit(value.message.content as GroupStatusCountedMessage)
    }
}
