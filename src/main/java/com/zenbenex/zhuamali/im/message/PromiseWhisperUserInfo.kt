/*
 * Holds one user of a whisper message, parcelable via Parcelize and read by Gson under the keys
 * encode writes.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PromiseWhisperUserInfo(
    @SerializedName("userId") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("portraitUri") val portrait: String?,
    @SerializedName("extra") val extra: String?
): Parcelable
