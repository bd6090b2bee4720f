package com.zenbenex.zhuamali.grouptool.bean

/**
 * Lookups use type, not the constant name, so ANNIVERSARY matches "memory".
 */
enum class ActivityType(val type: String) {
    // 房间
    ROOM("room"),
    // 相册
    ALBUM("album"),
    // 回忆
    ANNIVERSARY("memory"),
    EXPERT("expert"),
    // 日程
    APPOINTMENT("appointment"),
    // 印章
    STAMP("stamp"),
    // 聊天
    CHAT("chat"),
}
