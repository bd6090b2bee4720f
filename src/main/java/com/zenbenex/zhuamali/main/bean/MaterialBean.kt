/*
 * Gson fills this from JSON, one nullable list per material category, so a category missing from
 * the JSON stays null rather than empty.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so every list element
 * type must itself be parcelable.
 */
@Parcelize
data class MaterialBean(
    @SerializedName("bg_color") var bgColor: List<BgColor>? = null,
    @SerializedName("cloth") var cloth: List<Cloth>? = null,
    @SerializedName("express") var express: List<Expres>? = null,
    @SerializedName("hand") var hand: List<Hand>? = null,
    @SerializedName("head") var head: List<Head>? = null,
    @SerializedName("skin") var skin: List<Skin>? = null,
    @SerializedName("state") var mood: List<Mood>? = null,
    @SerializedName("sticker") var sticker: List<MaterialSticker>? = null,
    @SerializedName("user_img") var userImg: List<UserImage>? = null
) : Parcelable {

}
