/*
 * Checks whether a Friend owns a conversation, and builds placeholder Friend entries that differ
 * only by their type value.
 */
package com.zenbenex.zhuamali.friend.bean

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.getConversationDetailManager
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.orDefault

/**
 * Returns false for a null receiver or a targetId with no conversation detail; otherwise true only
 * when a non-null owner equals this userId.
 */
fun Friend?.isOwner(targetId: String): Boolean {
    if (this == null) return false
    val convDetail = getConversationDetailManager().getConversationDetail(targetId)
    if (convDetail == null) {
        return false
    } else {
        return convDetail.owner != null && this.userId == convDetail.owner
    }
}

/**
 * A non-numeric targetId falls back to orDefault() instead of throwing.
 */
fun fakeFriend(targetId: String) = Friend(userId = targetId.toLongOrNull().orDefault())

const val AT_ALL_FRIEND = "dramly_at_all"

/**
 * The @-all entry uses type -10000 and the group_at_all string as its name.
 */
fun fakeAllFriend() = Friend(
    type = -10000,
    nickname = getString(R.string.group_at_all),
)

fun fakeDeleteFriend() = Friend(
    type = 2,
)

fun fakeAddFriend() = Friend(
    type = 1,
)
