/*
 * Compresses picked images with Luban and reports each source's output path back through the
 * picker callback. Luban output still above 5 MB goes through ImageCompressor on a new thread, and
 * that result is reported on the UI thread. If that second pass returns null, Luban's file is
 * reported instead. A Luban error reports a null path.
 */
package com.zenbenex.zhuamali.ugc

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.zenbenex.zhuamali.extend.runOnUiThread
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.utils.DateUtils
import java.io.File
import java.util.Locale
import kotlin.concurrent.thread

class IMImageFileCompressEngine : CompressFileEngine {

    override fun onStartCompress(
        context: Context,
        source: ArrayList<Uri>,
        call: OnKeyValueResultCallbackListener?
    ) {
        // ignoreBy(100) leaves files under 100 KB uncompressed. In the filter, && binds before ||,
        // so a path is compressed when it is a local image URL or when it does not end in .gif.
        Luban.with(context)
            .load(source)
            .ignoreBy(100)
            .filter { path ->
                // 只有符合条件的文件才压缩
                PictureMimeType.isUrlHasImage(path)
                        && !PictureMimeType.isHasHttp(path) || !path.lowercase(Locale.getDefault()).endsWith(".gif")
            }
            .setRenameListener { filePath -> 
                // 为文件重命名，保留原扩展名
                val startIndex = filePath.lastIndexOf(".")
                // The extension keeps its dot and is cut at the last dot in the whole path. For
                // example, photo.png gives .png, and a path with no dot gives .jpg.
                val extension = if (startIndex != -1) {
                    filePath.substring(startIndex)
                } else {
                    ".jpg"
                }
                DateUtils.getCreateFileName("CMP_") + extension
            }
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {}
                
                // The limit is 5 × 1024 × 1024 = 5,242,880 bytes. The second pass decodes and
                // re-encodes a full bitmap, so it runs on its own thread.
                override fun onSuccess(source: String, compressFile: File) {
                    // 超过 5MB 时在子线程中再次压缩
                    if (getFileSize(compressFile.absolutePath) > 1024 * 1024 * 5) {
                        thread(start = true) {
                            val compressedFinalFile = ImageCompressor.compressImage(compressFile.absolutePath)
                            if (compressedFinalFile != null) {
                                runOnUiThread {
                                    call?.onCallback(source, compressedFinalFile.absolutePath)
                                }
                            } else {
                                runOnUiThread {
                                    call?.onCallback(source, compressFile.absolutePath)
                                }
                            }
                        }
                    } else {
                        // Files at or under the limit are reported directly, on whichever thread
                        // delivered onSuccess.
                        call?.onCallback(source, compressFile.absolutePath)
                    }
                }

                override fun onError(source: String, e: Throwable) {
                    // 压缩失败处理
                    call?.onCallback(source, null)
                }
            }).launch()
    }
    
    /**
     * 获取文件大小
     */
    fun getFileSize(filePath: String): Long {
        // File.length() gives 0 for a missing file, so such a file counts as under the limit.
        val file = File(filePath)
        return file.length()
    }
}
