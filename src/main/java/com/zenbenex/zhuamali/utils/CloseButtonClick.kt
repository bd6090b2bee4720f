/*
 * Click handler that dismisses its given dialog, ignoring which view was clicked.
 */
package com.zenbenex.zhuamali.utils

import android.view.View

import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * 功能描述：关闭按钮点击
 */
internal class CloseButtonClick(private val dialog: CommonDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
