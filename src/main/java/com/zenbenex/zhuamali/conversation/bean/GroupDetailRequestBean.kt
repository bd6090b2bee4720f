/*
 * Group detail request keyed by conversation id, with an optional groupId.
 */
package com.zenbenex.zhuamali.conversation.bean

import com.google.gson.annotations.SerializedName

class GroupDetailRequestBean(
    @SerializedName("conv_id") var conversationId: String,
    var groupId: Int? = null
)
