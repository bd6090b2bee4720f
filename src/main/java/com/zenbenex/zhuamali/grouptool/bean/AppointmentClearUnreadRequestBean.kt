package com.zenbenex.zhuamali.grouptool.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 清除约会组件未读的请求体
 */
@Keep
data class AppointmentClearUnreadRequestBean(
    @SerializedName("group_id")
    val groupId: Long,
    @SerializedName("appointment_id")
    val appointmentId: Long,
    @SerializedName("appointment_conv_id")
    val appointmentGroupId: String
)
