/*
 * Describes the last sender of a conversation and whether that sender is destroyed, parsed from
 * JSON.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LastInfo(
    @SerializedName("last_sender")
    var lastSender: String?,
    @SerializedName("nickname")
    var nickname: String?,
    @SerializedName("notename")
    var notename: String?,
    @SerializedName("is_destroyed")
    var isDestroyed: Boolean?
) : Parcelable
