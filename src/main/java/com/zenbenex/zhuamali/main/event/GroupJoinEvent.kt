package com.zenbenex.zhuamali.main.event

/**
 * 加入群组事件
 */
data class GroupJoinEvent(val groupId: Long, val groupName: String)
