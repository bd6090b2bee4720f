/*
 * Gson- and Parcelable-backed result holding optional gift info and a list of talk history
 * entries.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ExpertAskResultBean(
    @SerializedName("gift_info")
    val giftInfo: GiftInfo?,
    @SerializedName("talk_info")
    val talkInfo: List<History>?,
) : Parcelable
