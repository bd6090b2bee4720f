package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.http.model.request.Sticker
import kotlinx.parcelize.Parcelize

/**
 * 形象当前的动作：表情、手势、气泡文字和贴纸
 */
@Keep
@Parcelize
data class Action(
    @SerializedName("express")
    var express: String? = null,
    @SerializedName("hand")
    var hand: String? = null,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("stickers")
    var stickers: List<Sticker>? = null,
) : Parcelable
