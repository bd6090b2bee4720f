/*
 * Response wrapper whose invite_info object Gson parses into InviteInfo.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InviteBean(
    @SerializedName("invite_info")
    val inviteInfo: InviteInfo
)
