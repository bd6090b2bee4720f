/*
 * Stores typed values in MMKV, either in the app-wide default instance or in an instance keyed by
 * the current user id, and broadcasts each successful write or removal on a shared flow. A
 * non-null put picks a store through getMMKV, encodes, and calls notifyDataChange only when encode
 * succeeds; obDataChange filters that flow by key and scope and casts the value for the
 * subscriber. When no user id is set, user-scoped writes are skipped and reads return their
 * defaults.
 */
package com.zenbenex.zhuamali.utils.persistence

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val TAG = "MMKVPersistenceImpl"

@Suppress("UNUSED")
internal object MMKVPersistenceImpl : IDataPersistence {

    /**
     * One change event; value is null after a removal or a clear.
     */
    internal data class FieldChangeNotify(
        var key: String,
        var value: Any?,
        var isClear: Boolean = false,
        var isGlobal: Boolean = false
    ) {

        companion object {
            // Small pool so change notifications can be reused
            private val pool = mutableListOf<FieldChangeNotify>()

            @Synchronized
            fun obtain(
                key: String,
                value: Any?,
                isClear: Boolean = false,
                isGlobal: Boolean
            ): FieldChangeNotify {
                return if (pool.isEmpty()) {
                    FieldChangeNotify(key, value, isClear)
                } else {
                    val pop = pool.removeAt(0)
                    pop.key = key
                    pop.value = value
                    pop.isClear = isClear
                    pop.isGlobal = isGlobal
                    pop
                }
            }

            @Synchronized
            fun recycle(notify: FieldChangeNotify) {
                // Keeps at most 10 instances and compares by identity, so the same object is never
                // pooled twice and handed to two obtain calls.
                if (pool.size < 10 && pool.none { it === notify }) {
                    pool.add(notify)
                }
            }
        }
    }

    /**
     * lazy delays MMKV.defaultMMKV() until first use, so it always runs after the init block below.
     */
    private val globalMMKV: MMKV by lazy {
        MMKV.defaultMMKV()
    }

    init {
        MMKV.initialize(DramalyApp.context)
    }

    override fun put(key: String, value: String?, isGlobal: Boolean) {
        // The nullable string goes straight to encode, and nothing is emitted when the user store
        // is missing or encode reports failure.
        if (getMMKV(isGlobal)?.encode(key, value) == true) {
            notifyDataChange(key, value, isGlobal = isGlobal)
        }
    }

    override fun put(key: String, value: Int?, isGlobal: Boolean) {
        // A null number is treated as a request to delete the key, which goes through remove and
        // so still emits a null change event.
        value ?: run {
            remove(key, isGlobal)
            return
        }
        if (getMMKV(isGlobal)?.encode(key, value) == true) {
            notifyDataChange(key, value, isGlobal = isGlobal)
        }

    }

    override fun put(key: String, value: Boolean?, isGlobal: Boolean) {
        value ?: run {
            remove(key, isGlobal)
            return
        }
        if (getMMKV(isGlobal)?.encode(key, value) == true) {
            notifyDataChange(key, value, isGlobal = isGlobal)
        }
    }

    override fun put(key: String, value: Float?, isGlobal: Boolean) {
        value ?: run {
            remove(key, isGlobal)
            return
        }
        if (getMMKV(isGlobal)?.encode(key, value) == true) {
            notifyDataChange(key, value, isGlobal = isGlobal)
        }
    }

    override fun put(key: String, value: Long?, isGlobal: Boolean) {
        value ?: run {
            remove(key, isGlobal)
            return
        }
        if (getMMKV(isGlobal)?.encode(key, value) == true) {
            notifyDataChange(key, value, isGlobal = isGlobal)
        }
    }

    override fun put(key: String, value: MutableSet<String>?, isGlobal: Boolean) {
        if (getMMKV(isGlobal)?.encode(key, value) == true) {
            notifyDataChange(key, value, isGlobal = isGlobal)
        }
    }


    override fun put(key: String, value: Parcelable?, isGlobal: Boolean) {
        if (getMMKV(isGlobal)?.encode(key, value) == true) {
            notifyDataChange(key, value, isGlobal = isGlobal)
        }
    }

