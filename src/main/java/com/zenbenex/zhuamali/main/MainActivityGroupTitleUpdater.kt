package com.zenbenex.zhuamali.main

internal class MainActivityGroupTitleUpdater(private val activity: MainActivity) : suspend (String?) -> Unit {
    override suspend fun invoke(value: String?) {
        // nickName change
        if (activity.currentGroupId == 0L) {
            // With group id 0, the title and room list stay unchanged.
            return
        }
        activity.viewBind.tvGroupName.text = value
        activity.refreshCurrentRoomList()
    }
}
