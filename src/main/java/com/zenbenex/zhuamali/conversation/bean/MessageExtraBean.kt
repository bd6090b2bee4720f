package com.zenbenex.zhuamali.conversation.bean

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.main.bean.Action

/**
 * JSON key isGroupOwner maps to isOwner; absent flags read as false.
 */
data class MessageExtraBean(
    var dress: Dress? = null,
    var action: Action? = null,
    var hasStickerChange: Boolean = false,
    @SerializedName("isGroupOwner")
    var isOwner: Boolean = false
)