    /**
     * Returns null only for the user scope when no user is known; every caller then skips the
     * operation or returns its default.
     */
    private fun getMMKV(isGlobal: Boolean): MMKV? {
        return if (isGlobal)
            globalMMKV
        else
            getUserMMKV()
    }

    /**
     * Created with no replay and no buffer, so emit waits until every current subscriber takes the
     * event, an event sent while nobody collects is lost, and late subscribers never see earlier
     * changes.
     */
    private val valueChangeChannel = MutableSharedFlow<FieldChangeNotify>()

    private fun getUserMMKV(): MMKV? {
        return UserInfoManager.userId?.run { MMKV.mmkvWithID(this) }
    }

    private fun notifyDataChange(
        key: String,
        value: Any?,
        isClear: Boolean = false,
        isGlobal: Boolean = false
    ) {
        LogUtils.debug("MMKVPersistenceImpl", "notifyDataChange:$key,$value")
        // Each change is emitted from its own coroutine, started in the caller's thread so that
        // changes queue for observers in the order they were made.
        CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
            valueChangeChannel.emit(
                FieldChangeNotify(key, value, isClear, isGlobal)
            )
        }
    }

    override fun clear() {
        // Only the user store is wiped; the global store is untouched. The clear event has an
        // empty key and isGlobal false, so only user-scoped observers receive it.
        if (getUserMMKV() != null) {
            getUserMMKV()?.clearAll()
            notifyDataChange("", null, true)
        }
    }


    override fun getBoolean(key: String, defaultValue: Boolean, isGlobal: Boolean): Boolean {
        // The elvis falls back to the default when the scope has no store; when a store exists,
        // MMKV itself returns the default for a missing key.
        return getMMKV(isGlobal)?.decodeBool(key, defaultValue) ?: defaultValue
    }

    override fun getFloat(key: String, defaultValue: Float, isGlobal: Boolean): Float {
        return getMMKV(isGlobal)?.decodeFloat(key, defaultValue) ?: defaultValue
    }

    override fun getInt(key: String, defaultValue: Int, isGlobal: Boolean): Int {
        return getMMKV(isGlobal)?.decodeInt(key, defaultValue) ?: defaultValue
    }


    override fun getLong(key: String, defaultValue: Long, isGlobal: Boolean): Long {
        return getMMKV(isGlobal)?.decodeLong(key, defaultValue) ?: defaultValue
    }

    override fun <T : Parcelable> getParcelable(
        key: String,
        clazz: Class<T>,
        defaultValue: T?,
        isGlobal: Boolean
    ): T? {
        return getMMKV(isGlobal)?.decodeParcelable(key, clazz, defaultValue) ?: defaultValue
    }

    override fun getString(key: String, defaultValue: String?, isGlobal: Boolean): String? {
        return getMMKV(isGlobal)?.decodeString(key, defaultValue) ?: defaultValue
    }

    override fun getStringSet(key: String, defaultValue: MutableSet<String>?, isGlobal: Boolean):
            MutableSet<String>? {
        val set = getMMKV(isGlobal)?.decodeStringSet(key, defaultValue)
        return set ?: defaultValue

    }

    override suspend fun <T> obDataChange(key: String, isGlobal: Boolean): Flow<T> {
        return valueChangeChannel.filter {
            (it.key == key && it.isGlobal == isGlobal) || (it.isClear && !isGlobal)
        }.map {
            LogUtils.debug("MMKVPersistenceImpl", "obDataChange:$key,${it.value}")
            val value: T? = try {
                // Because T is erased, this cast does not check the actual type; a mismatched
                // value passes through and is only checked where the collector uses it.
                it.value as? T
            } catch (e: Exception) {
                LogUtils.logWithArg("MMKVPersistenceImpl", "obDataChange:$key,${e.message}")
                null
            }
            // Runs after the value is read; every collector receiving this event calls it, and the
            // identity check in recycle pools it once.
            FieldChangeNotify.recycle(it)
            value as T
        }

    }


    override fun remove(key: String, isGlobal: Boolean) {
        val mmkv = getMMKV(isGlobal)
        if (mmkv != null) {
            // The change is emitted after removal whether or not the key existed.
            mmkv.removeValueForKey(key)
            notifyDataChange(key, null, isGlobal = isGlobal)
        }
    }

}
