/*
 * Request body naming a conversation, its type and a tool type. Every field is non-null and must
 * be supplied.
 */
package com.zenbenex.zhuamali.grouptool.bean

import com.google.gson.annotations.SerializedName

 class ClearToolsUnreadRequestBean(
    @SerializedName("conver_id")
    var targetId: String,
    @SerializedName("conver_type")
    var type: Int,
    @SerializedName("activity_type")
    var activityType: String,
)
