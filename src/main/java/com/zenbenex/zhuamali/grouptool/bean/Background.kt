/*
 * Describes a background image choice: an id, a localized Lang name and a URL, mapped from JSON
 * and Parcelable. Only photoUrl is var and can be reassigned.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.main.bean.Lang

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Background(
    @SerializedName("id")
    val id: String?,

    @SerializedName("photo_name")
    val photoName: Lang?,

    @SerializedName("photo_url")
    var photoUrl: String?,

    ) : Parcelable
