/*
 * Parcelable Gson payload naming a group and the user ids to invite into it. from is 0 when it is
 * not given.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class InviteUserJoinGroupBean(
    @SerializedName(value = "group_id")
    val groupId: Long?,
    @SerializedName(value = "invite_user_ids")
    val users: List<Long>?,
    @SerializedName(value = "from")
    val from: Int = 0
) : Parcelable
