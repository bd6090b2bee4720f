/*
 * Converts between stored image keys and loadable URLs. fixUploadImage prefixes a name with
 * user_upload_img/, and changeToImageUrl turns such keys or bare names into
 * GlobalConfig.baseImageUrl addresses while keeping readable local files and http links unchanged.
 * The @JvmName functions give Java callers static forms.
 */
@file:JvmName("UserImageStickerHeplerKt")

package com.zenbenex.zhuamali.utils

import java.io.File

fun String?.fixUploadImage(): String? = if (this.isNullOrEmpty()) null else "user_upload_img/$this"
@JvmName("fixUploadImageOf") fun fixUploadImage(path: String?) = path.fixUploadImage()

fun String?.changeToImageUrl(): String? {
    if (this.isNullOrEmpty()) {
        return null
    }
    return try {
        if (this.startsWith("user_upload_img/")) {
            // Takes everything after the first slash, so user_upload_img/a/b.png becomes a/b.png
            // before the base URL is prepended.
            val fileName = this.substring(this.indexOf("/") + 1)
            GlobalConfig.baseImageUrl + fileName
        } else if (isLocalPath) {
            this
        } else {
            if (!this.startsWith("http")) {
                GlobalConfig.baseImageUrl + this
            } else {
                this
            }
        }
    } catch (e: Throwable) {
        this
    }
}
@JvmName("changeToImageUrlOf") fun changeToImageUrl(path: String?) = path.changeToImageUrl()

val String?.isUploadImage: Boolean
    get() = this.isNullOrEmpty().not() && this?.startsWith("user_upload_img/") == true
@JvmName("isUploadImageOf") fun String?.isUploadImage() = isUploadImage

val String?.isLocalPath: Boolean
    get() {
        if (isNullOrEmpty()) return false
        val file = File(this)
        return file.exists() && file.canRead()
    }
@JvmName("isLocalPathOf") fun String?.isLocalPath() = isLocalPath
