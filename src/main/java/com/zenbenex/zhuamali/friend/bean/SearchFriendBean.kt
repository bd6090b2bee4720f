/*
 * Holds one search result that Gson fills from the keys user_info, friend_status and in_group; any
 * field may be null.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchFriendBean(
    @SerializedName("user_info")
    val userInfo: Friend?,
    @SerializedName("friend_status")
    var friendStatus: Int?,
    @SerializedName("in_group")
    var inGroup: Boolean?
)
