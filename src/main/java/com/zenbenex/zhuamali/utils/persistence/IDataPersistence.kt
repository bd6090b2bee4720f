/*
 * Declares typed key-value storage split into a shared global scope and a per-user scope, plus a
 * way to observe changes to one key as a Flow.
 */
package com.zenbenex.zhuamali.utils.persistence

import android.os.Parcelable
import kotlinx.coroutines.flow.Flow

interface IDataPersistence {

    /**
     * isGlobal defaults to true on every method, so callers reach the per-user scope only by
     * passing false explicitly.
     */
    fun put(key: String, value: String?, isGlobal: Boolean = true)

    fun put(key: String, value: Int?, isGlobal: Boolean = true)

    fun put(key: String, value: Long?, isGlobal: Boolean = true)

    fun put(key: String, value: Float?, isGlobal: Boolean = true)

    fun put(key: String, value: Boolean?, isGlobal: Boolean = true)

    fun put(key: String, value: MutableSet<String>?, isGlobal: Boolean = true)

    fun put(key: String, value: Parcelable?, isGlobal: Boolean = true)

    /**
     * Each getter takes the value to fall back on; nullable types allow null as that fallback.
     */
    fun getString(key: String, defaultValue: String?, isGlobal: Boolean = true): String?

    fun getInt(key: String, defaultValue: Int, isGlobal: Boolean = true): Int

    fun getLong(key: String, defaultValue: Long, isGlobal: Boolean = true): Long

    fun getFloat(key: String, defaultValue: Float, isGlobal: Boolean = true): Float

    fun getBoolean(key: String, defaultValue: Boolean, isGlobal: Boolean = true): Boolean

    fun getStringSet(key: String, defaultValue: MutableSet<String>?, isGlobal: Boolean = true): MutableSet<String>?

    fun <T : Parcelable> getParcelable(
        key: String,
        clazz: Class<T>,
        defaultValue: T?,
        isGlobal: Boolean = true
    ): T?


    fun remove(key: String, isGlobal: Boolean = true)

    /**
     * Takes no scope flag, so which scope is cleared is left to the implementation.
     */
    fun clear()

    /**
     * 数据监听
     */
    suspend fun <T> obDataChange(key: String, isGlobal: Boolean = true): Flow<T>

}
