/*
 * Gson-mapped pair of nullable lists, background_list and music_list, which Parcelize lets Android
 * components pass as a Parcelable.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AppointMaterialList(
    @SerializedName("background_list")
    val backgroundList: List<Background>?,
    @SerializedName("music_list")
    val musicList: List<Music>?
) : Parcelable
