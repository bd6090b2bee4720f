/*
 * Invite details parsed by Gson; both fields are nullable, so callers must handle a missing
 * filter_joined_members or is_full.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InviteInfo(
    @SerializedName("filter_joined_members")
    val filterJoinedMembers: List<Long>?,
    @SerializedName("is_full")
    val isFull: Boolean?
)
