/*
 * Gson request body naming one conversation, by id and type, to clear.
 */
package com.zenbenex.zhuamali.conversation.bean

import com.google.gson.annotations.SerializedName

class ClearRequestBean(
    @SerializedName("conver_id")
    var convId: String,
    @SerializedName("conver_type")
    var type: Int,
)
