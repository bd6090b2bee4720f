/*
 * Holds the appointment and group ids that Gson writes as appointment_id and group_id for a detail
 * request.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class AppointmentDetailRequestBean(
    @SerializedName("appointment_id")
    val appointmentId: Long,
    @SerializedName("group_id")
    val groupId: Long
) : Parcelable
