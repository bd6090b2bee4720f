package com.zenbenex.zhuamali.http.model.request

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

//发送图片
@Keep
@Parcelize
data class SendExpress(
    @SerializedName("conver_id")
    var conversationId: String? = null,
    @SerializedName("conver_type")
    var conversationType: Int? = null,
    @SerializedName("express")
    var express: String? = null,
    @SerializedName("express_deduct")
    var expressDeduct: Int? = null,
    @SerializedName("hand")
    var hand: String? = null,
    @SerializedName("hand_deduct")
    var handDeduct: Int? = null,
    @SerializedName("stickers")
    var stickers: MutableList<Sticker?>? = null,
) : Parcelable {

}
