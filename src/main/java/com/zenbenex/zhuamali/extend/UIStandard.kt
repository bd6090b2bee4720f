/*
 * Helpers for UI code: they resolve string resources through the DramalyApp context, build
 * fragments with argument bundles, start activities from any context, and run suspend blocks on
 * the main thread while an Activity or Fragment is still usable. The pair-based fragment builder
 * sorts each value by its runtime type. Object arrays go to parseTypeArray, and values that match
 * no branch go to parseOtherValue. Either helper throws IllegalArgumentException for a type a
 * Bundle cannot hold.
 */
package com.zenbenex.zhuamali.extend

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.util.ArrayMap
import android.util.Size
import android.util.SizeF
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import java.io.Serializable
import java.lang.reflect.Method
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Process-wide map from a class to a reflected Method, created on first access.
 */
val VBMethodCache by lazy {
    ArrayMap<Class<*>, Method>()
}


fun getString(
    @StringRes resId: Int,
): String {
    return DramalyApp.context.getString(resId)
}
/**
 * JvmName is needed because this extension and getString(Int) would both compile to the same
 * static JVM signature.
 */
@JvmName("stringOf") fun @receiver:StringRes Int.getString(): String = getString(this)

fun getString(
    @StringRes resId: Int,
    vararg values: Any,
): String {
    return DramalyApp.context.getString(resId, *values)
}

/**
 * newInstance needs a public no-arg constructor and throws without one; a null bundle leaves
 * arguments untouched.
 */
inline fun <reified T : Fragment> makeFragmentWithBundle(bundle: Bundle? = null): T =
    T::class.java.newInstance().apply {
        if (bundle != null) {
            arguments = bundle
        }
    }

