/*
 * Contract for loading and removing conversations, with results sent back through callbacks rather
 * than returned, and lists passed through a DataProcessor of T.
 */
package com.zenbenex.zhuamali.im

import io.rong.imkit.config.DataProcessor
import io.rong.imlib.model.Conversation

interface IConversationService<T> {
    fun getConversation(
        dataFilter: DataProcessor<T>,
        conversationType: Conversation.ConversationType?,
        targetId: String?,
        callback: ConversationListResultCallback
    )

    fun removeConversation(
        conversationType: Conversation.ConversationType?,
        targetId: String?,
        callback: ConversationResultCallback<Boolean>
    )

    /**
     * Unlike getConversation, the callback comes before the paging arguments timeStamp and count.
     */
    fun getConversationListByPage(dataFilter: DataProcessor<T>,callback: ConversationListResultCallback,
                                  timeStamp: Long,
                                  count: Int)
}
