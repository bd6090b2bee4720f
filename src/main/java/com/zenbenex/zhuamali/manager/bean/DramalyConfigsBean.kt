/*
 * Gson-mapped configuration read from keys such as comic_count and current_timestamp. Every field
 * is nullable, so absent keys stay null, and @Keep preserves the class for reflection after
 * shrinking.
 */
package com.zenbenex.zhuamali.manager.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class DramalyConfigsBean(
    @SerializedName("comic_count") var comicCount : Int?     = null,
    @SerializedName("comic_vip_count") var comicVipCount : Int?     = null,
    @SerializedName("current_timestamp") var currentTimestamp : Long?    = null,
    @SerializedName("switch_on_fission") var switchOnFission : Boolean?     = null
): Parcelable
