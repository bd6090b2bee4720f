package com.zenbenex.zhuamali.conversation.bean

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.im.bean.MentionedInfoBean
import com.zenbenex.zhuamali.main.bean.Action

/**
 * Same fields as MessageExtraBean plus mentionedInfoList, which stays null when the JSON carries
 * none.
 */
data class TextMessageExtraBean(
    var dress: Dress? = null,
    var action: Action? = null,
    var hasStickerChange: Boolean = false,
    @SerializedName("isGroupOwner")
    var isOwner: Boolean = false,
    var mentionedInfoList: List<MentionedInfoBean>? = null
)
