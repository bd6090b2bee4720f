package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 清除未读数请求，resetType 为要清零的计数类型（notices / snapshots / messages）
 */
@Keep
data class ClearUnreadBean(
    @SerializedName("group_id")
    var groupId: Long? = null,
    @SerializedName("room_id")
    var roomId: Long? = null,
    @SerializedName("reset_types")
    var resetType: List<String>? = null,
    @SerializedName("notice_types")
    var noticeTypes: List<String>? = null,
)
