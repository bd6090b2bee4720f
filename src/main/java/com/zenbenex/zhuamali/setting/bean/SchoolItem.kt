/*
 * Pairs a school's code with its display name, both non-null.
 */
package com.zenbenex.zhuamali.setting.bean

import androidx.annotation.Keep

@Keep
data class SchoolItem(

    val code: String ,
    val name: String
)
