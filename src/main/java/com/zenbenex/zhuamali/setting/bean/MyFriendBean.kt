/*
 * Gson-mapped response holding a nullable friends list and three nullable counters.
 */
package com.zenbenex.zhuamali.setting.bean

import androidx.annotation.Keep

@Keep
data class MyFriendBean(
    var current: Long? = null,
    var friends: List<Friend>? = null,
    var size: Int? = null,
    var total: Int? = null
)
