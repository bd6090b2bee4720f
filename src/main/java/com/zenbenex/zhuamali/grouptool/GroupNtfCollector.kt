/*
 * Lets a group notification collector receive UI messages by unwrapping each one's content.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.GroupNtfMessage
import kotlinx.coroutines.flow.FlowCollector

class GroupNtfCollector(private val collector: FlowCollector<GroupNtfMessage>) : FlowCollector<UiMessage> {
    override suspend fun emit(value: UiMessage) {
        // Any other content type makes this cast throw ClassCastException.
        collector.emit(value.message.content as GroupNtfMessage)
    }
}
