/*
 * Friend list response that Gson parses, with the server's current_timestamp, which stays 0 when
 * absent, and an optional action.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.main.bean.Action

@Keep
data class Friends(
    @SerializedName("friends")
    var friends: MutableList<Friend> ? = null,
    @SerializedName("current_timestamp")
    var timestamp: Long = 0L,
    @SerializedName("action")
    var action: Action ? = null
)
