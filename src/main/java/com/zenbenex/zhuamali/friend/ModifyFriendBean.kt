package com.zenbenex.zhuamali.friend

import com.zenbenex.zhuamali.friend.bean.Friend

/**
 * type holds a ModifyState value; userIds follow the order of friends.
 */
data class ModifyFriendBean(
    // 修改好友ID
    var userIds: List<Long>,
    // 0 更新 1 添加 2 删除
    var type: Int = 0,
    // 好友信息
    var friends: List<Friend>? = null
)
