package com.zenbenex.zhuamali.im

/**
 * Top-level shortcut to the lazily created conversation service singleton.
 */
val RongIMConversationService: RongImConversationService = RongImConversationService.instance
