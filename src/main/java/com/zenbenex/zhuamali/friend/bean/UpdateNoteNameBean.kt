/*
 * Pairs a friend id with a note name, neither of which may be null.
 */
package com.zenbenex.zhuamali.friend.bean

import androidx.annotation.Keep

@Keep
data class UpdateNoteNameBean(
    val friend_id: Long,
    val notename: String
)
