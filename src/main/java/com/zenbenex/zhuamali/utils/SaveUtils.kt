/*
 * Writes a bitmap as a PNG into a Pictures subfolder of shared storage and returns its Uri. On
 * Android 10 and later it inserts a pending MediaStore row, streams the PNG into it, then clears
 * the pending flag; if writing fails it deletes the row. On older versions it writes a file
 * directly and asks the media scanner to index it. Every failure is logged and turned into null,
 * and saveBitmapToAlbum reduces that to a Boolean.
 */
package com.zenbenex.zhuamali.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * 保存图片到系统相册
 */
object SaveUtils {
    private const val TAG = "SaveUtils"
    private const val ALBUM_DIR = "zhuamali"

    fun saveBitmapToAlbum(context: Context, bitmap: Bitmap?): Boolean {
        return saveBitmapToAlbumToUri(context, bitmap) != null
    }

    /**
     * 保存成功返回相册中的 Uri，失败返回 null
     */
    fun saveBitmapToAlbumToUri(context: Context, bitmap: Bitmap?): Uri? {
        bitmap ?: return null
        val fileName = "IMG_${System.currentTimeMillis()}.png"
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 及以上写入 MediaStore，写完之前标记为 pending
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$ALBUM_DIR")
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
                val resolver = context.contentResolver
                // If the row cannot be created, the method returns null and there is nothing to
                // clean up.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
                val written = try {
                    // written is true only when the stream opened and compress reported success.
                    resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } == true
                } catch (e: Exception) {
                    resolver.delete(uri, null, null)
                    // The half-written row is removed before the exception reaches the outer
                    // catch, which logs it and returns null.
                    throw e
                }
                if (!written) {
                    resolver.delete(uri, null, null)
                    return null
                }
                // Clearing first means the update changes only IS_PENDING.
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
                uri
            } else {
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_DIR)
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, fileName)
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                // 通知相册扫描
                MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/png"), ScanCompletedListener(0))
                // This path returns a file Uri rather than a content Uri.
                Uri.fromFile(file)
            }
        } catch (e: Exception) {
            LogUtils.logException(TAG, e)
            null
        }
    }

    @JvmStatic
    fun onBitmapScanned(uri: Uri?, path: String?) {
        LogUtils.debug(TAG, "bitmap scanned: $path -> $uri")
    }

    @JvmStatic
    fun onFileScanned(uri: Uri?, path: String?) {
        LogUtils.debug(TAG, "file scanned: $path -> $uri")
    }
}
