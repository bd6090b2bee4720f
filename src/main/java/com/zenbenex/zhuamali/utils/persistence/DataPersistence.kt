/*
 * Routes every key-value read, write, removal, clear and change subscription straight to one
 * backing implementation, assigned when the object is first initialized, which is currently the
 * MMKV-backed store. Callers use this singleton rather than the implementation, so swapping
 * storage means changing only the delegate assignment. Each call passes its isGlobal flag
 * unchanged, so the choice between the global and per-user scope, along with all null and default
 * handling, happens in the delegate.
 */
package com.zenbenex.zhuamali.utils.persistence

import android.os.Parcelable
import kotlinx.coroutines.flow.Flow

/**
 * 键值对储存
 */
object DataPersistence : IDataPersistence {
    /**
     * Assigned once in init and never reassigned; every override below forwards to it with
     * identical arguments.
     */
    private val delegate: IDataPersistence

    init {
        // Referencing the implementation object here runs its own initialization, which starts the
        // MMKV library, the first time DataPersistence is used.
        delegate = MMKVPersistenceImpl
    }

    override fun put(key: String, value: Parcelable?, isGlobal: Boolean) {
        delegate.put(key, value, isGlobal)
    }

    override fun put(key: String, value: Boolean?, isGlobal: Boolean) {
        delegate.put(key, value, isGlobal)
    }

    override fun put(key: String, value: Float?, isGlobal: Boolean) {
        delegate.put(key, value, isGlobal)
    }

    override fun put(key: String, value: Int?, isGlobal: Boolean) {
        delegate.put(key, value, isGlobal)
    }

    override fun put(key: String, value: Long?, isGlobal: Boolean) {
        delegate.put(key, value, isGlobal)
    }

    override fun put(key: String, value: String?, isGlobal: Boolean) {
        delegate.put(key, value, isGlobal)
    }

    override fun put(key: String, value: MutableSet<String>?, isGlobal: Boolean) {
        delegate.put(key, value, isGlobal)
    }

    /**
     * Forwards with no scope flag, so which store gets wiped is decided entirely by the delegate.
     */
    override fun clear() = delegate.clear()


    override fun getBoolean(key: String, defaultValue: Boolean, isGlobal: Boolean): Boolean =
        delegate.getBoolean(key, defaultValue, isGlobal)

    override fun getFloat(key: String, defaultValue: Float, isGlobal: Boolean): Float =
        delegate.getFloat(key, defaultValue, isGlobal)

    override fun getInt(key: String, defaultValue: Int, isGlobal: Boolean): Int =
        delegate.getInt(key, defaultValue, isGlobal)

    override fun getLong(key: String, defaultValue: Long, isGlobal: Boolean): Long =
        delegate.getLong(key, defaultValue, isGlobal)


    override fun <T : Parcelable> getParcelable(
        key: String,
        clazz: Class<T>,
        defaultValue: T?,
        isGlobal: Boolean
    ): T? =
        delegate.getParcelable(key, clazz, defaultValue, isGlobal)

    override fun getString(key: String, defaultValue: String?, isGlobal: Boolean): String? =
        delegate.getString(key, defaultValue, isGlobal)

    override fun getStringSet(
        key: String,
        defaultValue: MutableSet<String>?,
        isGlobal: Boolean
    ): MutableSet<String>? = delegate.getStringSet(key, defaultValue, isGlobal)

    override fun remove(key: String, isGlobal: Boolean) = delegate.remove(key, isGlobal)

    override suspend fun <T> obDataChange(key: String, isGlobal: Boolean): Flow<T> =
        delegate.obDataChange(key, isGlobal)
}
