/*
 * Holds the avatar-card fields of a conversation and reads them relative to the logged-in user,
 * whose id comes from UserInfoManager.userId. Lookups search showMembers or stickers for that id.
 * messageExtraBean prefers the card's own dress and action and falls back to the user's own entry
 * in showMembers.
 */
package com.zenbenex.zhuamali.conversation.bean

import com.zenbenex.zhuamali.extend.toLongOrDefault
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.main.bean.Action
import com.zenbenex.zhuamali.manager.UserInfoManager

class AvatarCardBean(
    var bgColor: String? = null,
    var owner: Long? = null,
    var stickers: ArrayList<UserSticker>? = null,
    var dress: Dress? = null,
    var action: Action? = null,
    var showMembers: List<Friend>? = null,
) {

    // 用当前的装扮和动作构造一个自己的friend对象
    fun fakeMine(): Friend {
        return Friend(
            userId = UserInfoManager.userId.toLongOrDefault(),
            dress = dress,
            action = action
        )
    }

    // 返回自己的friend对象，如果没有就返回null
    fun findMine(): Friend? {
        return showMembers?.find { it.userId == UserInfoManager.userId.toLongOrDefault() }
    }

    // 返回自己的动作表情
    fun findMySticker(): Sticker? {
        // Null when stickers is null, when the user has no entry, or when that entry holds no
        // stickers; otherwise only the first one is returned.
        return stickers?.find { it.userId == UserInfoManager.userId }
            ?.stickers
            ?.firstOrNull()
    }

    // 返回非自己的群成员
    fun findOther(): Friend? {
        // In a group this is just the first member in list order whose id is not the user's.
        return showMembers?.find { it.userId != UserInfoManager.userId.toLongOrDefault() }
    }

    fun findTargetUser(userId: String?): Friend? {
        if (userId == null) return null
        // Compares string forms, so a member with id 42 matches "42".
        return showMembers?.find { it.userId.toString() == userId }
    }

    val messageExtraBean: MessageExtraBean
        get() {
            return if (this.dress != null) {
                MessageExtraBean(
                    dress = dress,
                    action = action,
                    isOwner = isOwner,
                )
            } else {
                // With no card dress, both values come from the user's own member entry, and both
                // are null if that entry is missing.
                val member = findMine()
                MessageExtraBean(
                    dress = member?.dress,
                    action = member?.action,
                    isOwner = isOwner,
                )
            }
        }

    // 自己是不是owner
    val isOwner: Boolean
        get() = owner.toString() == UserInfoManager.userId
}
