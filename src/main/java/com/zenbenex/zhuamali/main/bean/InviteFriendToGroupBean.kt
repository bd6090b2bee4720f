package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep

/**
 * 在邀请好友入群的时候传递数据
 */
@Keep
data class InviteFriendToGroupBean(
    /**
     * 是否点击申请好友弹窗进入
     */
    var isFromApplyFriend: Boolean = false,

    /**
     * 群聊列表数据
     */
    var groupListBean: GroupListBean?,
    /**
     * 好友申请数据
     */
    val friendApplyBean: FriendApplyBean?,
    var groupIds: List<String>? = null,
    var hasCardGroup: Boolean = false
)
