/*
 * Group chat screen that uses AConversationActivity's behaviour unchanged.
 */
package com.zenbenex.zhuamali.conversation.activity

class GroupConversationActivity : AConversationActivity() {

}
