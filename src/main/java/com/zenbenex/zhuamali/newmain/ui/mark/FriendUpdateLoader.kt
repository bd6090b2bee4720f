/*
 * Copies the current avatar and custom avatar from the friend relation manager onto each feed
 * item's user, then refreshes the whole list on the main dispatcher.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.newmain.bean.StampBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FriendUpdateLoader(
    private val fragment: MarkFeedFragment,
) {

    suspend fun load() {
        fragment.adapter.items.forEach {
            // A missing user id falls back to the orDefault value; when no friend is found, the
            // item is left as it is.
            friendRelationManager.getFriend(it.user?.userId.orDefault())?.also { friendInfo ->
                it.user?.avatar = friendInfo.avatar
                it.user?.customAvatar = friendInfo.customAvatar
            }
        }
        withContext(Dispatchers.Main) {
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
