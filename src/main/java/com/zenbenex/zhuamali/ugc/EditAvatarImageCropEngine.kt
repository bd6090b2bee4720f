/*
 * Starts a uCrop crop screen from the picture selector's crop hook, but opens it in a custom
 * avatar crop activity. onStartCrop builds a new options bundle on every call. Ratios added
 * through addMultipleCropAspectRatio before a crop are included in it. Ratios added later only
 * apply to the next crop. Cropped files are written to a Sandbox folder under the app's external
 * files directory.
 */
package com.zenbenex.zhuamali.ugc

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.getColorRes
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import com.luck.picture.lib.engine.CropFileEngine
import java.io.File

class EditAvatarImageCropEngine(private var isLimitRatio: Boolean = false) : CropFileEngine {

    /**
     * 多图裁剪比例参数
     * The parameters of the multiple image clipping ratio
     */
    private val multipleCropAspectRatio = ArrayList<AspectRatio>()

    private fun buildOptions(): UCrop.Options {
        val options = UCrop.Options()
        options.optionBundle.putBoolean("com.yalantis.ucrop.HideBottomControls", true)
        // When isLimitRatio is false, free-style cropping is on; when it is true, the crop frame
        // keeps its ratio.
        options.optionBundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", !isLimitRatio)
        options.optionBundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", true)
        options.optionBundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", true)
        options.optionBundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", false)

        // Both axes get -1 only in free-style mode; with isLimitRatio true this method sets no
        // fixed ratio.
        if (!isLimitRatio) {
            options.optionBundle.putFloat("com.yalantis.ucrop.AspectRatioX", -1F)
            options.optionBundle.putFloat("com.yalantis.ucrop.AspectRatioY", -1F)
        }

        // When no ratios were added, this engine leaves uCrop's ratio choices unset.
        if (multipleCropAspectRatio.isNotEmpty()) {
            val aspectRatios = multipleCropAspectRatio.toTypedArray()  // 转换为数组
            options.setAspectRatioOptions(*aspectRatios)
        }

        options.optionBundle.putString("com.yalantis.ucrop.CropOutputDir", getSandboxPath())
        options.optionBundle.putBoolean("com.yalantis.ucrop.DragSmoothToCenter", false)
        options.optionBundle.putBoolean("com.yalantis.ucrop.ForbidSkipCrop", true)
        options.optionBundle.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", 100F)
        options.optionBundle.putInt("com.yalantis.ucrop.StatusBarColor", getColorRes(R.color.black))
        options.optionBundle.putInt("com.yalantis.ucrop.ToolbarColor", getColorRes(R.color.black))
        return options
    }

    // 获取沙盒路径
    private fun getSandboxPath(): String {
        // If getExternalFilesDir returns null, File(null, "Sandbox") falls back to the relative
        // path "Sandbox", and the result of mkdirs is ignored.
        return File(DramalyApp.context.getExternalFilesDir("")?.absolutePath, "Sandbox").apply {
            if (!exists()) mkdirs()
        }.absolutePath + File.separator
    }

    /**
     * 添加多图时的裁剪比例
     * Add cropping ratio when multiple images
     */
    fun addMultipleCropAspectRatio(
        aspectRatio: AspectRatio
    ) {
        // Ratios only accumulate and nothing here clears them, so adding the same ratio twice
        // lists it twice in every later crop.
        this.multipleCropAspectRatio.add(aspectRatio)
    }

    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>?,
        requestCode: Int
    ) {
        val options = buildOptions()
        // dataSource holds the extra paths for multi-image cropping and may be null.
        val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
        uCrop.withOptions(options)
        val intent: Intent = uCrop.getIntent(fragment.requireActivity())
        // Keeps the extras that uCrop put on the intent but changes the target to the custom
        // activity.
        intent.setClass(fragment.requireActivity(), UCustomEditAvatarCropActivity::class.java)
        fragment.startActivityForResult(intent, requestCode)
        // Passing zero for both animations suppresses the transition, and the call is skipped if
        // the fragment has no activity.
        fragment.activity?.overridePendingTransition(0, 0)
    }
}
