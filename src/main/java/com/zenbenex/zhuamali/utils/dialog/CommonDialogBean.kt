/*
 * Holds the text and styling resource ids that one common dialog is built from; every field is
 * mutable and has a default, so callers set only what differs.
 */
package com.zenbenex.zhuamali.utils.dialog

import androidx.annotation.StringRes
import com.zenbenex.zhuamali.R

class CommonDialogBean(
    var content: String = "",
    @StringRes
    var negativeTextRes: Int = R.string.cancel,
    @StringRes
    var positiveTextRes: Int = R.string.confirm,
    var title: String = "",
    var negativeRes: Int = R.drawable.bg_base_dialog_button,
    var negativeTextColorRes: Int = R.color.white,
    var positiveRes: Int = R.drawable.bg_base_dialog_purple_button,
    var positiveTextColorRes: Int = R.color.white,
    var bgRes: Int = R.color.color_2D2D2D
)
