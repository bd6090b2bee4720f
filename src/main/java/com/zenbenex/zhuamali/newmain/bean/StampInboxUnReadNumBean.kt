package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Keep stops shrinking from renaming this field. unReadNum is null when "inbox_num" is absent.
 */
@Keep
@Parcelize
data class StampInboxUnReadNumBean(
    @SerializedName("inbox_num")
    val unReadNum: Int?
) : Parcelable
