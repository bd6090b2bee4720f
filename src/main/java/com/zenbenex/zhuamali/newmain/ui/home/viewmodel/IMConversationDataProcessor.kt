/*
 * Prunes the conversation list in place, removing entries with an empty target id or a null type,
 * ids ending in "_01" or containing "system_user", and any type other than private or group.
 */
package com.zenbenex.zhuamali.newmain.ui.home.viewmodel

import android.text.TextUtils
import io.rong.imkit.config.BaseDataProcessor
import io.rong.imlib.model.Conversation
import java.util.LinkedList

class IMConversationDataProcessor : BaseDataProcessor<Conversation>() {
    override fun filtered(data: MutableList<Conversation>?): MutableList<Conversation>? {
        // Matches are gathered here and removed after the loop, so data is never changed while its
        // own iterator is in use.
        val removeItems = LinkedList<Conversation>()
        if (data == null) return null
        for (conversation in data) {
            if (TextUtils.isEmpty(conversation.targetId) || conversation.conversationType == null
                || conversation.targetId.endsWith("_01")
                || conversation.targetId.contains("system_user")
                || !this.supportedTypes().contains(conversation.conversationType)
            ) {
                removeItems.add(conversation)
            }
        }

        data.removeAll(removeItems)
        return data
    }

    override fun supportedTypes(): Array<Conversation.ConversationType?> {
        return arrayOf(
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.GROUP
        )
    }
}
