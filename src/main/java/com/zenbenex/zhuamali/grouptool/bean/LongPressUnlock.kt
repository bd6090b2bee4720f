/*
 * Pairs localized animation text with a list of animation picture entries, read by Gson and passed
 * on as a Parcelable.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.main.bean.Lang

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class LongPressUnlock(
    @SerializedName("animation_lang")
    val animationLang: Lang,
    @SerializedName("animation_pics")
    val animationPics: List<String>
) : Parcelable
