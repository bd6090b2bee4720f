/*
 * Describes one intercepted page: a page name and three string resource ids for the dialog's
 * content, confirm and cancel text.
 */
package com.zenbenex.zhuamali.remoteWidget.intercept

import androidx.annotation.StringRes
import com.zenbenex.zhuamali.R

/**
 * Each dialog field defaults to the publish texts, so a no-argument instance gives the standard
 * publish dialog.
 */
class PageInterceptBean(
    // 界面名称
    var pageName: String = "",
    // 对话框内容
    @StringRes
    var dialogContent: Int = R.string.diaptch_intercept_publish_content,
    // 确认按钮文字
    @StringRes
    var dialogPositive: Int=R.string.diaptch_intercept_publish_positive,
    // 取消按钮文字
    @StringRes
    var dialogNegative: Int = R.string.diaptch_intercept_publish_negative,
)
