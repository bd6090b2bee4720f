/*
 * Holds a share-invite payload that Gson reads from snake_case JSON keys and that is passed
 * between Android components as a Parcelable. It can be turned into a GroupInviteBean so the
 * invite can be handled as a group invite.
 */
package com.zenbenex.zhuamali.qrcode.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.main.bean.GroupInviteBean
import com.zenbenex.zhuamali.main.bean.User
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ShareInviteBean(
    /**
     * 会话id
     */
    @SerializedName("conv_id")
    val convId: String?,
    /**
     * 描述
     */
    @SerializedName("detail")
    val detail: String?,
    /**
     * 群id
     */
    @SerializedName("group_id")
    val groupId: Long?,
    /**
     * 群名称
     */
    @SerializedName("group_name")
    val groupName: String?,
    /**
     * 分享类型
     */
    @SerializedName("share_type")
    val shareType: String?,
    /**
     * 邀请人
     */
    @SerializedName("inviter")
    val inviter: User?,
    /**
     * 是否有效 true为有效
     */
    @SerializedName("is_alive")
    val isAlive: Boolean?,
    /**
     * 原链接
     */
    @SerializedName("long_url")
    val longUrl: String?,
    /**
     * 短链接
     */
    @SerializedName("short_url")
    val shortUrl: String?,
    /**
     * 标题
     */
    @SerializedName("title")
    val title: String?,
    @SerializedName("users")
    val users: List<User>?,
) : Parcelable {
    /**
     * Passes groupId, groupName, inviter, users and convId in that order, with null as the fourth
     * constructor argument. The detail, shareType, isAlive, URL and title fields are dropped.
     */
    fun toGroupInviteBean() = GroupInviteBean(
            groupId,
            groupName,
            inviter,
            null,
            users,
            convId
    )
}
