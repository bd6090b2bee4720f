/*
 * Parcelable, Gson-mapped bean linking an expert id and a type string to long-press unlock
 * details.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * None of the three properties has a default, so each must be supplied when this bean is built in
 * Kotlin.
 */
@Parcelize
@Keep
data class ExpertUnLockBean(
    @SerializedName("expert_id")
    val expertId: Long,
    @SerializedName("long_press_unlock")
    val longPressUnlock: LongPressUnlock,
    @SerializedName("type")
    val type: String
) : Parcelable
