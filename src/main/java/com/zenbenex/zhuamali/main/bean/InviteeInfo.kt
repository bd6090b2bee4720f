/*
 * Gson-mapped invitee profile that keeps both avatar fields.
 */
package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class InviteeInfo(
    var avatar: String? = null,
    @SerializedName(value = "custom_avatar")
    var customAvatar: String? = null,
    @SerializedName(value = "user_id")
    var userId: String? = null,
    var nickname: String? = null
) {
    /**
     * Prefers a non-empty customAvatar, then avatar, then an empty string. For example,
     * customAvatar "" with avatar "a.png" gives "a.png".
     */
    val showAvatar: String? get() = if (!customAvatar.isNullOrEmpty()) customAvatar else avatar ?: ""
}
