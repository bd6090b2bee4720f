/*
 * Describes a group invitation that is parsed from JSON with Gson and passed as a Parcelable;
 * signature takes a fresh random UUID whenever the constructor is not given one, so separately
 * built instances differ.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 *  group_id 群ID
 * users 群用户列表
 * group_name 群名称
 * conv_id 会话ID
 * inviter 邀请人信息
 * is_friend 是否为好友
 */
@Parcelize
data class GroupInviteBean(
    @SerializedName("group_id") var groupId: Long? = null,
    @SerializedName("group_name") var groupName: String? = null,
    @SerializedName("inviter") var inviter: User? = null,
    @SerializedName("is_friend") var isFriend: Boolean? = null,
    @SerializedName("users") var users: List<User?>? = null,
    @SerializedName("conv_id") var convId: String? = null,
    @SerializedName("signature") var signature: String? = UUID.randomUUID().toString(),
    @Transient var commId: Long? = null
) : Parcelable, IDialogNeedShow {
    /**
     * Returns true for every groupId; the argument is never read.
     */
    override fun needShow(groupId: Long): Boolean {
        return true
    }
}
