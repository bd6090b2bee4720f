/*
 * Dispatches group status count messages by operation string to the activity, which updates its
 * background or name.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.im.message.GroupStatusCountedMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理群状态计数消息：修改背景、修改名字
 */
internal class CountedStatusCollector(private val activity: AppointmentActivity) :
    FlowCollector<GroupStatusCountedMessage> {
    override suspend fun emit(message: GroupStatusCountedMessage) {
        // Operations other than the two handled strings are ignored.
        when (message.operation) {
            "Rebackground" -> activity.updateBackground(message)
            "Rename" -> activity.updateName(message)
            else -> {}
        }
    }
}
