/*
 * Request body that Gson writes out as a single p_comm_id number.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupLaterAssignRequest(
    @SerializedName("p_comm_id")
    val pCommId: Long
)
