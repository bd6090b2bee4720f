/*
 * Exposes the shared TimeTrace instance as a lazy top-level property.
 */
@file:JvmName("TimeTraceKt")

package com.zenbenex.zhuamali.utils

val timeTrace by lazy {
    TimeTrace.instance
}
