/*
 * Group details read by Gson from snake_case keys, with the member list given as Friend objects.
 */
package com.zenbenex.zhuamali.conversation.bean

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.friend.bean.Friend

data class GroupDetailBean(
    @SerializedName("group_id") var groupId: Int = 0,
    @SerializedName("conv_id") var conversationId: String? = null,
    @SerializedName("group_name") var groupName: String? = null,
    @SerializedName("user_count") var userCount: Int = 0,
    @SerializedName("owner_userid") var ownerUserid: Long? = null,
    var isInGroup: Boolean = true,
    @SerializedName("group_members") var groupMembers: List<Friend> = emptyList()
)
