/*
 * Request body for a conversation's tool status. status has no @SerializedName, so Gson writes it
 * under its field name.
 */
package com.zenbenex.zhuamali.grouptool.bean

import com.google.gson.annotations.SerializedName

 class ChatToolsEnableRequestBean(
    @SerializedName("conver_id")
    var targetId: String,
    @SerializedName("conver_type")
    var type: Int,
    @SerializedName("activity_type")
    var activityType: String,
    var status: Int
)
