/*
 * Copies bundled assets to disk and downloads URLs to local files through HttpManager's download
 * client, reporting progress and results to a DownloadListener. downloadFile enqueues an
 * asynchronous call. Its callback replaces any existing target file, streams the body in 8 KB
 * chunks and reports progress as a percentage of the content length. getDownloadFileName and
 * getDownloadFilePath build the target from the URL's MD5 plus its extension, under the app's
 * external files directory.
 */
package com.zenbenex.zhuamali.utils

import android.content.Context

import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.grouptool.service.toMD5
import com.zenbenex.zhuamali.manager.HttpManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class FileDownloader {


    /**
     * IOExceptions are only printed, not rethrown, so the caller gets no signal of success or
     * failure.
     */
    fun copyAssetsToStorage(context: Context, assetsFilename: String?, destinationPath: String?) {
        val assetManager = context.assets
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = assetManager.open(assetsFilename!!)
            val destinationFile = File(destinationPath)
            outputStream = FileOutputStream(destinationFile)

            val buffer = ByteArray(1024)
            var read: Int
            // read returns -1 at end of stream, and the loop also stops on any zero count.
            while (inputStream.read(buffer).also { read = it } > 0) {
                outputStream.write(buffer, 0, read)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun downloadFile(
        url: String,
        savePath: String,
        fileName: String,
        listener: DownloadListener
    ) {
        // An empty URL returns without calling the listener at all.
        if (url.isEmpty()) {
            return
        }
        val request = Request.Builder()
            .url(url)
            .build()

        // enqueue returns at once, and the callbacks below run on OkHttp's background thread, so
        // listeners must switch threads before touching UI.
        HttpManager.downloadHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                listener.onFailure(url)
            }

            override fun onResponse(call: Call, response: Response) {
                // Non-2xx responses are closed and reported as failures before any file is
                // touched.
                if (!response.isSuccessful) {
                    response.close()
                    listener.onFailure(url)
                    return
                }
                val file = File(savePath, fileName)
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                // Any earlier file with the same name is deleted first, so each download starts
                // from an empty file.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()

                response.body?.let { body ->
                    try {
                        FileOutputStream(file).use { outputStream ->
                            val buffer = ByteArray(8192)
                            var len: Int
                            // contentLength is -1 when the server sends no length. Multiplying
                            // before dividing keeps integer precision: 4096 of 16384 bytes gives
                            // 100*4096/16384 = 25.
                            val contentLength = body.contentLength()
                            var totalRead: Long = 0

                            while (body.byteStream().read(buffer).also { len = it } != -1) {
                                outputStream.write(buffer, 0, len)
                                totalRead += len
                                // 通知进度
                                // Without a content length the progress stays 0, but the downloading state is still sent.
                                listener.onProgress(if (contentLength > 0) (100 * totalRead / contentLength).toInt() else 0, url)
                            }

                            // 通知下载完成
                            listener.onSuccess(url, file.absolutePath)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener.onFailure(url)
                    } finally {
                        body.close()
                    }
                }

            }
        })
    }

    fun getDownloadFileName(url: String): String {
        val md5 = url.toMD5()
        // For a URL ending in "/rain.mp3" this gives url.toMD5() plus ".mp3". A URL with no dot
        // makes lastIndexOf return -1, and substring then throws.
        return md5 + url.substring(url.lastIndexOf("."))
    }

    fun getDownloadFilePath(name: String): String {
        return DramalyApp.context.getExternalFilesDir("")?.absolutePath + File.separator + name
    }


    interface DownloadListener {
        fun onProgress(progress: Int, url: String)
        fun onSuccess(url: String, localPath: String)
        fun onFailure(url: String)
    }

    companion object {
        const val WHITE_NOISE_PATH_NAME = "WhiteNoise"
    }

}
