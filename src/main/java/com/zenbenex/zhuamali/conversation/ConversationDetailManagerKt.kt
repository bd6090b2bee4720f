/*
 * Exposes the ConversationDetailManager instance lazily, with a Java getter name.
 */
package com.zenbenex.zhuamali.conversation

val conversationDetailManager by lazy { ConversationDetailManager.instance }
@JvmName("obtainConversationDetailManager") fun getConversationDetailManager() = conversationDetailManager
