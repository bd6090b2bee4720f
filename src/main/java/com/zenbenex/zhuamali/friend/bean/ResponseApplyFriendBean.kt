/*
 * Holds the friend_id and comm_id pair read from JSON as non-null Longs with no defaults.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResponseApplyFriendBean(
    @SerializedName("friend_id")
    var friendId: Long,
    @SerializedName("comm_id")
    var commId: Long,
)
