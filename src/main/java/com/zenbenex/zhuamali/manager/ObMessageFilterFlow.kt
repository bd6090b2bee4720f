/*
 * Filters a UiMessage flow by a predicate, wrapping each downstream collector in
 * ObMessageFilterCollector when collection starts.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.im.UiMessage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObMessageFilterFlow(
    private val source: Flow<UiMessage>,
    private val predicate:(UiMessage) -> Boolean
): Flow<UiMessage> {
    /**
     * Each collect call collects the source again.
     */
    override suspend fun collect(collector: FlowCollector<UiMessage>) = source.collect(
        ObMessageFilterCollector(collector,predicate)
    )
}
