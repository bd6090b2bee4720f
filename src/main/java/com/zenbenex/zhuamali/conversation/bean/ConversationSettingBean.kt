/*
 * One settings row: a name or string resource, a type code, an icon (a right arrow by default) and
 * a checked flag.
 */
package com.zenbenex.zhuamali.conversation.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenbenex.zhuamali.R

class ConversationSettingBean(
    var name: String,
    var type: Int = 0,
    @DrawableRes var icon: Int = R.drawable.icon_arrow_right_white,
    @StringRes var nameRes: Int = 0,
    var isChecked: Boolean = false
)
