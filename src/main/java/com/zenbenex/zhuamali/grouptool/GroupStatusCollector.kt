/*
 * Turns a flow of UiMessage into group status handling for AppointmentActivity. emit takes the
 * content of each message and passes it to an inner collector. The secondary constructor builds
 * that collector, which picks an activity call based on the operation string.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.GroupStatusMessage
import kotlinx.coroutines.flow.FlowCollector

class GroupStatusCollector(private val collector: FlowCollector<GroupStatusMessage>) : FlowCollector<UiMessage> {
    /**
     * Operation strings other than the five listed fall through the when and are ignored.
     */
    constructor(activity: AppointmentActivity) : this(FlowCollector { value: GroupStatusMessage ->
        when (value.operation) {
            "Enter" -> {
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
    })

    override suspend fun emit(value: UiMessage) {
        // The cast throws ClassCastException if the content is not a GroupStatusMessage, so the
        // upstream flow must carry only that type.
        collector.emit(value.message.content as GroupStatusMessage)
    }
}
