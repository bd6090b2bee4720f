/*
 * Extension helpers that turn objects into JSON strings with Gson and back again. Null becomes an
 * empty string on the way out, and empty or unparsable input becomes null on the way in, so
 * callers only ever check for null.
 */
package com.zenbenex.zhuamali.extend

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 对象转化成json字符串
 */
fun <T> T?.toJson(): String {
    if (this == null) return ""
    Gson().toJson(this).also {
        return it
    }
}
@JvmName("toJsonOf") fun <T> toJson(value: T?) = value.toJson()


/**
 * The reified TypeToken keeps generic arguments such as List<Foo>, which a plain Class would lose.
 * Any parse exception is printed and turned into null.
 */
inline fun <reified T> fromJson(json: String?): T? {
    return try {
        if (json.isNullOrEmpty()) return null
        val gson = Gson()
        val type = object : TypeToken<T>() {}.type.also {
        }
        gson.fromJson<T>(json, type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * 字符串转化为对象
 */
inline fun <reified T> String?.fromJsonToBean(): T? = if (this.isNullOrEmpty()) {
    null
} else {
    try {
        val gson = Gson()
        val type = object : TypeToken<T>() {}.type.also {
        }
        gson.fromJson<T>(this, type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Converts between shapes by serializing to JSON and reading it back as R. A null receiver or an
 * empty JSON string stops the chain early with null.
 */
inline fun <reified R> Any?.convertTo(): R? = this
    ?.toJson()
    ?.takeIf { it.isNotEmpty() }
    ?.let { json ->
        try {
            fromJson<R>(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
