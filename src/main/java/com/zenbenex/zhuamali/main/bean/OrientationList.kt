/*
 * Holds the nullable l and r Url entries and is parcelable, so Mood can carry it.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.http.model.response.Url
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrientationList(
    @SerializedName("l") var l: Url? = null,
    @SerializedName("r") var r: Url? = null
): Parcelable
