/*
 * Wraps a nullable duration that stays null when the response has no duration value.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class AppointmentOnlineTimeBean(
    @SerializedName("duration")
    val duration: Long?
) : Parcelable
