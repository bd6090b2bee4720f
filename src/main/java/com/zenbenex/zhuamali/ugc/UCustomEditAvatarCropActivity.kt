/*
 * Runs uCrop's crop through AvatarCropCallback and provides a loading dialog that those callbacks
 * can show and hide.
 */
package com.zenbenex.zhuamali.ugc

import com.yalantis.ucrop.UCropActivity
import com.zenbenex.zhuamali.widget.LoadingDialog

/**
 * 编辑头像的裁剪页：裁剪后先压缩（AvatarCropCallback → AvatarSaveCallback）再返回结果
 */
class UCustomEditAvatarCropActivity : UCropActivity() {

    private val loadingDialog: LoadingDialog by lazy { LoadingDialog.Builder(this).build() }

    fun showLoading() {
        // Any exception from showing or hiding the dialog is swallowed.
        runCatching { loadingDialog.show() }
    }

    fun dismissLoading() {
        runCatching { loadingDialog.dismissAllowingStateLoss() }
    }

    override fun cropAndSaveImage() {
        blockingView.isClickable = true
        isProcessing = true
        gestureCropImageView.cropAndSaveImage(compressFormat, compressQuality, AvatarCropCallback(this))
    }
}
