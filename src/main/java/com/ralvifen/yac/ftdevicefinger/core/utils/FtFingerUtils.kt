/*
 * Keeps one persistent, encrypted device fingerprint in step across in-memory fields,
 * SharedPreferences and an external store chosen once in init. getDeviceFinger first tries the
 * external store, but only when the manager's isUseExtStoragePermission flag is set and
 * external_synced is not yet true. It then tries the device_finger preference, decrypting each
 * candidate through decryptDeviceId. Only when no source decrypts to a non-empty value, or
 * something throws, does saveDeviceFinger compute a new fingerprint through DeviceUtils, encrypt
 * it and write it back. The encryptId and deviceFinger fields are shared by all these steps and
 * are overwritten as each source is tried.
 */
package com.ralvifen.yac.ftdevicefinger.core.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.ralvifen.yac.ftdevicefinger.core.FtFingerApp
import com.ralvifen.yac.ftdevicefinger.core.ftDeviceFingerManager
import com.ralvifen.yac.ftdevicefinger.core.storage.AndroidQFingerStorage
import com.ralvifen.yac.ftdevicefinger.core.storage.FingerStorage
import com.ralvifen.yac.ftdevicefinger.core.storage.IFingerStorage
import com.ralvifen.yac.ftdevicefinger.core.utils.androidq.AndroidQStorageUtils
import crypto.md5

/** 设备指纹操作工具类 */
internal object FtFingerUtils {
    /** 外部存储：Android Q及以上且无外部存储时使用AndroidQFingerStorage */
    private var fingerStorage: IFingerStorage? =  null

    /** 上下文对象 */
    private val context:Context? =  FtFingerApp.context
    /** 加密过的设备指纹id字符串object */
    private var encryptId: String? = null
    private var deviceFinger: String? = null

    init {
        // Android Q and later without external storage, as AndroidQStorageUtils.hasExternal
        // reports, use AndroidQFingerStorage; every other case uses FingerStorage.
        fingerStorage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !AndroidQStorageUtils.hasExternal()) {
            AndroidQFingerStorage()
        } else {
            FingerStorage()
        }
    }

    /**
     *  持久化存储 设备指纹
     */
    private fun saveDeviceFinger(){
        // A fingerprint already loaded in memory is never recomputed or rewritten.
        if (!TextUtils.isEmpty(deviceFinger)) {
            return
        }
        val deviceFingerObj :String? = DeviceUtils.getDeviceFinger() // 计算出指纹id
        deviceFinger =  deviceFingerObj
        val encryptObj = deviceFingerObj.encryptAESCBC() // 加密
        this.encryptId = encryptObj

        val encryptId = this.encryptId
        if (encryptId != null) {
            commitString("device_finger", encryptId) // sp存储
            // 外部存储
            if (ftDeviceFingerManager.isUseExtStoragePermission)
            // The external write runs on a new thread, and only when the permission flag is set;
            // the preference commit above happens regardless.
            Thread(Runnable{
                 context?.let { fingerStorage?.saveEncryptId(it, encryptId) }}
                ).start()
        }
    }

    /**
     *  设备指纹encryptId解密
     */
    private fun decryptDeviceId(): Boolean  {
        if (TextUtils.isEmpty(this.encryptId)) {
            return false
        }
        FtLog.d("---->", "decryptDeviceId: $encryptId")
        // Overwrites deviceFinger with the decryption result even when it is empty, so a failed
        // attempt clears any previous in-memory value.
        this.deviceFinger = this.encryptId!!.decryptAESCBC()
        return !TextUtils.isEmpty(deviceFinger)
    }

    /**
     * 取出持久化存储的设备指纹
     *
     * @return 设备指纹字符串
     */
    fun getDeviceFinger(): String? {
        return try {
            if (ftDeviceFingerManager.isUseExtStoragePermission) {
                val isSynced = getBoolean("external_synced", false)

                // Fast path after a successful sync: the cached fingerprint is returned, and the
                // stored encryptId is passed to the storage's check.
                if (isSynced && !TextUtils.isEmpty(deviceFinger)) {
                    if (context != null) {
                        encryptId?.let { fingerStorage?.check(context, it) }
                    }
                    return deviceFinger
                } else if (!isSynced) {
                    // 从外部存取取值
                    encryptId = context?.let { fingerStorage?.readEncryptId(it) } // 返回的encryID可能为null
                    if (decryptDeviceId()) {
                        // Marking the sync and copying the external value into preferences lets
                        // later calls skip the external read.
                        commitBoolean("external_synced", true)
                        if (encryptId != null)
                            commitString("device_finger", encryptId!!)
                        encryptId?.let {
                            if (context != null)
                                fingerStorage?.check(context, it)
                        }
                        return deviceFinger
                    }
                }
            }
            // getString returns null for a missing or empty entry, which makes decryptDeviceId
            // fail and leads to generating a new fingerprint.
            encryptId = getString("device_finger", "")
            FtLog.print("----->share:$encryptId")
            if (decryptDeviceId()) {
                if (ftDeviceFingerManager.isUseExtStoragePermission)
                    fingerStorage?.check(context!!, encryptId!!)
                return deviceFinger
            }
            saveDeviceFinger()
            deviceFinger
        } catch (e: java.lang.Exception) {
            saveDeviceFinger()
            deviceFinger
        }
    }

    /**
     * getBoolean
     * @param key
     * @param def
     * @return
     */
    private fun getBoolean(key: String, def: Boolean): Boolean {
        val context = context ?: return def
        return with(context) {
            getSp().getBoolean(key, def)
        }
    }

    /**
     * getString
     * @param key
     * @param def
     * @return
     */
    private fun getString(key: String, def: String): String? {
        val context = context ?: return null
        return with(context) {
            getSp().let {
                // Only the md5() of the key is looked up, which matches commitString; the boolean
                // helpers use the key as given.
                if (!TextUtils.isEmpty("FtDeviceFinger") && !TextUtils.isEmpty(key)) {
                    val result = it.getString(key.md5(), def)
                    if (!TextUtils.isEmpty(result)) {
                        result
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * commitBoolean
     * @param key
     * @param value
     */
    private fun commitBoolean(key: String, value: Boolean) {
        val context = context ?: return
        with(context) {
            getSp().edit().putBoolean(key, value).apply()
        }
    }

    /**
     * commitString
     * @param key
     * @param value
     */
    private fun commitString(key: String, value: String) {
        val context = context ?: return
        with(context) {
            getSp().edit().putString(key.md5(), value).apply()
        }
    }

}
