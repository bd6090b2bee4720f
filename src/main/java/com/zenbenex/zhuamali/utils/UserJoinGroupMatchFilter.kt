/*
 * Queue filter that matches UserJoinGroupBean items from the same sender for the same group. It
 * records each matched commId in dialogIds with 3, skipping ids already listed.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.main.bean.UserJoinGroupBean

internal class UserJoinGroupMatchFilter(
    private val userJoinGroupBean: UserJoinGroupBean,
    private val dialogIds: MutableList<Pair<Long, Int>>,
) : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean {
        // A match returns true even when its commId is null; any other item returns false.
        if (it is UserJoinGroupBean && it.groupId == userJoinGroupBean.groupId && it.sendUserId == userJoinGroupBean.sendUserId){
            it.commId?.toLong()?.also { id ->
                // 判断id是否存在，存在就不处理，不存在就加入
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
