/*
 * Top-level extension helpers shared across the app: null-to-default conversions whose contracts
 * tell the compiler the result is non-null, time and collection helpers, string guards, a cache
 * directory lookup, and main-thread dispatch. They hold no state of their own. runOnUiThread
 * relies on isMainThread to decide between running at once and posting through MainThreadUtil.
 */
package com.zenbenex.zhuamali.extend

import android.net.Uri
import android.os.Looper
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.utils.MainThreadUtil
import java.io.File
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

// ================== Nullable 默认值 ==================

@OptIn(ExperimentalContracts::class)
inline fun Int?.orDefault(default: Int = 0): Int {
    // The contract states the result is non-null; for example, null.orDefault() gives 0 and
    // 5.orDefault() gives 5.
    contract { returnsNotNull() }
    return this ?: default
}

@OptIn(ExperimentalContracts::class)
inline fun Float?.orDefault(defalut: Float = 0f): Float {
    contract { returnsNotNull() }
    return this ?: defalut
}

@OptIn(ExperimentalContracts::class)
inline fun Double?.orDefault(default: Double = 0.0): Double {
    contract { returnsNotNull() }
    return this ?: default
}

@OptIn(ExperimentalContracts::class)
inline fun Long?.orDefault(default: Long = 0L): Long {
    contract { returnsNotNull() }
    return this ?: default
}

@OptIn(ExperimentalContracts::class)
inline fun <T> T.orDefault(block: () -> T): T {
    // block runs at most once, and only when the receiver is null.
    contract {
        returnsNotNull()
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }
    return this ?: block()
}

fun <T> List<T>?.orDefault(): List<T> = this ?: emptyList()

// ================== 时间工具 ==================

fun currentMillis() = System.currentTimeMillis()
/**
 * Integer division truncates, so 1999 ms gives 1.
 */
fun currentSeconds() = System.currentTimeMillis() / 1000

// ================== 集合工具 ==================

// 找到第一个满足条件的元素后回调其下标和元素
inline fun <reified T> Collection<T>?.findWidthIndex(crossinline predict: (T) -> Boolean, block: (Int, T) -> Unit) {
    // A null or empty collection does nothing; the labelled return exits the whole function after
    // the first match, so block runs at most once.
    this?.takeIf {
        it.isNotEmpty()
    }?.forEachIndexed { index, t ->
        if (predict(t)) {
            block.invoke(index, t)
            return@findWidthIndex
        }
    }
}

// ================== 文件缓存目录 ==================
val externalCacheDir: File get() {
    // Recomputed on every access; it falls back to the internal cache when external storage is
    // unavailable and getExternalCacheDir returns null.
    return DramalyApp.context.getExternalCacheDir() ?: DramalyApp.context.getCacheDir()
}

// 文件是否存在
fun String.fileExists(): Boolean = File(this).exists()

infix fun <T, C : T> T?.ifNull(default: C): T {
    return this ?: default
}

// 是否在主线程
fun isMainThread(): Boolean {
    return (Thread.currentThread().id == Looper.getMainLooper().thread.id)
}

@OptIn(ExperimentalContracts::class)
fun CharSequence?.isNotNullOrEmpty(): Boolean {
    // Returning true lets callers smart-cast the receiver to non-null.
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return this != null && this.isNotEmpty()
}
/**
 * Renamed on the JVM because the extension above already compiles to a static method with this
 * name and parameter type.
 */
@JvmName("isNotNullOrEmptyOf") fun isNotNullOrEmpty(text: CharSequence?) = text.isNotNullOrEmpty()

fun <T> T.isNull(): Boolean = this == null

inline fun String?.notBlankWithDefault(block: () -> String): String {
    // Only null or zero-length input calls block; whitespace such as " " is returned unchanged.
    return if (this.isNullOrEmpty()) {
        block.invoke()
    } else {
        this
    }
}

@OptIn(ExperimentalContracts::class)
fun Boolean?.orFalse(): Boolean {
    contract {
        returnsNotNull()
    }
    return this ?: false
}
@JvmName("orFalseOf") fun orFalse(value: Boolean?) = value.orFalse()

@OptIn(ExperimentalContracts::class)
fun Boolean?.orTrue(): Boolean {
    contract {
        returnsNotNull()
    }
    return this ?: true
}
@JvmName("orTrueOf") fun orTrue(value: Boolean?) = value.orTrue()

inline fun <T, R> T.runCatchingRelease(block: (T) -> R): Result<R> {
    return try {
        Result.success(block(this))
    } catch (ex: Throwable) {
        Result.failure(ex)
    }
}

fun runOnUiThread(block: () -> Unit) {
    // On the main thread, block runs before this returns; from any other thread it is posted and
    // runs later.
    if (isMainThread()) {
        block.invoke()
    } else {
        MainThreadUtil.instance.post2UI { block.invoke() }
    }
}

fun runOnUiThreadDelay(delay: Long, runnable: Runnable) {
    // Posted even when called from the main thread.
    MainThreadUtil.instance.post2UIDelay(runnable, delay)
}

fun <T> Collection<T>?.size(): Int {
    return if (isNullOrEmpty()) {
        0
    } else {
        this.size
    }
}



inline fun CharSequence?.whenNotNullAndEmpty(block: (CharSequence) -> Unit) {
    if (!this.isNullOrEmpty()) {
        block.invoke(this)
    }
}

inline fun<R> CharSequence?.whenNotEmptyOrNull(block: (CharSequence) -> R?): R? {
   return if (!this.isNullOrEmpty()) {
        block.invoke(this)
    } else null
}

fun String?.toLongOrDefault(default: Long = 0): Long {
    // Non-numeric or out-of-range text makes toLong throw, which also gives default: "42" gives
    // 42, while "4x" gives default.
    return if(this.isNullOrEmpty()){
        default
    }else{
        runCatching {
            toLong()
        }.getOrDefault(default)
    }

}

fun Uri?.toStr(): String {
    if (this == null) {
        return ""
    }
    return toString()
}
