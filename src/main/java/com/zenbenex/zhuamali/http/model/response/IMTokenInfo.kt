/*
 * Carries an IM token and user id parsed from JSON; either may be null.
 */
package com.zenbenex.zhuamali.http.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class IMTokenInfo(
    @SerializedName("token")
    val token: String?,
    @SerializedName("user_id")
    val userId: String?
) : Parcelable
