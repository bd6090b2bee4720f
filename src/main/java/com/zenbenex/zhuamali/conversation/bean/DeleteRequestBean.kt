/*
 * Request body naming one message to delete; Gson writes each field under its snake_case key.
 */
package com.zenbenex.zhuamali.conversation.bean

import com.google.gson.annotations.SerializedName

class DeleteRequestBean(
    @SerializedName("conv_id") var convId: String,
    @SerializedName("conv_type") var type: Int,
    @SerializedName("msg_uid") var msgUid: String,
    @SerializedName("msg_sender") var msgSender: String
)
