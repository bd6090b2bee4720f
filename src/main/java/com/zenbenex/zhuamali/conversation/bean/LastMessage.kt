package com.zenbenex.zhuamali.conversation.bean

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * Every field has a default, so Gson leaves keys absent from the JSON as empty strings.
 */
@Parcelize
data class LastMessage(

    @SerializedName("object_name")
    var objectName: String = "",
    @SerializedName("message_content")
    var messageContent: String = "",
    @SerializedName("timestamp")
    var timestamp: String = "",@SerializedName("message_uid")
    var messageUid: String = ""
) : Parcelable
