/*
 * Requests online time for one appointment. The online field defaults to OnlineType.ONLINE's type
 * unless the caller passes another value.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class AppointmentOnlineTimeRequestBean(
    @SerializedName("appointment_id")
    val appointmentId: Long,
    @SerializedName("online")
    val online: Int = OnlineType.ONLINE.type
) : Parcelable