inline fun <reified T : Fragment> makeFragmentWithBundle(vararg pairs: Pair<String, Any?>): T =
    T::class.java.newInstance().apply {
        val bundle = Bundle(pairs.size)
        for ((key, value) in pairs) {
            // The first matching branch wins, so order matters. Bundle comes before Parcelable
            // because a Bundle is Parcelable. Primitive and object arrays come before Serializable
            // because Java arrays are Serializable. For example, "abc" is both CharSequence and
            // Serializable, but it is stored with putCharSequence.
            when (value) {
                // A null value is still stored, as a null String, so the key exists in the
                // arguments.
                null -> bundle.putString(key, null)
                is Boolean -> bundle.putBoolean(key, value)
                is Byte -> bundle.putByte(key, value)
                is Char -> bundle.putChar(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Short -> bundle.putShort(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is BooleanArray -> bundle.putBooleanArray(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is CharArray -> bundle.putCharArray(key, value)
                is DoubleArray -> bundle.putDoubleArray(key, value)
                is FloatArray -> bundle.putFloatArray(key, value)
                is IntArray -> bundle.putIntArray(key, value)
                is LongArray -> bundle.putLongArray(key, value)
                is ShortArray -> bundle.putShortArray(key, value)
                is Array<*> -> parseTypeArray(value, key, bundle)
                is Serializable -> bundle.putSerializable(key, value)
                else -> parseOtherValue(value, key, bundle)
            }
        }
        arguments = bundle
    }


inline fun <reified T : Activity> Context?.startActivityWithBundle(
    clazz: Class<T>,
    block: Intent.() -> Unit = {},
) {
    if (this == null) {
        return
    }
    val intent = Intent(this, clazz)
    // The caller's block runs first, so its extras and flags are kept and the new-task flag is
    // added on top.
    block(intent)
    // Starting an Activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
    // Android throw.
    if (this !is Activity) {
        intent.apply { addFlags(FLAG_ACTIVITY_NEW_TASK) }
    }
    startActivity(intent)
}


fun <T : Activity> startActivitySafeTask(
    context: Context?,
    clazz: Class<T>,
    block: Intent.() -> Unit = {},
) {
    if (context == null) {
        return
    }
    val intent = Intent(context, clazz)
    block(intent)
    if (context !is Activity) {
        intent.apply { addFlags(FLAG_ACTIVITY_NEW_TASK) }
    }
    context.startActivity(intent)
}

fun <T : Activity> startActivitySafeTask(
    context: Context?,
    clazz: KClass<T>,
    block: Intent.() -> Unit = {},
) {
    if (context == null) {
        return
    }
    val intent = Intent(context, clazz.java)
    block(intent)
    if (context !is Activity) {
        intent.apply { addFlags(FLAG_ACTIVITY_NEW_TASK) }
    }
    context.startActivity(intent)
}

/**
 * A null Activity counts as destroyed.
 */
fun Activity?.isDestroy() = this == null || isFinishing || isDestroyed
@JvmName("isDestroyOf") fun isDestroy(activity: Activity?) = activity.isDestroy()

fun ActivityResultLauncher<Intent>?.launchWithBundle(
    clazz: KClass<out ComponentActivity>,
    block: Intent.() -> Unit = {},
) {
    // A null launcher makes the call do nothing.
    if (this == null) return
    // The Intent is built against AppStateObservable.topActivity, not the launcher's host.
    val intent = Intent(AppStateObservable.topActivity, clazz.java)
    block(intent)
    launch(intent)

}

/**
 * 开启UI线程
 *
 * @param delay 时间毫秒
 * @param block 操作返回调用
 *
 */
fun Any.ui(delay: Long? = null, block: suspend () -> Unit) {
    if (this is Activity && (isDestroy() || isFinishing))
        return
    else if (this is Fragment && (activity == null || view == null || context == null))
        return

    // The direct path uses lifecycleScope, which is cancelled when the owner is destroyed. It is
    // taken only when there is no delay, the caller is on the main thread and the receiver is a
    // LifecycleOwner.
    if (delay == null && Looper.getMainLooper() == Looper.myLooper() && this is LifecycleOwner) {
        //直接运行
        lifecycleScope.launch {
            block()
        }
    } else {
        val owner = this
        // This scope is not tied to any lifecycle, so the page state is checked again after the
        // delay. For example, with ui(500) on an Activity that finishes after 300 ms, the block is
        // skipped.
        CoroutineScope(Dispatchers.Main).launch {
            //需要延迟
            if (delay != null) {
                delay(delay)
            }
            // 运行前再次检查页面状态
            if (owner is Activity && (owner.isFinishing || owner.isDestroyed)) {
                return@launch
            }
            if (owner is Fragment && (owner.activity == null || owner.view == null || owner.context == null)) {
                return@launch
            }
            block()
        }
    }
}

/**
 * 解析数组
 */
fun parseTypeArray(
    value: Any,
    key: String,
    bundle: Bundle,
) {
    // componentType is null when the value is not an array; then nothing is put and no error is
    // raised.
    val typeClass = value.javaClass.componentType
    if (typeClass != null) {
        if (Parcelable::class.java.isAssignableFrom(typeClass)) {
            bundle.putParcelableArray(key, value as Array<Parcelable>)
            return
        }
        // String is tested before CharSequence because String implements it, so an Array<String>
        // becomes a string array.
        if (String::class.java.isAssignableFrom(typeClass)) {
            bundle.putStringArray(key, value as Array<String>)
            return
        }
        if (java.lang.CharSequence::class.java.isAssignableFrom(typeClass)) {
            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
            return
        }
        // Other Serializable element types are stored as one serialized array.
        if (java.io.Serializable::class.java.isAssignableFrom(typeClass)) {
            bundle.putSerializable(key, value as java.io.Serializable)
        } else {
            throw IllegalArgumentException("Illegal value array type " + typeClass.canonicalName + " for key \"" + key + "\"")
        }
    }
}

/**
 * 解析其他值
 */

fun parseOtherValue(value: Any, key: String, bundle: Bundle) {
    // Only IBinder, Size and SizeF are accepted here; anything else throws.
    if (value is IBinder) {
        bundle.putBinder(key, value)
    } else if (value is Size) {
        bundle.putSize(key, value)
    } else if (value is SizeF) {
        bundle.putSizeF(key, value)
    } else {
        throw IllegalArgumentException("Illegal value type " + value.javaClass.canonicalName + " for key \"" + key + "\"")
    }
}
