/*
 * Reads build and install facts about the running app: the ENV_VALUE and CHANNEL_VALUE manifest
 * meta-data, the app label, and the version name and code. The channel is saved in DataPersistence
 * after the manifest is read, and later calls return the saved value first. Most helpers fall back
 * to the application instance when no context is passed.
 */
package com.zenbenex.zhuamali.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.utils.persistence.DataPersistence

object PackageInfoUtils {
    private const val KEY_FIRST_INSTALL_CHANNEL = "KEY_FIRST_INSTALL_CHANNEL"

    fun isProd(): Boolean {
        return runCatching {
            val metaData = DramalyApp.app.packageManager
                .getApplicationInfo(DramalyApp.app.packageName, PackageManager.GET_META_DATA)
                .metaData
            val env = metaData.getString("ENV_VALUE")
            // A missing or empty ENV_VALUE, like any lookup failure caught by runCatching, counts
            // as production.
            if (env.isNullOrEmpty()) return@runCatching true

            env == Env.PROD.value
        }.getOrElse { true }
    }

    fun getEnv(): String {
        return runCatching {
            DramalyApp.app.packageManager
                .getApplicationInfo(DramalyApp.app.packageName, PackageManager.GET_META_DATA)
                .metaData
                .getString("ENV_VALUE")
        }.getOrNull() ?: ""
    }


    fun getPackageChannel(context: Context?): String {
        if (context == null) return ""
        // A saved channel is returned at once; only a miss reads the manifest and saves what it
        // finds.
        return DataPersistence.getString(KEY_FIRST_INSTALL_CHANNEL, null)?.also {
            return it
        } ?: run {
            val metaData = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData
            val channel = metaData.getString("CHANNEL_VALUE")
            DataPersistence.put(KEY_FIRST_INSTALL_CHANNEL, channel)
            return channel ?: ""
        }
    }

    fun getAppName(context: Context? = DramalyApp.app): String {
        if (context == null) return ""
        return context.packageManager.getApplicationLabel(context.applicationInfo).toString()
    }

    fun getMajorVersion(context: Context = DramalyApp.app): String {
        val currentVersion = getVersionName(context)
        // Cuts off the last dot-separated part and its dot. For 2.5.1 the last part "1" has length
        // 1, so the end index is 5-1-1=3, which gives 2.5.
        return currentVersion.substring(
            0,
            currentVersion.length - currentVersion.split(".").last().length - 1
        )
    }

    fun getVersionName(context: Context = DramalyApp.app): String {
        // Any failure yields an empty string rather than an exception.
        return try {
            val manager = context.packageManager
            val info: PackageInfo = manager.getPackageInfo(context.packageName, 0)
            info.versionName
        } catch (e: Exception) {
            ""
        }
    }

    fun getVersionCode(context: Context): Long {
        // Before Android P only the int versionCode exists; from P on, longVersionCode carries the
        // full value.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        }
    }

}
