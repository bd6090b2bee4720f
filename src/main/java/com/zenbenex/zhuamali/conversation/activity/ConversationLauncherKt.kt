/*
 * Exposes the shared ConversationLauncher as a top-level property and a Java-named getter.
 */
@file:JvmName("ConversationLauncherKt")

package com.zenbenex.zhuamali.conversation.activity

/**
 * 全局会话界面入口。
 */
val conversationLauncher: ConversationLauncher by lazy {
    ConversationLauncher.instance
}
@JvmName("obtainConversationLauncher") fun getConversationLauncher() = conversationLauncher
