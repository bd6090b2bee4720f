/*
 * Stores typed values in MMKV, opening the store by domain ID on each call: defaultDomain unless
 * one is given, and globalDomain for the Global variants. init must run once before any other
 * call. putValue picks the setter from the value's runtime type, and getValue picks the getter
 * from the default's type.
 */
package com.zenbenex.zhuamali.helper

import android.content.Context
import com.google.gson.Gson
import com.zenbenex.zhuamali.utils.LogUtils
import com.tencent.mmkv.MMKV

object MMKVHelper {

  /**
   * Store ID used when a call passes no domain.
   */
  const val defaultDomain = "defaultDomain"

  const val globalDomain = "globalDomain"

  /**
   * Initialize MMKV
   */
  fun init(context: Context){
    MMKV.initialize(context)
  }

  /**
   * Put generic type value
   */
  fun putValue(key: String, value: Any, domain: String? = null){
    // A Kotlin Int goes to putInt, so it must be read back with an Int default.
    val repository = MMKV.mmkvWithID(domain ?: defaultDomain)
    when(value){
      is Int ->{
        repository.putInt(key, value)
      }

      is String ->{
        repository.putString(key, value)
      }

      is Boolean ->{
        repository.putBoolean(key, value)
      }

      is Float ->{
        repository.putFloat(key, value)
      }

      is Long ->{
        repository.putLong(key, value)
      }

      is ByteArray ->{
        repository.putBytes(key, value)
      }
      else->{
        try {
          // Other objects become JSON strings, which can be read back through getValue with a
          // String default.
          repository.putString(key, Gson().toJson(value))
        }catch (e:Exception){
          LogUtils.logWithArg("mmkv", e.message)
        }
      }
    }
  }

  /**
   * Get generic type value
   */
  fun <T> getValue(key: String, defValue: Any, domain: String? = null): T? {
    val repository = MMKV.mmkvWithID(domain ?: defaultDomain)
    return when (defValue) {
      is Int -> {
        // The cast to T is unchecked, so a mismatched T fails only where the caller uses the
        // result.
        repository.getInt(key, defValue) as T?
      }
      is String -> {
        repository.getString(key, defValue) as T?
      }
      is Boolean -> {
        repository.getBoolean(key, defValue) as T?
      }
      is Float -> {
        repository.getFloat(key, defValue) as T?
      }
      is Long -> {
        repository.getLong(key, defValue) as T?
      }
      is ByteArray-> {
        repository.getBytes(key, defValue) as T
      }
      else -> {
        // Any other default type returns null without reading the store.
        return null
      }
    }
  }

  fun <T> getValueByGlobal(key: String, defValue: Any): T? {
    return getValue(key, defValue, domain = globalDomain)
  }

  fun putValueByGlobal(key: String, value: Any){
    putValue(key, value, domain = globalDomain)
  }

  fun putStringSet(key: String, value: Set<String>, domain: String? = null){
    val repository = MMKV.mmkvWithID(domain ?: defaultDomain)
    // Read back through getStringSet.
    repository.encode(key, value)
  }

  fun getStringSet(key: String, defValue: Set<String>?, domain: String? = null): Set<String>?{
    val repository = MMKV.mmkvWithID(domain ?: defaultDomain)
    return repository.decodeStringSet(key, defValue)
  }

  /**
   * Remove key
   */
  fun removeKey(key: String, domain: String? = null){
    val repository = MMKV.mmkvWithID(domain ?: defaultDomain)
    repository.removeValueForKey(key)
  }

  /**
   * Remove all key
   */
  fun removeAllValues(domain: String? = null){
    val repository = MMKV.mmkvWithID(domain ?: defaultDomain)
    // Drops every key in the store, then frees its in-memory copy.
    repository.clearAll()
    repository.clearMemoryCache()
  }
}
