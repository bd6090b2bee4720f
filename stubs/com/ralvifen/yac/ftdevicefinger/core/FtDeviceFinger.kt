// Stand-in for the vendor device-fingerprint SDK (com.ralvifen.yac.ftdevicefinger, not served): the
// manager the app initialises and reads the device fingerprint from.
package com.ralvifen.yac.ftdevicefinger.core

import android.content.Context
import android.provider.Settings
import java.security.MessageDigest
import java.util.UUID

val ftDeviceFingerManager: FtDeviceFingerManager by lazy { FtDeviceFingerManager() }

class FtDeviceFingerManager {
    /** Whether the fingerprint may also be kept on external storage; here it stays in the app's preferences. */
    var isUseExtStoragePermission = false

    /** 32 hex digits, stable for the install; null before init. */
    var deviceFinger: String? = null
        private set

    fun init(context: Context) {
        val prefs = context.getSharedPreferences("ft_device_finger", Context.MODE_PRIVATE)
        deviceFinger = prefs.getString(KEY_FINGER, null) ?: run {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
            val digest = MessageDigest.getInstance("MD5").digest((androidId + UUID.randomUUID()).toByteArray())
            digest.joinToString("") { "%02x".format(it) }.also { prefs.edit().putString(KEY_FINGER, it).apply() }
        }
    }

    private companion object {
        const val KEY_FINGER = "device_finger"
    }
}
