/*
 * A parcelable holder for one nullable Long, read by Gson from the last_message_sent_time key.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class Recallbean(
    @SerializedName("last_message_sent_time")
    val recallTime: Long?, // 时间戳
): Parcelable
