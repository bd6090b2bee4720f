/*
 * Applies a mute change to the matching conversation row in the home fragment's adapter, writing 1
 * for muted and 0 for unmuted and refreshing only that row. Rows are matched on targetId, and an
 * ID not in the list is dropped without effect.
 */
package com.zenbenex.zhuamali.newmain.ui.home

import kotlinx.coroutines.flow.FlowCollector

// 定义一个类，用以收集会话的静音状态变化
class ConversationMuteCollector(private val fragment: HomeFragment) :
    FlowCollector<Pair<String, Boolean>> {
    // 实现FlowCollector接口，处理会话和静音状态的Pair数据
    override suspend fun emit(value: Pair<String, Boolean>) {
        // 检查适配器中的数据项是否不为空
        val conversationItems = fragment.adapter.items
        if (conversationItems != null && conversationItems.isNotEmpty()) {
            // 遍历会话列表，寻找与给定会话ID匹配的项
            for ((i, bean) in conversationItems.withIndex()) {
                // 如果找到匹配的会话，更新其静音状态并通知适配器数据已更改，然后退出循环
                if (bean.targetId == value.first) {
                    // 更新静音状态
                    bean.conversationResBean?.mute = if (value.second) 1 else 0
                    // 通知适配器数据项已更改
                    fragment.adapter.notifyItemChanged(i)
                    // Stops at the first match, so any later rows with the same targetId stay
                    // unchanged.
                    break
                }
            }
        }
    }
}
