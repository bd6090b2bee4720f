/*
 * Builds the device, network and app field maps, plus the timestamp, random track id and time-zone
 * offset used for tracking. Device details come from Build, system display metrics and DeviceInfo,
 * and app identity comes from a passed TrackConfig. The only state is the privacy-consent flag,
 * which must be set through isPrivacyAgree before getDeviceParams is called for the device id to
 * be included.
 */
package com.zenbenex.zhuamali.track

import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo
import com.zenbenex.zhuamali.TrackingIOImpl
import com.zenbenex.zhuamali.manager.DramalyConfigsManager
import com.zenbenex.zhuamali.utils.FtDeviceFingerSafe
import com.zenbenex.zhuamali.utils.GlobalConfig
import java.time.Instant
import java.util.TimeZone

class TrackParamsCreator(val context: Context) {
    /**
     * Starts false, so device params carry an empty deviceId until consent is recorded.
     */
    private var isPrivacyAgree = false

    fun getDeviceParams(): Map<String, Any> {
        // Each call returns a new map, so callers may change it without affecting later calls.
        return mutableMapOf<String, Any>().apply {
            put("brand", Build.BRAND)
            put("os", "Android")
            put("osVersion", Build.VERSION.RELEASE)
            put("screenHeight", DeviceInfo.getScreenHeight(context))
            put("screenWith", DeviceInfo.getScreenWidth(context))
            put("screenScale", Resources.getSystem().displayMetrics.density)
            put("mode", Build.MODEL)
            put("language", GlobalConfig.currentLanguage)
            put("deviceName", Build.DEVICE)
            // Without consent the key is still present, but with an empty value, while
            // realDeviceId is filled in whatever the consent state.
            put("deviceId", if (isPrivacyAgree) TrackingIOImpl.deviceId else "")
            put("realDeviceId", FtDeviceFingerSafe.getDeviceFingerSafe())
        }
    }

    fun getNetParams(): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("mnc", DeviceInfo.getMobileOperatorName(context))
            put("networkType", DeviceInfo.getNetworkType(context))
        }
    }

    fun getTimestamp(): Long {
        // Uses the time kept by DramalyConfigsManager, not the device clock.
        return DramalyConfigsManager.getServiceTime()
    }

    fun getAppParams(config: TrackConfig): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("appID", config.appID)
            put("appName", config.appName)
            put("appVersion", config.appVersion)
            put("downloadChannel", config.channel)
        }
    }

    /**
     * Draws uniformly from the inclusive range, so the result always has eight digits, from
     * 10000000 to 99999999.
     */
    fun getTrackID() = (10_000_000L..99_999_999L).random()

    fun isPrivacyAgree(isAgree: Boolean) {
        isPrivacyAgree = isAgree
    }

    fun getTimeZoneOffset(): String {
        // Uses the zone's standard offset at the current instant, ignoring daylight saving; the id
        // looks like "+08:00", or "Z" for a zero offset.
        return TimeZone.getDefault().toZoneId().rules.getStandardOffset(Instant.now()).id
    }
}
