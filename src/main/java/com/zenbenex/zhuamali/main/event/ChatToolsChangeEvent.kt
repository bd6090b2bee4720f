package com.zenbenex.zhuamali.main.event

import com.zenbenex.zhuamali.grouptool.bean.ActivityTool

/**
 * 房间工具列表改变事件
 */
class ChatToolsChangeEvent(val targetId: String, val tools: MutableList<ActivityTool>? = null)
