/*
 * A predicate that matches group invites with the same groupId as this one. For each match, its
 * commId, when present, is appended to dialogIds paired with 3, even if that commId is already
 * listed.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.main.bean.GroupInviteBean

/**
 * 群组邀请对话框匹配器
 */
class InviteDialogMatcher(
    private val groupInviteBean: GroupInviteBean,
    private val dialogIds: MutableList<Pair<Long, Int>>
) : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean {
        if (item is GroupInviteBean && item.groupId == groupInviteBean.groupId) {
            item.commId?.toLong()?.let { commId ->
                dialogIds.add(Pair(commId, 3))
            }
            return true
        }
        return false
    }
}
