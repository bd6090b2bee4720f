/*
 * Runs picked images through Luban and returns each source's output path to the picker callback. A
 * result above 350 KB is passed to ImageCompressor on a new thread and reported on the UI thread.
 * When that pass returns null, Luban's file is kept. A Luban failure reports null.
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

class ImageFileCompressEngine : CompressFileEngine {

    override fun onStartCompress(
        context: Context,
        source: ArrayList<Uri>,
        call: OnKeyValueResultCallbackListener?
    ) {
        // Files under 100 KB skip compression. Because && binds before ||, any path not ending in
        // .gif passes the filter, as does any local image URL.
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
                // The extension is taken from the last dot in the full path. For example, a.jpeg
                // gives .jpeg, and a path with no dot falls back to .jpg.
                val extension = if (startIndex != -1) {
                    filePath.substring(startIndex)
                } else {
                    ".jpg"
                }
                DateUtils.getCreateFileName("CMP_") + extension
            }
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {}
                
                // The limit is 350 × 1024 = 358,400 bytes. A 500 KB file whose quality-100
                // encoding is larger but under 1 MB comes back from ImageCompressor unchanged.
                override fun onSuccess(source: String, compressFile: File) {
                    // 超过 350KB 时在子线程中再次压缩
                    if (getFileSize(compressFile.absolutePath) > 350 * 1024) {
                        // The decode and re-encode run here, away from the thread that delivered
                        // onSuccess.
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
                        call?.onCallback(source, compressFile.absolutePath)
                    }
                }

                override fun onError(source: String, e: Throwable) {
                    // The source is reported with a null path, and the exception itself is not
                    // passed on.
                    call?.onCallback(source, null)
                }
            }).launch()
    }
    
    /**
     * 获取文件大小
     */
    fun getFileSize(filePath: String): Long {
        // A missing file reads as length 0, so it is reported directly without a second pass.
        val file = File(filePath)
        return file.length()
    }
}
