// Stand-in for the vendor integrity SDK (com.ralvifen.yac.ftintegrity, not served): the manager the
// app initialises and DeviceInfo asks for the Wi-Fi MAC address.
@file:JvmName("FtIntegrityKt")

package com.ralvifen.yac.ftintegrity.core

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo
import java.net.NetworkInterface

val ftIntegrityManager: FtIntegrityManager by lazy { FtIntegrityManager() }

class FtIntegrityManager {

    /**
     * Keeps the application context and starts listening to battery changes.
     */
    fun init(context: Context) {
        val app = context.applicationContext ?: context
        FtIntegrityApp.context = app
        app.registerReceiver(DeviceInfo.batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    /**
     * MAC address of wlan0 as "aa:bb:cc:dd:ee:ff", or null when the interface or its address is
     * not readable.
     */
    fun getMac(): String? = runCatching {
        NetworkInterface.getByName("wlan0")?.hardwareAddress?.joinToString(":") { "%02x".format(it) }
    }.getOrNull()
}
