/*
 * Lazily exposes DressedManager.instance, also to Java as obtainDressedManager().
 */
@file:JvmName("DressedManagerKt")

package com.zenbenex.zhuamali.manager

val dressedManager by lazy { DressedManager.instance }
@JvmName("obtainDressedManager") fun getDressedManager() = dressedManager
