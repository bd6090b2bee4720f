/*
 * Holds one user's profile as Gson reads it from JSON and as it is passed between Android
 * components as a Parcelable. The nickname is read from either "nickname" or "name". Fields
 * missing from the JSON keep their defaults, so messageNum stays -1.
 */
package com.zenbenex.zhuamali.main.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class User(

    @SerializedName("avatar")
    var avatar: String? = null,

    @SerializedName("email")
    var email: String? = null,

    @SerializedName("is_friend")
    var isFriend: Boolean = false,

    @SerializedName("message_num")
    var messageNum: Int = -1,

    @SerializedName(value = "nickname", alternate = ["name"])
    var nickname: String? = null,

    @SerializedName("user_id")
    var userId: String? = null,

    @SerializedName("custom_avatar")
    var customAvatar: String? = null,

    ) : Parcelable
