package com.zenbenex.zhuamali.im.message

/**
 * 群状态消息的操作类型
 */
enum class GroupStatusOperation(val value: String) {
    /**
     * 进入房间
     */
    JOIN_ROOM("Enter"),

    /**
     * 离开房间
     */
    LEAVE_ROOM("Leave"),

    /**
     * 加入群
     */
    JOIN_GROUP("Join"),

    /**
     * 退出群
     */
    LEAVE_GROUP("Quit");
}
