/*
 * Lets PictureSelector crop through uCrop while showing the app's UCustomCropActivity. onStartCrop
 * builds UCrop.Options from isLimitRatio and from any ratios added through
 * addMultipleCropAspectRatio. It lets uCrop fill the intent, swaps the target class, then starts
 * the activity for a result on the fragment. Crop output goes to a Sandbox folder under the app's
 * external files directory.
 */
package com.zenbenex.zhuamali.ugc

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getStrRes
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import com.luck.picture.lib.engine.CropFileEngine
import java.io.File

class ImageCropEngine (private var isLimitRatio: Boolean = false) : CropFileEngine {
    /**
     * Read only when buildOptions runs, so ratios must be added before a crop starts. Nothing
     * clears or dedupes this list, so repeated adds pile up.
     */
    private val multipleCropAspectRatio: MutableList<AspectRatio> = ArrayList()

    fun addMultipleCropAspectRatio(aspectRatio: AspectRatio) {
        multipleCropAspectRatio.add(aspectRatio)
    }

    override fun onStartCrop(fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>?, requestCode: Int) {
        val options = buildOptions()
        val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
        uCrop.withOptions(options)
        val intent = uCrop.getIntent(fragment.requireActivity())
        // setClass keeps the extras uCrop put in the intent and only changes which activity
        // receives them.
        intent.setClass(fragment.requireActivity(), UCustomCropActivity::class.java)
        requestCode.let {
            // The result comes back to the fragment's onActivityResult under this request code.
            fragment.startActivityForResult(intent, it)
        }
        // Turns off the open animation. This does nothing if the fragment has no activity.
        fragment.activity?.overridePendingTransition(0, 0)
    }

    private fun buildOptions(): UCrop.Options {
        val options = UCrop.Options()
        options.apply {
            this.setHideBottomControls(true)
            // When isLimitRatio is true, free-style cropping is off and the -1,-1 ratio below is
            // skipped.
            this.setFreeStyleCrop(!isLimitRatio)
            this.setShowCropFrame(true)
            this.setShowCropGrid(true)
            this.setCircleDimmedLayer(false)
            if (!isLimitRatio) {
                this.withAspectRatio(-1F, -1F)
            }
            // With several ratios added, setAspectRatios receives them all in the order they were
            // added.
            if (multipleCropAspectRatio.isNotEmpty()) {
                val aspectRatios = multipleCropAspectRatio.toTypedArray()
                this.setAspectRatios(*aspectRatios)
            }
            this.setCropOutputPathDir(getSandboxPath())
            this.isCropDragSmoothToCenter(false)
            this.isForbidSkipMultipleCrop(true)
            this.setMaxScaleMultiplier(100F)
            this.setStatusBarColor(getColorRes(R.color.color_1D1E21))
            this.setToolbarColor(getColorRes(R.color.color_1D1E21))
            this.setToolbarWidgetColor(getColorRes(R.color.white))
            this.setToolbarCancelDrawable(R.drawable.icon_back)
            this.setToolbarCropDrawable(R.drawable.icon_image_edit_done)
            this.setToolbarTitle(getStrRes(R.string.image_edit_title))
            this.setToolbarTitleSize(18)
        }

        return options
    }

    // 裁剪输出目录，不存在时创建
    private fun getSandboxPath(): String {
        // getExternalFilesDir can return null, and File(null, "Sandbox") then names a relative
        // Sandbox path.
        val externalFilesDir = DramalyApp.context.getExternalFilesDir("")
        val customFile = File(externalFilesDir?.absolutePath, "Sandbox")
        if (!customFile.exists()) {
            customFile.mkdirs()
        }
        return customFile.absolutePath + File.separator
    }
}
