/*
 * Stores app start and end times, read from DramalyConfigsManager.serviceTime, in MMKV and derives
 * usage durations from them. A start time that was never saved reads as 0, and then both duration
 * getters return 0. saveAppStartTime has to run before either duration is meaningful.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.manager.DramalyConfigsManager
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl

/**
 * 埋点-APP使用时长
 */
object TrackDurationUtils {
    //APP使用开始时间
    private const val KEY_TRACK_APP_START_TIME = "track_app_start_time"

    //APP使用结束时间
    private const val KEY_TRACK_APP_END_TIME = "track_app_end_time"

    //获取当前使用时长
    fun getAppCurrentEndDuration(): Long =
        getAppStartTime().takeIf { it != 0L }?.let {
            // Measures against the current service time, not the stored end time.
            DramalyConfigsManager.serviceTime - it
        } ?: 0

    /**
     * 获取使用时长
     */
    fun getAppEndDuration(): Long =
        getAppStartTime().takeIf { it != 0L }?.let {
            getAppEndTime() - it
        } ?: 0

    fun saveAppStartTime() {
        MMKVPersistenceImpl.put(KEY_TRACK_APP_START_TIME, DramalyConfigsManager.serviceTime)
    }

    fun getAppStartTime() = MMKVPersistenceImpl.getLong(KEY_TRACK_APP_START_TIME, 0L)

    fun saveAppEndTime() {
        MMKVPersistenceImpl.put(KEY_TRACK_APP_END_TIME, DramalyConfigsManager.serviceTime)
    }

    /**
     * 不存在返回0
     */
    fun getAppEndTime() = MMKVPersistenceImpl.getLong(KEY_TRACK_APP_END_TIME, 0L)

    /**
     * After this, both duration getters return 0 until a new start time is saved.
     */
    fun clearAppEndDuration() {
        MMKVPersistenceImpl.remove(KEY_TRACK_APP_START_TIME)
        MMKVPersistenceImpl.remove(KEY_TRACK_APP_END_TIME)
    }
}
