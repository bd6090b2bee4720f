/*
 * Immutable pair of an optional User and an Int type, defaulting to null and 0.
 */
package com.zenbenex.zhuamali.group

import com.zenbenex.zhuamali.main.bean.User

data class UIMemberData(
    val user : User? = null,
    val type : Int = 0
)
