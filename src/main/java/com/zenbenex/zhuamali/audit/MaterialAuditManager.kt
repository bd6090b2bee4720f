/*
 * Saves a bitmap as a PNG in an audit folder under the external cache, uploads it through
 * ImageUploader, and, when not overseas, posts the uploaded name to the material audit API. The
 * work runs in one shared main-thread coroutine scope, and onResult reports only upload success or
 * failure.
 */
package com.zenbenex.zhuamali.audit

import android.graphics.Bitmap
import com.zenbenex.zhuamali.extend.externalCacheDir
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.room.MaterialAudit
import com.zenbenex.zhuamali.upload.ImageUploader
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.deleteFile
import com.zenbenex.zhuamali.utils.imageUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// 安审Manager
class MaterialAuditManager private constructor() {

    companion object {
        /**
         * Single shared instance, created on first access because the constructor is private.
         */
        val instance by lazy { MaterialAuditManager() }
    }

    private val uploader by lazy { ImageUploader() }

    /**
     * The folder path ends with a separator, so file names can be appended directly.
     */
    private val auditPath by lazy { externalCacheDir.toString() + File.separatorChar + "audit" + File.separatorChar }

    private val scope: CoroutineScope by lazy { MainScope() }

    // 图文场景的云图和安审
    fun auditTextZipImage(
        bitmap: Bitmap,
        transactionId: Long?,
        auditSourceScene: String = "activity",
        onResult: ((Boolean) -> Unit)? = null,
    ) {
        // A null transactionId returns at once without calling onResult.
        transactionId ?: return
        scope.launch {
            auditPath.deleteFile()
            // Each save gets a millisecond-timestamp name, giving paths like <audit
            // folder><millis>.png.
            val path = auditPath + System.currentTimeMillis() + ".png"
            val localPath = imageUtil.saveToLocal(path, bitmap)
            // 上传
            uploader.uploadImage(
                localPath,
                onSuccess = { urlOnly ->
                    // 安审
                    if (!GlobalConfig.isOverseas) {
                        // 国内
                        HttpManager.dramalyApi.materialAudit(MaterialAudit().apply {
                            this.resourceType = "image"
                            this.transactionId = transactionId
                            this.auditSourceScene = auditSourceScene
                            // The audit request names the image by the uploader's returned value,
                            // prefixed with "user_upload_img/".
                            this.resourceInfo = "user_upload_img/" + urlOnly
                        }).onFailure {
                            true
                        }
                    }

                    onResult?.invoke(true)
                },
                onFailed = {
                    onResult?.invoke(false)
                }
            )
        }
    }
}
