/*
 * One row of the settings or profile list; every field is nullable with a default, so each row
 * sets only the fields it uses.
 */
package com.zenbenex.zhuamali.setting.bean

import androidx.annotation.Keep

@Keep
data class SettingBean(
    var title: String? = "",
    var ids: Int? = null,
    var iconId: Int? = null,
    var type: Int? = 0,
    var itemDescribe: String? = null,
    var isShowLine: Boolean? = false,
    var rightText: String? = null,
    var userName: String? = null,
    val isTitleOtherColor: Boolean? = false,
    var avatar: String? = "",
    var isVip: Boolean? = false,
    var vipExpireDate: Long? = 0,
    var appVersion: String? = ""
)
