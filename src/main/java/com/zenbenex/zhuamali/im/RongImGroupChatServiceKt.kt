package com.zenbenex.zhuamali.im

/**
 * Top-level shortcut to the shared group chat service instance.
 */
val RongIMGroupChatService: RongImGroupChatService = RongImGroupChatService.instance
