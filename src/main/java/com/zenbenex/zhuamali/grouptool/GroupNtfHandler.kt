/*
 * Applies a group notification to the activity by operation: new background, activity name or
 * reminder time; without data or with another operation nothing changes.
 */
package com.zenbenex.zhuamali.grouptool

import coil.load
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.im.message.GroupNtfMessage
import com.zenbenex.zhuamali.im.message.GroupNtfOperation
import com.zenbenex.zhuamali.utils.changeToImageUrl

/**
 *
 * 修改名字、提醒时效、修改背景
 *
 */
internal class GroupNtfHandler(private val activity: AppointmentActivity) {
    suspend fun invoke(message: GroupNtfMessage) {
        when (message.operation) {
            GroupNtfOperation.RE_BACKGROUND.value -> {
                message.data?.run {
                    // Only a non-empty URL is applied; if the detail bean is null its fields are
                    // skipped, yet the image view still loads the converted URL.
                    if (photoUrl.isNotNullOrEmpty()) {
                        activity.appointmentDetailBean?.photoType = photoType
                        activity.appointmentDetailBean?.photoUrl = photoUrl
                        activity.viewBind.ivBg.load(photoUrl.changeToImageUrl())
                    }
                }
            }
            GroupNtfOperation.RE_NAME.value -> {
                message.data?.run {
                    // A null or empty name keeps the current one.
                    if (!activityName.isNullOrEmpty()) {
                        activity.setAppointName(activityName)
                    }
                }
            }
            GroupNtfOperation.RE_REMIND_TIME.value -> {
                message.data?.run {
                    // A null reminder time keeps the stored value.
                    reminderTime?.let {
                        activity.appointmentDetailBean?.reminderTime = it
                    }
                }
            }
        }
    }
}
