/*
 * Redraws every adapter row when a friend id is given; a null id changes nothing.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

internal class FeedStateRefresh(
    private val fragment: MarkFeedFragment,
) {

    suspend operator fun invoke(friendId: String?) {
        if (friendId != null) {
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
