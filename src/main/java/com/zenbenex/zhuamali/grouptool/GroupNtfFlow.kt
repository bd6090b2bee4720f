/*
 * Exposes a UI message flow as a flow of group notifications; collecting it collects the upstream
 * through GroupNtfCollector, which unwraps each item.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.GroupNtfMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupNtfFlow(private val upstream: Flow<UiMessage>) : Flow<GroupNtfMessage> {
    override suspend fun collect(collector: FlowCollector<GroupNtfMessage>) {
        upstream.collect(GroupNtfCollector(collector))
    }
}
