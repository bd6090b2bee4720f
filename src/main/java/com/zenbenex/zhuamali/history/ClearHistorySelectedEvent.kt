package com.zenbenex.zhuamali.history

/**
 * 接收：移除选中历史记录
 */
class ClearHistorySelectedEvent
