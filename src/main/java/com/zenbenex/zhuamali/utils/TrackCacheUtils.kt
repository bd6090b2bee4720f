/*
 * Persists the app's start and end times and the widget install state in MMKV under fixed keys,
 * using DramalyConfigsManager.serviceTime as the clock. Durations are differences of stored
 * values, and a missing start time, read as 0, yields 0 instead of a time since the epoch. Widget
 * state lives in two keys: a boolean flag and a status integer. After removal the status stays at
 * UNINSTALL until removedWidgetStatus clears it.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.manager.DramalyConfigsManager
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl

object TrackCacheUtils {
    private const val KEY_TRACK_APP_START_TIME = "track_app_start_time"
    private const val KEY_TRACK_APP_END_TIME = "track_app_end_time"
    private const val KEY_TRACK_INSTALLED_WIDGET = "track_installed_widget"
    private const val KEY_TRACK_INSTALLED_WIDGET_STATUS = "track_installed_widget_status"
    const val WIDGET_STATUS_UNINSTALL = 2
    const val WIDGET_STATUS_INSTALLED = 1

    fun saveAppStartTime() {
        MMKVPersistenceImpl.put(KEY_TRACK_APP_START_TIME, DramalyConfigsManager.serviceTime)
    }

    fun saveAppEndTime() {
        MMKVPersistenceImpl.put(KEY_TRACK_APP_END_TIME, DramalyConfigsManager.serviceTime)
    }

    fun getAppStartTime(): Long = MMKVPersistenceImpl.getLong(KEY_TRACK_APP_START_TIME, 0L)
    /**
     * Time since the saved start, measured against the current serviceTime rather than a saved
     * end.
     */
    fun getAppCurrentEndDuration(): Long {
        val startTime = getAppStartTime()
        if (startTime == 0L) {
            return 0L
        }
        return DramalyConfigsManager.serviceTime - startTime
    }

    fun getAppEndTime(): Long = MMKVPersistenceImpl.getLong(KEY_TRACK_APP_END_TIME, 0L)

    /**
     * Only a missing start is guarded; with no saved end, endTime reads 0 and the result is 0
     * minus the start. clearAppEndDuration removes both keys.
     */
    fun getAppEndDuration(): Long {
        val startTime = getAppStartTime()
        val endTime = getAppEndTime()
        if (startTime == 0L) {
            return 0L
        }
        return endTime - startTime
    }

    fun clearAppEndDuration() {
        MMKVPersistenceImpl.remove(KEY_TRACK_APP_START_TIME)
        MMKVPersistenceImpl.remove(KEY_TRACK_APP_END_TIME)
    }

    fun saveInstalledWidget() {
        MMKVPersistenceImpl.put(KEY_TRACK_INSTALLED_WIDGET, true)
        MMKVPersistenceImpl.put(KEY_TRACK_INSTALLED_WIDGET_STATUS, WIDGET_STATUS_INSTALLED)
    }

    /**
     * The boolean flag is removed but the status key is set to UNINSTALL, so
     * needHandleDeleteWidgetLocal still reports true.
     */
    fun removeInstalledWidget() {
        MMKVPersistenceImpl.remove(KEY_TRACK_INSTALLED_WIDGET)
        MMKVPersistenceImpl.put(KEY_TRACK_INSTALLED_WIDGET_STATUS, WIDGET_STATUS_UNINSTALL)
    }

    fun getInstalledWidget(): Boolean {
        return MMKVPersistenceImpl.getBoolean(KEY_TRACK_INSTALLED_WIDGET, false)
    }

    fun removedWidgetStatus() {
        MMKVPersistenceImpl.remove(KEY_TRACK_INSTALLED_WIDGET_STATUS)
    }

    private fun getInstalledWidgetStatus(): Int {
        return MMKVPersistenceImpl.getInt(KEY_TRACK_INSTALLED_WIDGET_STATUS, 0)
    }

    /**
     * True after either saveInstalledWidget or removeInstalledWidget, until removedWidgetStatus;
     * the unset default of 0 gives false.
     */
    fun needHandleDeleteWidgetLocal(): Boolean {
        val status = getInstalledWidgetStatus()
        return status == WIDGET_STATUS_UNINSTALL || status == WIDGET_STATUS_INSTALLED
    }

}
