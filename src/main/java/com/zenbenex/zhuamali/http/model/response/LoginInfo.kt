/*
 * Pairs a login token with the user's info, parsed from JSON by Gson; either field may be null.
 */
package com.zenbenex.zhuamali.http.model.response

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LoginInfo(
    @SerializedName("token")
    var token: String?,
    @SerializedName("user_info")
    var userInfo: UserInfo?
): Parcelable
