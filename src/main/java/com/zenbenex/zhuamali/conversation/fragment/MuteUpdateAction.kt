/*
 * Stores the mute flag on the fragment's info as 1 or 0; nothing changes while info is null.
 */
package com.zenbenex.zhuamali.conversation.fragment

internal class MuteUpdateAction(
    private val fragment: ACardConversationFragment,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(mute: Boolean) {
        fragment.info?.mute = if (mute) 1 else 0
    }
}
