/*
 * Exposes a UI message flow as a flow of group status count messages; each collection wraps the
 * downstream collector in GroupStatusCountedCollector, which does the unwrapping.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.GroupStatusCountedMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupStatusCountedFlow(private val upstream: Flow<UiMessage>) :
    Flow<GroupStatusCountedMessage> {
    override suspend fun collect(collector: FlowCollector<GroupStatusCountedMessage>) {
        upstream.collect(GroupStatusCountedCollector(collector))
    }
}
