/*
 * Concrete conversation screen, inheriting all behavior from AConversationActivity unchanged.
 */
package com.zenbenex.zhuamali.conversation.activity

class ConversationActivity : AConversationActivity()
