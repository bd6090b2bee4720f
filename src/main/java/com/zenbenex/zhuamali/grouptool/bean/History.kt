/*
 * Holds one message from a history list, parsed by Gson and passable between screens as a
 * Parcelable.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Gson skips transient fields by default, so showName is never read from or written to JSON and
 * stays false unless code sets it.
 */
@Keep
@Parcelize
data class History(
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("direction")
    var direction: Int = 0,
    @SerializedName("nick_name")
    var nickName: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("user_id")
    var userId: Long? = null,
    @Transient
    var showName: Boolean = false
) : Parcelable
