/*
 * Invite confirmation fields keyed to snake_case JSON names, made Parcelable so they can be passed
 * between Android components.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 * When built in Kotlin without a signature, a new random UUID string is used, and groupName
 * defaults to empty.
 */
@Parcelize
data class ConfirmInviteBean(
    @SerializedName("group_id")
    var groupId: Long?, //群id
    @SerializedName("conv_id")
    var convId: String?,
    @SerializedName("inviter_id")
    var inviterId: Long?, //邀请人id 使用该id
    @SerializedName("signature")
    var signature: String? = UUID.randomUUID().toString(), //码
    @SerializedName("group_name")
    var groupName: String? = "", //群名称
) : Parcelable
