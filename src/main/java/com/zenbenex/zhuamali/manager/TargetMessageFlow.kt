/*
 * Adapts an untyped flow of UiMessage items into a flow of their message contents, mapping each
 * item as it is collected.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.im.UiMessage
import io.rong.imlib.model.MessageContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TargetMessageFlow(private val upstream: Flow<Any?>) : Flow<MessageContent> {
    override suspend fun collect(collector: FlowCollector<MessageContent>) {
        upstream.collect {
            // Each upstream item must be a non-null UiMessage; anything else makes the cast throw
            // and ends collection.
            collector.emit((it as UiMessage).message.content)
        }
    }
}
