/*
 * Describes a group appointment as a JSON request body that can also be parcelled between
 * components. toGroupNtfData reuses its name, photo and reminder fields to build the payload for a
 * group notification.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.im.message.GroupNtfData
import com.zenbenex.zhuamali.manager.UserInfoManager

import kotlinx.parcelize.Parcelize

/**
 * activityId alone has a default of null, so callers may leave it out.
 */
@Keep
@Parcelize
data class AppointmentRecordRequestBean(
    @SerializedName("group_id")
    val groupId: Long?,

    @SerializedName("activity_id")
    val activityId: Long? = null,

    @SerializedName("appointment_name")
    val appointmentName: String?,

    @SerializedName("photo_type")
    val photoType: Int?,

    @SerializedName("photo_url")
    val photoUrl: String?,

    @SerializedName("reminder_time")
    val reminderTime: ReminderTime?,

    ) : Parcelable {
    /**
     * Adds the current user's nickname, read from UserInfoManager at call time. It becomes null
     * when no user info is stored. groupId and activityId are not copied.
     */
    fun toGroupNtfData(): GroupNtfData {
        return GroupNtfData(
            operatorNickname = UserInfoManager.getUserInfo()?.nickname,
            activityName = appointmentName,
            photoType = photoType,
            photoUrl = photoUrl,
            reminderTime = reminderTime
        )
    }
}
