/*
 * Gson body for a conversation mute request; targetId and type go out as conver_id and
 * conver_type.
 */
package com.zenbenex.zhuamali.grouptool.bean

import com.google.gson.annotations.SerializedName

class ConversationMuteRequestBean(
    @SerializedName("conver_id") var targetId: String,
    @SerializedName("conver_type") var type: Int,
    var mute: Int
)
