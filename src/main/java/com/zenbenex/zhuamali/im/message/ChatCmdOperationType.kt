/*
 * Chat command operations, each paired with its string value, such as Quit.
 */
package com.zenbenex.zhuamali.im.message

/**
 * 聊天自定义消息Operation类型
 */
enum class ChatCmdOperationType(val value: String) {

    /**
     * 删除消息
     */
    DEL_MESSAGES("DelMessages"),

    /**
     * 审核消息
     */
    AUDIT( "Audit"),

    /**
     * 退出
     */
    QUIT( "Quit"),
    CHAT_TOOL("ChatToolUpdate")
}
