/*
 * Exposes a UI message flow as a flow of group status messages, collecting the upstream through a
 * GroupStatusCollector built around the downstream collector.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.GroupStatusMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupStatusFlow(private val upstream: Flow<UiMessage>) : Flow<GroupStatusMessage> {
    override suspend fun collect(collector: FlowCollector<GroupStatusMessage>) {
        upstream.collect(GroupStatusCollector(collector))
    }
}
