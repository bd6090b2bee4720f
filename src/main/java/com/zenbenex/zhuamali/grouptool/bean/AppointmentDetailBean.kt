package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.friend.bean.Friend
import kotlinx.parcelize.Parcelize

/**
 * 约会详情
 */
@Keep
@Parcelize
data class AppointmentDetailBean(
    @SerializedName("appointment_name")
    var appointmentName: String? = null,
    @SerializedName("photo_type")
    var photoType: Int? = null,
    @SerializedName("photo_url")
    var photoUrl: String? = null,
    @SerializedName("reminder_time")
    var reminderTime: ReminderTime? = null,
    @SerializedName("user_list")
    var userList: List<Friend>? = null,
) : Parcelable
