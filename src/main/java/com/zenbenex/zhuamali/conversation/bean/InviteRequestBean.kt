/*
 * Request body that adds the listed user ids to a conversation.
 */
package com.zenbenex.zhuamali.conversation.bean

import com.google.gson.annotations.SerializedName

class InviteRequestBean(
    @SerializedName("conv_id") var convId: String,
    @SerializedName("join_userids") var ids: List<Long>
)
