/*
 * Overrides uCrop's crop step so that the saved crop is handed to CropResultCallback, which sets
 * the result and finishes.
 */
package com.zenbenex.zhuamali.ugc

import com.yalantis.ucrop.UCropActivity

/**
 * 相册选图后的裁剪页：裁剪结果经 CropResultCallback 按 uCrop 的结果格式返回
 */
class UCustomCropActivity : UCropActivity() {

    override fun cropAndSaveImage() {
        blockingView.isClickable = true
        showLoader = true
        supportInvalidateOptionsMenu()
        gestureCropImageView.cropAndSaveImage(compressFormat, compressQuality, CropResultCallback(this))
    }
}
