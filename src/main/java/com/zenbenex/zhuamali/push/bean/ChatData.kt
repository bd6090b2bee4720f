package com.zenbenex.zhuamali.push.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

// 远程推送扩展字段
@Keep
@Parcelize
data class ChatData(
    @SerializedName("target_id_key") var targetIdKey: String? = null,
    @SerializedName("target_name_key") var targetNameKey: String? = null,
    @SerializedName("conversation_type_key") var conversation_type_key: Int? = null,
    @SerializedName("chat_tools_key") var chatToolsKey: String? = null,
) : Parcelable {

}
