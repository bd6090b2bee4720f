/*
 * Builds the path of a per-channel trace_log folder, preferring external storage and falling back
 * to the app's internal cache. getCacheDirectory uses the external root only when both storage
 * permissions are granted and external storage is mounted. Otherwise, or if that path is empty, it
 * builds the same oemId/trace_log suffix under the cache directory. Only path strings are
 * returned; no folder is created here.
 */
package com.zenbenex.zhuamali.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.text.TextUtils
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * 文件存储工具类
 */
object StorageUtils {

    private const val SD_WRITE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE
    private const val SD_READ_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * 获取缓存文件夹
     *
     * @param oemId 分配的渠道id标识
     * @return SD卡已授权获取SD卡否则获取内部存储 oemId/trace_log 文件夹
     */
    @JvmStatic
    fun getCacheDirectory(context: Context, oemId: String): String? {
        var proFilePath: String? = null
        if (hasSDPermission(context)) {
            // 获取外置存储挂载状态
            val sdCardForState = try {
                Environment.getExternalStorageState()
            } catch (e: NullPointerException) {
               ""
            }
            if ((Environment.MEDIA_MOUNTED == sdCardForState)) {
                proFilePath = getExternalCacheDir(oemId)
            }
        }

        // Reached when a permission is missing, storage is not mounted or the external path is
        // empty. For example, oemId "abc" with cache dir "/data/user/0/app/cache" gives
        // "/data/user/0/app/cache/abc/trace_log".
        if (TextUtils.isEmpty(proFilePath)) {
            //如无，就去内部存储跟目录下
            proFilePath = getInternalCacheDir(context, oemId)
        }
        return proFilePath
    }

    /**
     * 获取到外置储存的位置
     *
     * @param oemId 分配的渠道id标识
     */
    private fun getExternalCacheDir(oemId: String): String {
        // The shared external root is used directly, not an app-specific external folder, so the
        // result is root/oemId/trace_log.
        val proFilePath = Environment.getExternalStorageDirectory()
        val filePath = proFilePath.absolutePath
        val builder = StringBuilder()
        builder.append(filePath)
            .append(File.separatorChar)
            .append(oemId)
            .append(File.separatorChar)
            .append("trace_log")
        return builder.toString()
    }

    /**
     * 获取到内部座文件的位置
     *
     * @param oemId 分配的渠道id标识
     */
    private fun getInternalCacheDir(context: Context, oemId: String): String {
        var filePath = context.cacheDir.absolutePath
        // If the cache path is empty, a fallback path is built from the package name under
        // /data/data.
        if (TextUtils.isEmpty(filePath)) {
            filePath = "/data/data/" + context.packageName + "/cache"
        }
        val builder = StringBuilder()
        builder.append(filePath)
            .append(File.separatorChar)
            .append(oemId)
            .append(File.separatorChar)
            .append("trace_log")
        return builder.toString()
    }


    /**
     * SD卡读写权限检测
     */
    private fun hasSDPermission(context: Context): Boolean {
        val writePermission =
            context.checkSelfPermission(SD_WRITE_PERMISSION) == PackageManager.PERMISSION_GRANTED
        val readPermission =
            context.checkSelfPermission(SD_READ_PERMISSION) == PackageManager.PERMISSION_GRANTED
        // Both permissions are required; granting only one sends getCacheDirectory to internal
        // storage.
        return writePermission && readPermission
    }




}
