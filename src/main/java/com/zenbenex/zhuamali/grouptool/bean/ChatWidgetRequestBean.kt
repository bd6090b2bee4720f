/*
 * Request body identifying a conversation. targetId defaults to null and type defaults to 1.
 */
package com.zenbenex.zhuamali.grouptool.bean

import com.google.gson.annotations.SerializedName

 class ChatWidgetRequestBean(
    @SerializedName("conver_id")
    var targetId: String?=null,
    @SerializedName("conver_type")
    var type: Int =1,
)
