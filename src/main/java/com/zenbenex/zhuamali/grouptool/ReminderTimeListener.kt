/*
 * Handles a chosen reminder time. It stores the time on the activity's appointment details, then
 * sends a group notification with the current user's nickname and the new time.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.grouptool.bean.ReminderTime
import com.zenbenex.zhuamali.im.message.GroupNtfData
import com.zenbenex.zhuamali.im.message.GroupNtfOperation
import com.zenbenex.zhuamali.manager.UserInfoManager

private class ReminderTimeListener(private val activity:AppointmentActivity):(ReminderTime)->Unit {
    override fun invoke(reminderTime: ReminderTime) {
        // If the details are null, nothing is stored, but the notification below is still sent.
        activity.appointmentDetailBean?.reminderTime=reminderTime
        activity.msgModel.sendGroupNtfMessage(GroupNtfOperation.RE_REMIND_TIME.value, GroupNtfData(
            UserInfoManager.userInfo?.nickname,
            null,
            null,
            null,
            reminderTime
        )
        )
    }
}
