/*
 * A Gson-mapped unread-count response. Each group (notices, snapshots, messages) is its own
 * nullable object, so a group that was not returned stays null rather than zero.
 */
package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 各类未读数，按 count_types 返回对应的计数
 */
@Keep
data class UnreadMessageBean(
    @SerializedName("group_id")
    var groupId: String? = null,
    @SerializedName("notices")
    var unreadNotices: UnreadNotices? = null,
    @SerializedName("snapshots")
    var unreadSnapshots: UnreadSnapshots? = null,
    @SerializedName("messages")
    var unreadMessages: UnreadMessages? = null,
    @SerializedName("msg_type")
    var msgType: Int? = null,
)

/**
 * Pending notice counts by kind. groupInviteCount is a Long, while the other counts are Int.
 */
@Keep
data class UnreadNotices(
    @SerializedName("friend_invite_count")
    var friendInviteCount: Int? = null,
    @SerializedName("group_invite_count")
    var groupInviteCount: Long? = null,
    @SerializedName("group_join_count")
    var groupJoinCount: Int? = null,
    @SerializedName("audit_result_count")
    var auditResultCount: Int? = null,
    @SerializedName("group_later_assign_count")
    var groupLaterAssignCount: Int? = null,
)

/**
 * The rooms returned under snapshots, as a nullable list of Room.
 */
@Keep
data class UnreadSnapshots(
    @SerializedName("rooms")
    var rooms: List<Room>? = null,
)

/**
 * Holds the total unread message count and the per-group unread message count.
 */
@Keep
data class UnreadMessages(
    @SerializedName("total_unread_count")
    var totalUnreadCount: Int? = null,
    @SerializedName("group_unread_count")
    var groupUnreadCount: Int? = null,
)
