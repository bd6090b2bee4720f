/*
 * Top-level shortcuts that forward a resource id or text to ToastUtils.show.
 */
@file:JvmName("ToastUtilsKt")

package com.zenbenex.zhuamali.utils

import androidx.annotation.StringRes

fun show(@StringRes msg: Int) {
    ToastUtils.show(msg)
}

fun showToast(msg: String) {
    ToastUtils.show(msg)
}
