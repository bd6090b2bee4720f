/*
 * Carries only the appointment id, sent as appointment_id, for an online-user request.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class AppointmentOnlineUserRequestBean(
    @SerializedName("appointment_id")
    val appointmentId: Long,

) : Parcelable
