/*
 * Wraps a downstream collector and forwards only the values the predicate accepts, dropping the
 * rest silently.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.im.UiMessage

import kotlinx.coroutines.flow.FlowCollector

/**
 * 接收过滤规则的消息Collector
 */
internal class ObMessageFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val predicate:(UiMessage) -> Boolean
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T must be a UiMessage at runtime, or this cast throws.
        if (predicate(value as UiMessage)) {
            collector.emit(value)
        }
    }
}
