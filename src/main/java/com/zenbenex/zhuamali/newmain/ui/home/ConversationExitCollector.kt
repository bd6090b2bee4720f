/*
 * Removes a conversation from the home fragment's conversation model whenever a group status
 * update for it reports EXIT; every other status is ignored.
 */
package com.zenbenex.zhuamali.newmain.ui.home

import com.zenbenex.zhuamali.conversation.GroupStatus
import kotlinx.coroutines.flow.FlowCollector

// 定义一个类，实现FlowCollector接口以收集Pair<String, GroupStatus>类型的数据流
class ConversationExitCollector(private val fragment: HomeFragment) : FlowCollector<Pair<String, GroupStatus>> {

    // 在收集到数据时，调用emit方法处理数据
    override suspend fun emit(value: Pair<String, GroupStatus>) {

        // 仅当群组状态为退出时，移除对应的会话（第二个参数使用默认值）
        if (value.second == GroupStatus.EXIT) {
            // The first element of the pair is passed as the key to remove.
            fragment.conversationModel.removeConversation(
                value.first
            )
        }
    }
}
