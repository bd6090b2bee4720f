package com.zenbenex.zhuamali.conversation.bean

import com.google.gson.annotations.SerializedName

/**
 * Keys absent from the JSON leave fields null; a null unreadCounts differs from zero.
 */
data class ShortCut(
    @SerializedName("activity_type")
    var activityType:String?=null,
    @SerializedName("unread_counts")
    var unreadCounts:Int? = null
)
