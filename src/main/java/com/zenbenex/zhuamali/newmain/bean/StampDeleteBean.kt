/*
 * Stamp id with a delete flag and source type; by default it marks a deletion from type 0.
 */
package com.zenbenex.zhuamali.newmain.bean

import androidx.annotation.Keep

@Keep
data class StampDeleteBean(
    val stampId: Long?,
    // 是否是删除邮票
    val isDelete: Boolean = true,
    // 来源类型
    val fromType: Int = 0
)
