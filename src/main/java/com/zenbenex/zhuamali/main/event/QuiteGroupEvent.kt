package com.zenbenex.zhuamali.main.event

/**
 * 退出群聊事件。
 */
class QuiteGroupEvent(var groupId: Long)
