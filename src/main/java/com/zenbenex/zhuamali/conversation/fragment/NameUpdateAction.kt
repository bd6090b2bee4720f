/*
 * Passes a new conversation name to the fragment field, the message view model and the title view,
 * in that order.
 */
package com.zenbenex.zhuamali.conversation.fragment

private class NameUpdateAction(
    private val fragment: ACardConversationFragment,
) : suspend (String) -> Unit {
    override suspend fun invoke(newName: String) {
        fragment.name = newName
        fragment.msgViewModel.updateName(newName)
        fragment.viewBind.tvTitle.text = newName
    }
}
