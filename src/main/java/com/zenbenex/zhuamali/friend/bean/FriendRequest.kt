/*
 * Request body that Gson writes out as a friend_ids array of ids.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FriendRequest(
    @SerializedName("friend_ids")
    val friendIds: List<Long>
)
