/*
 * Plain data holder for optional age, gender and school strings, all null by default.
 */
package com.zenbenex.zhuamali.setting.bean

data class UserOtherInfo(
    var age: String? = null,
    var gender: String? = null,
    var school: String? = null,
)
