/*
 * Refreshes the current room list with unread-message refresh and scroll-to-top both turned off.
 */
package com.zenbenex.zhuamali.main

internal class MainActivityRoomRefresher(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.refreshCurrentRoomList(isRefreshUnreadMessage = false, isScrollTop = false)
    }
}
