/*
 * Exposes one lazily obtained DramaLyWidgetManager, and extensions that build a ComponentName from
 * the application context for a Java or Kotlin class.
 */
@file:JvmName("DramaLyWidgetManagerKt")

package com.zenbenex.zhuamali.remoteWidget

import android.content.ComponentName

import com.zenbenex.zhuamali.app.DramalyApp

import kotlin.reflect.KClass

/**
 * The first access reads DramaLyWidgetManager.instance, and later accesses reuse that value.
 */
val dramaLyWidgetManager: DramaLyWidgetManager by lazy {
    DramaLyWidgetManager.instance
}
@JvmName("obtainDramaLyWidgetManager") fun getDramaLyWidgetManager() = dramaLyWidgetManager

val Class<*>.componentName: ComponentName
    get() = ComponentName(DramalyApp.context, this)

val KClass<*>.componentName: ComponentName
    get() = ComponentName(DramalyApp.context, this.java)
