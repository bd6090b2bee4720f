/*
 * Carries a conversation's id, type and last sender, serialized by Gson under snake_case keys and
 * parcelable between Android components.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ConversationRequestBean(
    @SerializedName("conver_id")
    val converId:String?,
    @SerializedName("conver_type")
    val converType: Int?,
    @SerializedName("last_sender")
    val lastSender:String?
):Parcelable
