/*
 * Request body whose property names serve directly as JSON keys.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep

@Keep
data class ApplyFriendBean(
    var friend_id:Long,
    var apply_remark: String = "",
    var source:String=""
)
