/*
 * Group creation payload with snake_case Gson keys, marked @Keep so shrinkers don't rename it, and
 * inviteUserIds defaults to an empty list rather than null.
 */
package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CreateGroupRequest(
    @SerializedName("group_id")
    var groupId: Long? = null,
    @SerializedName("group_name")
    var groupName: String? = null,
    @SerializedName("invite_user_ids")
    var inviteUserIds: List<Long> = emptyList(),
    @SerializedName("pre_create")
    var preCreate: Int? = null,
)
