package com.zenbenex.zhuamali.im

/**
 * Top-level shortcut to the shared private chat service instance.
 */
val RongIMPrivateChatService: RomImPrivateChatService = RomImPrivateChatService.instance
