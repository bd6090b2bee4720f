/*
 * Filters a UiMessage flow to one object name and one target id. Each collect wraps the downstream
 * collector and collects the source again.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.im.UiMessage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * msg过滤流
 * 只放行ObjectName和TargetId都匹配的消息
 */
internal class ObTargetMessageFilterFlow(
    private val source: Flow<UiMessage>,
    private val objectNames:String,
    private val targetId:String
): Flow<UiMessage> {

    override suspend fun collect(collector:FlowCollector<UiMessage>) =
        source.collect(ObTargetMessageFilterCollector(collector,objectNames,targetId))
}
