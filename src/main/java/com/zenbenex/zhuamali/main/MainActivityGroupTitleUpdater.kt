package com.zenbenex.zhuamali.main

internal class MainActivityGroupTitleUpdater(private val activity: MainActivity) : suspend (String?) -> Unit {
    override suspend fun invoke(value: String?) {
        // nickName change
        if (!activity.isDefaultGroup) {
            // Only the default group's title is the nickname; other groups keep their own names.
            return
        }
        activity.viewBind.tvGroupName.text = value
        activity.refreshCurrentRoomList()
    }
}
