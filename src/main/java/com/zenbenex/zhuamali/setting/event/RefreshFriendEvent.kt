package com.zenbenex.zhuamali.setting.event

/**
 * desc : 刷新置顶好友
 */
class RefreshFriendEvent {
}
