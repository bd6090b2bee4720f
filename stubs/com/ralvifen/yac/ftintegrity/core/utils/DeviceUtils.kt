// Stand-in for the vendor integrity SDK (com.ralvifen.yac.ftintegrity, not served): reads the
// IMEI of a SIM slot for DeviceInfo's emulator check.
package com.ralvifen.yac.ftintegrity.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

object DeviceUtils {

    /**
     * IMEI of the given slot, or null without READ_PHONE_STATE (apps may not read it on Android 10
     * and later) or when the device has no telephony.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(context: Context, slot: Int): String? = runCatching {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).getImei(slot)
    }.getOrNull()
}
