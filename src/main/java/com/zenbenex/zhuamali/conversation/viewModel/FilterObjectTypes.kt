/*
 * Returns a fixed list of five message object type names, rebuilt on each call.
 */
package com.zenbenex.zhuamali.conversation.viewModel

object FilterObjectTypes : Function0<List<String>> {

    override fun invoke(): List<String> {
        return listOf("DR:ChatCmdMsg", "RC:RcNtf", "RC:InfoNtf", "DR:PromiseDirectedPush", "DR:FriendNotShowMsg")
    }
}
