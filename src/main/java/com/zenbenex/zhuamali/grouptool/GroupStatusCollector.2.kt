package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.GroupStatusMessage
import kotlinx.coroutines.flow.FlowCollector

class GroupStatusCollector(private val collector: FlowCollector<GroupStatusMessage>) : FlowCollector<UiMessage> {
    override suspend fun emit(value: UiMessage) {
        // Unchecked cast: any other content type throws ClassCastException and ends collection.
        collector.emit(value.message.content as GroupStatusMessage)
    }
}
