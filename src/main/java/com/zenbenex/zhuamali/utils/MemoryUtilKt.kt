/*
 * Exposes the MemoryUtil instance as a top-level property, resolved lazily on first access.
 */
@file:JvmName("MemoryUtilKt")

package com.zenbenex.zhuamali.utils

val memoryUtil: MemoryUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MemoryUtil.instance }
