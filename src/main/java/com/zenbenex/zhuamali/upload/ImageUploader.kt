/*
 * Uploads local image files by first asking the backend API for an upload URL and key for each
 * file name, then PUTting the file's bytes to that URL. Both the single-image and batch entry
 * points derive file names, request their targets, and report outcomes through callbacks instead
 * of return values. The blocking PUT is always moved onto the IO dispatcher. Batch uploads run as
 * concurrent async children whose results are collected before exactly one callback fires.
 */
package com.zenbenex.zhuamali.upload

import com.zenbenex.zhuamali.manager.HttpManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

class ImageUploader {


    /**
     * Keeps the text after the last slash, so "photos/cat.png" gives "cat.png", while "cat.png" is
     * returned unchanged.
     */
    private fun getFileName(filePath: String): String {
        val idx = filePath.lastIndexOf("/")
        return if (idx == -1) {
            filePath
        } else {
            try {
                filePath.substring(idx + 1)
            } catch (_: Exception) {
                filePath
            }
        }
    }

    // PUTs the file to the given url; the upload counts as done when the response carries an ETag
    fun uploadImageToAWS(pathStr: String, uploadUrl: String): Boolean {

        // The request body streams from the file itself, so the whole image is never loaded into
        // memory here.
        val file = File(pathStr).asRequestBody()
        val req = Request.Builder()
            .put(file)
            .url(uploadUrl)
            .build()
        val resp = try {
            // execute() blocks the calling thread, which is why both callers wrap this method in
            // withContext(Dispatchers.IO); network errors become a false result.
            HttpManager.uploadOkHttp.newCall(req).execute()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return try {
            // use closes the response on every path, including when reading the header throws.
            resp.use {
                val etag = resp.header("ETag")
                !etag.isNullOrEmpty()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    /**
     * 上传单张图片接口
     * url为空或上传失败时不会回调onSuccess
     * 成功时回调onSuccess图片sequence值
     * 失败时回调onFailed
     */
    suspend fun uploadImage(
        filePath: String,
        onSuccess: (sequence: String) -> Unit = {},
        onFailed: (msg: String) -> Unit = {},
        bizType: BizType = BizType.DEFAULT
    ) {
        val name = getFileName(filePath)
        HttpManager.dramalyApi.getUploadPath(UploadBean(fileName = name, bizType = bizType.type))
            .onSuccess {
                // The upload only proceeds when the server returns both a URL and a key; the key
                // is what onSuccess reports as the sequence.
                val data = it!!.data
                val url = data?.url
                val sequence = data?.key
                if (url.isNullOrEmpty() || sequence.isNullOrEmpty()) {
                    onFailed("url is empty")
                } else {
                    val success = withContext(Dispatchers.IO) {
                        uploadImageToAWS(filePath, url)
                    }
                    if (success) {
                        onSuccess(sequence)
                    } else {
                        onFailed("upload to aws error")
                    }
                }
            }.onFailure {
                onFailed(it.message ?: "")
                false
            }
    }

    /**
     * 上传多张图片接口
     * 全部上传成功回调onSuccess图片sequence值列表
     * 任意一张失败会回调onFailed，返回结构中，图片失败时sequence为空
     */
    suspend fun uploadImages(
        filePath: List<String>,
        onSuccess: (uploadResults: List<UploadResult>) -> Unit,
        onFailed: (uploadResults: List<UploadResult>?, msg: String) -> Unit,
        bizType: BizType = BizType.DEFAULT
    ) {
        val nameList = filePath.map { getFileName(it) }
        HttpManager.dramalyApi.getUploadBatchPath(
            UploadListBean(
                fileName = nameList,
                bizType = bizType.type
            )
        )
            .onSuccess {
                // The uploads run on the main dispatcher, so uploadImages returns once they
                // finish and both callbacks run on the main thread.
                withContext(Dispatchers.Main) {
                    val uploadResults = mutableListOf<UploadResult>()
                    // The i-th returned item is paired with the i-th input path, so the response
                    // list must be no longer than filePath or filePath[i] throws.
                    val uploadJobs = it?.data?.mapIndexed { i, item ->
                        async {
                            val path = filePath[i]
                            val url = item?.url
                            val sequence = item?.key
                            if (url.isNullOrEmpty() || sequence.isNullOrEmpty()) {
                                // A missing URL or key counts as a failed entry with null url and
                                // sequence, and no upload is attempted for it.
                                uploadResults.add(UploadResult(path, null, null, false))
                                false
                            } else {
                                val success = withContext(Dispatchers.IO) {
                                    uploadImageToAWS(path, url)
                                }
                                // Entries are added as each upload finishes, so the list follows
                                // completion order, not input order; every entry carries its own
                                // path for matching.
                                uploadResults.add(
                                    UploadResult(
                                        path,
                                        if (success) url else null,
                                        if (success) sequence else null,
                                        success
                                    )
                                )
                                success
                            }
                        }
                    }?.awaitAll()
                    // For example, if three uploads yield [true, false, true], onFailed receives
                    // all three results. If the server sent no data, uploadJobs is null and
                    // onSuccess gets an empty list.
                    if (uploadJobs != null && uploadJobs.contains(false)) {
                        onFailed(uploadResults, "upload to aws error")
                    } else {
                        onSuccess(uploadResults)
                    }
                }
            }.onFailure {
                // 请求上传path失败，uploadResults为空
                onFailed(null, it.message ?: "")
                false
            }
    }


}
