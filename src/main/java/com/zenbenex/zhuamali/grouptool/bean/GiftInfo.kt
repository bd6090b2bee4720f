/*
 * Describes one gift entry parsed by Gson, with each JSON key named by @SerializedName. Every
 * field is nullable, so the object can hold an entry whose keys are absent. @Parcelize makes it
 * Parcelable, so it can travel in an Intent or Bundle.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GiftInfo(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("divination_desc")
    val divinationDesc: String?,
    @SerializedName("divination_name")
    val divinationName: String?,
    @SerializedName("gift")
    val gift: String?,
    @SerializedName("gift_name")
    val giftName: String?,
    @SerializedName("resource_type")
    val resourceType: String?
) : Parcelable
