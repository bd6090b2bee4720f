/*
 * Lenient conversion of an arbitrary value into org.json types. Nulls, empty strings, unparsable
 * text and unrelated types all yield null instead of throwing.
 */
package com.zenbenex.zhuamali.extend

import org.json.JSONArray
import org.json.JSONObject

@Suppress("NOTHING_TO_INLINE")
inline fun Any?.getJSONArray(): JSONArray? {
    try {
        if (this == null) return null
        // Parse errors are swallowed by the empty catch, so malformed text falls through to null.
        if (this is String && this.isNotEmpty()) return JSONArray(this)
        // An existing JSONArray is returned as the same instance, not a copy.
        if (this is JSONArray) return this
    } catch (_: Exception) {
    }

    return null
}

@Suppress("NOTHING_TO_INLINE")
inline fun Any?.getJSONObject(): JSONObject? {
    try {
        if (this == null) return null
        if (this is String && this.isNotEmpty()) return JSONObject(this)
        // An existing JSONObject is returned as the same instance. Any other type reaches the
        // final null.
        if (this is JSONObject) return this
    } catch (_: Exception) {
    }

    return null
}
@JvmName("jsonObjectOf") fun getJSONObject(any: Any?) = any.getJSONObject()
