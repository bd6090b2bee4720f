/*
 * Request body of user ids to remove from a group; ids may be null.
 */
package com.zenbenex.zhuamali.conversation.bean

import com.google.gson.annotations.SerializedName

class GroupDeleteMemberRequestBean(
    @SerializedName("conv_id") var conversationId: String,
    @SerializedName("del_userids") var ids : List<Long>? = null,
)
