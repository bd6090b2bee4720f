/*
 * Holds one appointment record mapped from JSON keys through @SerializedName and passable between
 * Android components as a Parcelable. Every field is nullable, so missing keys parse to null.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class AppointmentRecordBean(
    @SerializedName("appointment_id")
    val appointmentId: Long?,

    @SerializedName("appointment_conv_id")
    val appointmentConvId: String?,

    @SerializedName("appointment_name")
    val appointmentName: String?,

    @SerializedName("group_id")
    val groupId: Long?,
) : Parcelable
