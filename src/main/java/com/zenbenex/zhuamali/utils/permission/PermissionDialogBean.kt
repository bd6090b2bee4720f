package com.zenbenex.zhuamali.utils.permission

import androidx.annotation.StringRes
import com.zenbenex.zhuamali.R

//权限dialog弹窗信息
class PermissionDialogBean(
    @StringRes
    var titleRes: Int,
    @StringRes
    var contentRes: Int,
    var negativeRes: Int = R.drawable.bg_base_dialog_button,
    @StringRes
    var negativeTextRes: Int = R.string.permission_dialog_setting_negative,
    var negativeTextColorRes: Int = R.color.white,
    var positiveRes: Int = R.drawable.bg_base_dialog_purple_button,
    var positiveTextColorRes: Int = R.color.white,
    @StringRes
    var positiveTextRes: Int = R.string.permission_dialog_setting_positive,
    var bgRes: Int = R.color.color_2D2D2D
)
