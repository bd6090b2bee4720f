/*
 * Describes an image by its URL and pixel size, carried through JSON and Parcelable.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ImageBean(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("width")
    var width: Long? = null,
    @SerializedName("height")
    var height: Long? = null,
    @Transient var isUploaded: Boolean = false

) : Parcelable
