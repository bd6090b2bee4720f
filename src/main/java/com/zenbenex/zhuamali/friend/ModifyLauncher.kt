/*
 * Turns a list of changed friends into a ModifyFriendBean carrying their ids, the change's numeric
 * code and the friends, then posts it on the default EventBus.
 */
package com.zenbenex.zhuamali.friend

import com.zenbenex.zhuamali.friend.bean.Friend
import org.greenrobot.eventbus.EventBus

/**
 * 好友修改
 */
class ModifyLauncher {
    /**
     *
     * @param type 0 更新 1 添加 2 删除
     * @param friends 好友信息
     */
    fun launchFriendChangedNotify(type: ModifyState, friends: List<Friend>) {
        val userIds: MutableList<Long> = mutableListOf<Long>()
        userIds.addAll(friends.map { it.userId })
        // type.value gives UPDATE 0, ADD 1 and DELETE 2.
        val bean = ModifyFriendBean(userIds, type.value, friends)
        EventBus.getDefault().post(bean)
    }
}
