/*
 * Forwards a value downstream only when both its objectName and its targetId equal the configured
 * strings, and drops anything else.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.im.UiMessage

import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤规则的消息Collector
 * 只放行ObjectName和TargetId都匹配的消息
 */
internal class ObTargetMessageFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val objectNames:String,
    private val targetId:String
): FlowCollector<T> {

    override suspend fun emit(value:T) {
        // T must be a UiMessage at runtime, or this cast throws.
        val viewBean = value as UiMessage
        if(viewBean.objectName == objectNames
                && targetId == viewBean.targetId) {
            collector.emit(value)
        }
    }
}
