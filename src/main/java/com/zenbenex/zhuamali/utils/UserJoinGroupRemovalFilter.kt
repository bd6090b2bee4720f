/*
 * Matches like UserJoinGroupMatchFilter. UserJoinGroupDismissAction passes it to
 * DialogQueueManager.removeDialog, and each matched commId is recorded in dialogIds with 3.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.main.bean.UserJoinGroupBean

internal class UserJoinGroupRemovalFilter(
    private val userJoinGroupBean: UserJoinGroupBean,
    private val dialogIds: MutableList<Pair<Long, Int>>,
) : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean {
        if (it is UserJoinGroupBean && it.groupId == userJoinGroupBean.groupId && it.sendUserId == userJoinGroupBean.sendUserId){
            it.commId?.toLong()?.also { id ->
                if (dialogIds.any { pair -> pair.first == id }) {
                    return true
                } else {
                    dialogIds.add(id to 3)
                }
            }
            return true
        } else {
            return false
        }
    }
}
