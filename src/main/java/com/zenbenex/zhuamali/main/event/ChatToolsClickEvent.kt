package com.zenbenex.zhuamali.main.event

/**
 * 房间工具 点击事件
 */
class ChatToolsClickEvent(val targetId: String, val type: String)
