/*
 * Null-safe Kotlin extension helpers: default values for nullable numbers, booleans, strings and
 * lists, a first-match indexed lookup over collections, and checks for running or posting work on
 * the Android main thread. The UI helpers compare the current thread with the main looper's thread
 * and otherwise hand work to MainThreadUtil.
 */
package com.zenbenex.zhuamali.extend

import android.os.Looper
import com.zenbenex.zhuamali.utils.MainThreadUtil

/**
 * 获得foreach下标
 */
internal inline fun <T : Any> Collection<T>?.findWidthIndex(
    predict: (T) -> Boolean,
    block: (index: Int, item: T) -> Unit
) {
    if (this == null || this.isEmpty()) {
        return
    }
    // The return inside the lambda exits the whole function, so block runs only for the first
    // matching item; with [3, 8, 9] and predicate "even", block gets (1, 8) only.
    forEachIndexed { index, item ->
        if (predict(item)) {
            block(index, item)
            return
        }
    }
}

fun <T : Any, C : T> T?.ifNull(
    o: C
) = if (this == null) o else this


internal fun Int?.orDefault(default: Int = 0): Int {
    return this ?: default
}


internal fun Float?.orDefault(default: Float = 0f): Float {
    return this ?: default
}

internal fun Double?.orDefault(default: Double = 0.0): Double {
    return this ?: default
}

internal fun Long?.orDefault(default: Long = 0): Long {
    return this ?: default
}

inline fun <T : Any> T?.orDefault(block: () -> T): T {
    return this ?: block()
}

internal fun Boolean?.orFalse(): Boolean {
    return this ?: false
}

internal fun Boolean?.orTrue(): Boolean {
    return this ?: true
}

internal fun isMainThread(): Boolean {
    // Threads are compared by id rather than by reference.
    return Thread.currentThread().id == Looper.getMainLooper().thread.id
}

internal fun runOnUiThread(block: (() -> Unit)) {
    if (isMainThread()) {
        // Already on the main thread, so block runs at once and synchronously.
        block()
    } else {
        MainThreadUtil.getInstance().post2UI {
            block()
        }
    }
}

fun runOnUiThreadDelay(delay: Long, runnable: Runnable) {
    MainThreadUtil.getInstance().post2UIDelay(runnable, delay)
}


/**
 * ？判断
 */
internal inline fun <T> T.isNull(): Boolean {
    return this == null
}

/**
 * StringExtend
 */
internal inline fun CharSequence?.isNotNullOrEmpty() =
    !isNullOrEmpty()


internal fun String?.notBlankWithDefault(block: () -> String): String {
    // Only null or "" take the default; a whitespace-only string such as "  " is returned
    // unchanged.
    if (isNullOrEmpty()) {
        return block()
    }
    return this
}

internal fun <T> List<T>?.orDefault(): List<T> {
    if (this == null) {
        return emptyList()
    }
    return this
}

internal inline fun <T : CharSequence?, R> T.whenNotEmptyOrNull(block: (t: T) -> R): R? {
    if (isNullOrEmpty()) {
        // Null or empty input skips block, so the caller gets null here and the block's own result
        // otherwise.
        return null
    }
    return block(this)
}

internal inline fun <T: CharSequence?> T.whenNotNullAndEmpty(block: (t: T) -> Unit) {
    if (isNullOrEmpty()) {
        return
    }
    block(this)
}

internal inline fun <T : Any> Collection<T>?.size(): Int =
    if (this.isNullOrEmpty()) 0 else this.size
