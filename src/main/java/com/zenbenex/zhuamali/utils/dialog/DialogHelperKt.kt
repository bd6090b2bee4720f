/*
 * Exposes DialogHelper's shared instance to both Kotlin and Java callers.
 */
@file:JvmName("DialogHelperKt")

package com.zenbenex.zhuamali.utils.dialog

val dialogHelper: DialogHelper by lazy {
    DialogHelper.instance
}
@JvmName("obtainDialogHelper") fun getDialogHelper() = dialogHelper
