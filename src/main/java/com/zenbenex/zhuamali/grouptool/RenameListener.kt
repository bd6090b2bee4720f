/*
 * Handles a rename. It sets the appointment name on the activity, sends a refresh event, then
 * sends a rename group notification with the user's nickname and the new name.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.im.message.GroupNtfData
import com.zenbenex.zhuamali.im.message.GroupNtfOperation
import com.zenbenex.zhuamali.manager.UserInfoManager

private class RenameListener(private val activity:AppointmentActivity):(String)->Unit {
    override fun invoke(name: String) {
        activity.setAppointName(name)
        activity.sendRefreshEvent()
        activity.msgModel.sendGroupNtfMessage(GroupNtfOperation.RE_NAME.value, GroupNtfData(
            UserInfoManager.userInfo?.nickname,
            name,
            null,
            null,
            null
        ))
    }
}
