/*
 * Appointment fields that Gson reads from push data under snake_case keys, all nullable, and
 * parcelable so they can travel in an Intent or Bundle.
 */
package com.zenbenex.zhuamali.push.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Data(
    @SerializedName("appointment_id")
    val appointmentId: Long?,

    @SerializedName("appointment_conv_id")
    val appointmentConvId: String?,

    @SerializedName("appointment_name")
    val appointmentName: String?,

    @SerializedName("group_id")
    val groupId: Long?,
) : Parcelable
