/*
 * Holds the sender's profile under the JSON keys given by SerializedName, with each field left
 * null or false when absent; @Parcelize generates the Parcelable code so it can be nested in a
 * message's Parcel.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class User(
    @SerializedName("user_id")
    var userId: Long? = null,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("avatar")
    var avatar: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("message_num")
    var messageNum: Int? = null,
    @SerializedName("is_friend")
    var isFriend: Boolean = false,
) : Parcelable
