/*
 * Groups an expert's resources by kind for Gson: three image lists of MaterialSticker and four
 * text lists of TxtAskN, each keyed by a lowercase JSON name. Every list is nullable and stays
 * null when its key is absent.
 */
package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class ExpertResources(
    @SerializedName("imgexpert")
    var imgExpert: List<MaterialSticker>? = null,
    @SerializedName("imgscenebg")
    var imgSceneBg: List<MaterialSticker>? = null,
    @SerializedName("sticker")
    var sticker: List<MaterialSticker>? = null,
    @SerializedName("txtaskn")
    var txtAskN: List<TxtAskN>? = null,
    @SerializedName("txtaskv")
    var txtAskV: List<TxtAskN>? = null,
    @SerializedName("txtexpertdesc")
    var txtExpertDesc: List<TxtAskN>? = null,
    @SerializedName("txtnormal")
    var txtNormal: List<TxtAskN>? = null,
)
