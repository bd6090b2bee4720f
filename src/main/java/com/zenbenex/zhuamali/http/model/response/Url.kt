/*
 * Gson-mapped Parcelable holding a single nullable url value; @Keep preserves it under code
 * shrinking.
 */
package com.zenbenex.zhuamali.http.model.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Url(
    @SerializedName("url")
    var url: String?
) : Parcelable
