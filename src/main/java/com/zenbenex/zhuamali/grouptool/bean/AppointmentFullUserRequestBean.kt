/*
 * Sends a list of user ids. biz_type defaults to appointment unless the caller passes another
 * value.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class AppointmentFullUserRequestBean(
    @SerializedName("user_ids")
    val userIds: List<Long>,
    @SerializedName("biz_type")
    val bizType: String = "appointment"
) : Parcelable
