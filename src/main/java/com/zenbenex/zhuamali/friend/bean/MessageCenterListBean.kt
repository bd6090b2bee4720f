/*
 * Groups message-center entries into four lists keyed by JSON name. Every list defaults to empty,
 * so a response that omits a key still gives an empty list.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The resourceAudit property is read from the audit_result key, not a matching name.
 */
@Keep
data class MessageCenterListBean(
    @SerializedName("friend_invite")
    var friendInvite: List<MessageCenterBean> = listOf(),
    @SerializedName("group_invite")
    var groupInvite: List<MessageCenterBean> = listOf(),
    @SerializedName("group_join")
    var groupJoin: List<MessageCenterBean> = listOf(),
    @SerializedName("audit_result")
    var resourceAudit: List<MessageCenterBean> = listOf(),
)
