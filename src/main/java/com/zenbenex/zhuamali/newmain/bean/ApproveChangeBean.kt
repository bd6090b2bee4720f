/*
 * A kept holder for a stamp id, an approve flag and a source type that defaults to 0.
 */
package com.zenbenex.zhuamali.newmain.bean

import androidx.annotation.Keep

@Keep
data class ApproveChangeBean(
    val stampId: Long?,
    val isApprove: Boolean,
    val fromType: Int = 0
)
