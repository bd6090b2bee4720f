/*
 * Gson wrapper holding one conversation's info under the conver_info key.
 */
package com.zenbenex.zhuamali.conversation.bean

import com.google.gson.annotations.SerializedName

class ConversationCardBean(
    @SerializedName("conver_info")
    var conversationInfo: ConversationInfo? = null
)
