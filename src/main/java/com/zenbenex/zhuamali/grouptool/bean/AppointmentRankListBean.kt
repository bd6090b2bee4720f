/*
 * Holds the AppointmentBean items Gson reads from the list key. It stays null when that key is
 * absent.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
@Keep
data class AppointmentRankListBean(
    @SerializedName("list")
    val list: List<AppointmentBean>?
) : Parcelable
