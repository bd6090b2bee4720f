package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.im.message.GroupStatusMessage
import kotlinx.coroutines.flow.FlowCollector

private class GroupStatusCollector(private val activity: AppointmentActivity):FlowCollector<GroupStatusMessage> {
    override suspend fun emit(value: GroupStatusMessage) {
        // Operation names must match exactly and are case-sensitive; any other value is ignored.
        when (value.operation) {
            "Enter" -> {
                // Enter/Leave and Join/Quit go to separate handlers; Dismiss only shows a dialog.
                activity.addUser(value)
            }

            "Leave" -> {
                activity.removeUser(value)
            }

            "Join" -> {
                activity.addUserToGroup(value)
            }

            "Quit" -> {
                activity.removeUserFromGroup(value)
            }

            "Dismiss" -> {
                activity.showDismissDialog()
            }
        }
    }
}
