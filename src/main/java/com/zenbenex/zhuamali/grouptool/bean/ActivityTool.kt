/*
 * Gson bean describing an activity tool that can be bound to a group chat. It carries name, type,
 * icon, subtitle, bind status and the bound group's id and name. hasUnread has no SerializedName,
 * so it maps by its own field name. Two read-only views turn its state fields into booleans.
 */
package com.zenbenex.zhuamali.grouptool.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActivityTool(

    /**
     * 活动工具绑定id
     */
    @SerializedName("activity_bind_id")
    var activityBindId: String? = null,

    /**
     * 活动名称
     */
    @SerializedName("activity_name")
    var activityName: String? = null,

    /**
     * 活动类型
     */
    @SerializedName("activity_type")
    var activityType: String? = null,

    /**
     * 绑定群组id
     */
    @SerializedName("bind_group_id")
    var bindGroupId: Long? = null,

    /**
     * 绑定群聊名称
     */
    @SerializedName("bind_group_name")
    var bindGroupName: String = "",

    /**
     * 活动副标题
     */
    @SerializedName("desc_detail")
    var descDetail: String? = null,

    /**
     * 活动工具icon
     */
    @SerializedName("icon")
    var icon: String? = null,

    /**
     * 可绑定情况
     */
    @SerializedName("use_bind_status")
    var useBindStatus: Int? = null,


    /**
     * 禁用状态
     */
    @SerializedName("status")
    var enableStatus: Int = 1,

    /**
     * 是否有红点
     */
    var hasUnread: Boolean = false,
) {

    /**
     * Mirrors hasUnread only.
     */
    val hasTips: Boolean
        get() = hasUnread

    /**
     * True only when status is exactly 1, which is also the default when the key is missing.
     */
    val isEnable: Boolean
        get() = enableStatus == 1
}
