/*
 * Asks for one page of rankings for an appointment, with page and page_size setting the slice.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
@Keep
data class AppointmentRankRequestBean(
    @SerializedName("appointment_id")
    val appointmentId: Int,
    val page: Int,
    @SerializedName("page_size")
    val pageSize: Int
) : Parcelable
