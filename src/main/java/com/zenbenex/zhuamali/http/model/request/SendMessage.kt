/*
 * Request body for sending a message, mapped to snake_case JSON keys through Gson and made
 * Parcelable by Parcelize so it can be passed in Android bundles; every field is nullable and
 * defaults to null.
 */
package com.zenbenex.zhuamali.http.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SendMessage(
        @SerializedName("room_id")
        var roomId: Long? = null,
        @SerializedName("group_id")
        var groupId: Long? = null,
        @SerializedName("express")
        var express: String? = null,
        @SerializedName("hand")
        var hand: String? = null,
        @SerializedName("stickers")
        var stickers: List<Sticker>? = null,
        @SerializedName("text")
        var text: String? = null,
        @SerializedName("msg_type")
        var msgType: Int? = null
) : Parcelable
