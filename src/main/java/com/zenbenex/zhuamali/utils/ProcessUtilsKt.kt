/*
 * Kotlin extension and a static form for Java callers, both running the same main-process check.
 */
@file:JvmName("ProcessUtilsKt")

package com.zenbenex.zhuamali.utils

import android.app.Application

fun Application.isMainProcess(): Boolean {
    return ProcessUtils.isMainProcess(this)
}
/**
 * The JvmName keeps this from clashing with the extension, which compiles to the same static
 * signature.
 */
@JvmName("isMainProcessOf") fun isMainProcess(app: Application) = app.isMainProcess()
