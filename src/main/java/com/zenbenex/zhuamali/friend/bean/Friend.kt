/*
 * Represents a user decoded from JSON by Gson and passed between Android components as a
 * Parcelable, and doubles as a mention entry in message input through InsertData. Identity rests
 * on userId alone: equals and hashCode compare only it, while equalsLocal compares the displayed
 * fields to catch visible changes. Display getters prefer user-set values over server values and
 * switch to fixed resources once the account is destroyed. Fields marked @Transient hold UI state
 * that Gson skips.
 */
package com.zenbenex.zhuamali.friend.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.bean.LastMessage
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.friend.getFriendRelationManager
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.im.aitNew.InsertData
import com.zenbenex.zhuamali.main.bean.Action
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.bean.Tag
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Friend(
    @SerializedName("avatar")
    var avatar: String? = null,
    @SerializedName("group_names") var groupNames: String? = null,
    var email: String? = null,
    @SerializedName("in_group") var inGroup: Boolean? = null,
    @SerializedName("have_common_group") var haveCommonGroup: Boolean = false,
    @SerializedName("duration") var duration: Long? = null,
    @SerializedName("nickname") var nickname: String? = null,
    @SerializedName("ranking") var ranking: Int? = null,
    @SerializedName("userid", alternate = ["user_id"]) var userId: Long = 0,
    @SerializedName("join_time") var jointime: Long? = null,
    @SerializedName("last_msg_type") var lastMsgType: Int = 0,
    @SerializedName("dress") var dress: Dress? = null,
    @SerializedName("is_online") var isOnline: Boolean = false,
    @SerializedName("action") var action: Action? = null,
    @SerializedName("language_code") var languageCode: String? = null,
    @SerializedName("notename") var noteName: String? = null,
    @SerializedName("last_message") var lastMessage: LastMessage? = null,
    @SerializedName("send_timestamp") var sendTimestamp: Long? = null,
    @SerializedName("drama_id") var dramaId: String? = null,
    @SerializedName("custom_avatar") var customAvatar: String? = null,
    @SerializedName("is_destroyed") var isDestroyed: Boolean? = null,
    @SerializedName("is_friend") var isFriend: Boolean? = null,
    @SerializedName("tags") var tags: List<Tag>? = null,
    @SerializedName("school") var school: String? = null,
    @SerializedName("gender") var gender: Int? = null,
    @SerializedName("happen_time") var happenTime: Long? = null,
    @Transient var type: Int = 0,
    @Transient var isAdd: Boolean = false,
    @Transient var isSelected: Boolean = false,
    @Transient var isOwner: Boolean = false
) : Parcelable, InsertData {
    // Compares the decimal string of userId with the stored current id, so userId 42 matches "42".
    fun isMe(): Boolean {
        return this.userId.toString() == UserInfoManager.getUserId()
    }
    // The JvmName is needed because this property's default getter would share the JVM signature
    // isMe() with the function above.
    val isMe: Boolean @JvmName("isMeOf") get() = isMe()

    // For nickname Ann this gives "@Ann " with a trailing space, which separates the mention from
    // the text typed after it.
    override fun showText(): String = "@${nickname} "

    // type -10000 marks the @all mention entry
    override fun uploadFormatText(): String =
        if (type == -10000) "dramly_at_all" else "${userId.orDefault()}"

    override fun color() = getColorRes(R.color.color_bbbbff)

    // Two entries with the same userId are equal even when their nickname or avatar differ, so
    // sets and lookups treat them as one user.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Friend) return false
        return this.userId == other.userId
    }

    // Checks the fields that affect display, so a caller can tell whether an entry with the same
    // userId needs redrawing.
    fun equalsLocal(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Friend) return false
        if (this.avatar != other.avatar) return false
        if (this.nickname != other.nickname) return false
        if (this.userId != other.userId) return false
        if (this.dress != other.dress) return false
        if (this.noteName != other.noteName) return false
        if (this.dramaId != other.dramaId) return false
        if (this.customAvatar != other.customAvatar) return false
        if (this.isDestroyed != other.isDestroyed) return false
        return true
    }

    // A non-null server flag wins; only when it is null does the relation manager decide.
    val isFriendLocal get() = isFriend ?: getFriendRelationManager().isFriend(userId)

    // Returns either a drawable resource Int or a String, so callers must accept both. An empty
    // customAvatar falls through to avatar, and a null avatar gives "".
    val showAvatar: Any? get() {
        return if (isDestroyed == true) {
            R.drawable.ic_destroyed_avatar
        } else {
            customAvatar?.takeIf { it.isNotEmpty() } ?: avatar ?: ""
        }
    }

    // An empty noteName falls through to nickname, and a null nickname gives "".
    val showName: String? get() {
        return if (isDestroyed == true) {
            getString(R.string.account_has_been_canceled)
        } else {
            noteName?.takeIf { it.isNotEmpty() } ?: nickname ?: ""
        }
    }

    // Derived from userId only, matching equals.
    override fun hashCode() = userId.hashCode().orDefault()

    override fun toString() =
        "Friend(nickname=$nickname, " +
                " isDestroyed=$isDestroyed, " +
                " noteName=$noteName,  userId=$userId,  dress=$dress, " +
                "action=$action,  dramaId=$dramaId, " +
                "customAvatar=$customAvatar)"

    // Compares strings, so "007" does not match userId 7.
    fun isTarget(targetId: String) = "${userId}" == targetId

    // Only lastMsgType 2 returns true; the default 0 returns false.
    fun isWhisper() = lastMsgType == 2
}
