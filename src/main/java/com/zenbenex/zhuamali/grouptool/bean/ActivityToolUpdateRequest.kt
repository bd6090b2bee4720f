/*
 * Gson request body naming an activity tool type and the group it applies to.
 */
package com.zenbenex.zhuamali.grouptool.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ActivityToolUpdateRequest(
    /*活动工具*/
    @SerializedName("activity_type")
    val activityType : String,
    /*群ID*/
    @SerializedName("group_id")
    val groupId : Long
)
