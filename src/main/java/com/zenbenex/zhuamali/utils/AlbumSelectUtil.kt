/*
 * Launches the PictureSelector library's camera, gallery and image-preview screens from the
 * activity that `AppStateObservable.topFragmentActivity` reports, styled for this app. Each launch
 * follows the same order: build a `PictureSelectorStyle`, create a model from that activity, write
 * settings into the `SelectorConfig` held by `SelectorProviders`, then start the screen with
 * `forResult` or a preview intent. The two public entry points ask for permissions first:
 * `showAlbum` goes straight to the single-image gallery, and `showSelectImageDialog` offers a
 * bottom sheet with a camera row and a gallery row. In that sheet, `FromSelectType` decides which
 * gallery setup runs. The `showPath` extension picks the compressed or the real file path of a
 * `LocalMedia`.
 */
package com.zenbenex.zhuamali.utils

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.engine.CropFileEngine
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.ugc.CoilEngine
import com.zenbenex.zhuamali.ugc.IMImageFileCompressEngine
import com.zenbenex.zhuamali.ugc.ImageFileCompressEngine
import com.zenbenex.zhuamali.ugc.UgcIMLayoutResourceListener
import com.zenbenex.zhuamali.ugc.UgcLayoutResourceListener
import com.zenbenex.zhuamali.ugc.UgcPreviewLayoutResourceListener
import com.zenbenex.zhuamali.utils.permission.permissionHelper
import com.zenbenex.zhuamali.widget.CommonDialog
import com.luck.picture.lib.R.anim
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.utils.DoubleUtils
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.config.SelectorProviders
import java.lang.ref.SoftReference
import java.util.ArrayList

/**
 * Stateless helper with no fields, so every call builds its style and config again.
 */
class AlbumSelectUtil {
    companion object {
        /**
         * Lazily created single shared instance, built on first access.
         */
        val instance: AlbumSelectUtil by lazy { AlbumSelectUtil() }
    }

    /**
     * Opens the camera for one image. `imageCrop` may be null, and the compress engine and
     * original-image flags are always turned on. The picked media reaches `result` through
     * `forResult`.
     */
    internal fun openCamera(imageCrop: CropFileEngine?, result: OnResultCallbackListener<LocalMedia>) {
        val cameraModel = PictureSelector.create(AppStateObservable.topFragmentActivity).openCamera(SelectMimeType.ofImage())
        // Settings go into the provider's config after the model is created and before `forResult`
        // starts the flow.
        val selectionConfig = SelectorProviders.getInstance().selectorConfig
        selectionConfig.cropFileEngine = imageCrop
        selectionConfig.compressFileEngine = ImageFileCompressEngine()
        selectionConfig.isCompressEngine = true
        selectionConfig.isOriginalControl = true
        selectionConfig.isCheckOriginalImage = true
        cameraModel.forResult(result)
    }

    /**
     * Single-image gallery with an in-grid camera tile. `imageCrop` is passed through as the crop
     * engine, and `ImageFileCompressEngine` compresses the result.
     */
    internal fun openPictureSelect(imageCrop: CropFileEngine?, result: OnResultCallbackListener<LocalMedia>) {
        val style = PictureSelectorStyle().apply {
            // 右下完成的按钮样式
            bottomBarStyle = BottomNavBarStyle().apply {
                bottomNarBarBackgroundColor = getColorRes(R.color.transparent)
            }
            titleBarStyle = TitleBarStyle().apply {
                isHideTitleBar = false
                isDisplayTitleBarLine = true
                titleDefaultText = ""
                titleBarHeight = 44.dp
            }
        }
        // Opens the gallery for images only, so video options below have nothing to show.
        val selectModel = PictureSelector.create(AppStateObservable.topFragmentActivity).openGallery(SelectMimeType.ofImage())
        val selectionConfig = SelectorProviders.getInstance().selectorConfig
        selectionConfig.apply {
            this.selectorStyle = style
            this.cropFileEngine = imageCrop
            this.imageEngine = CoilEngine()
            this.compressFileEngine = ImageFileCompressEngine()
            this.isCompressEngine = true
            this.isPreviewZoomEffect = true
        }
        selectModel.setInjectLayoutResourceListener(UgcLayoutResourceListener())
        // single selection
        selectModel.setSelectionMode(1)
        selectionConfig.isWithVideoImage = false
        selectionConfig.isEnablePreviewVideo = false
        selectionConfig.isEnablePreviewImage = true
        selectionConfig.isDisplayCamera = true
        selectionConfig.isCameraRotateImage = false
        selectModel.setSelectorUIStyle(style)
        // In single mode this setting sends the tapped image straight back to `result` without a
        // confirm step.
        selectionConfig.isDirectReturnSingle = true
        selectionConfig.isCheckOriginalImage = true
        selectModel.isOriginalControl(true)
        selectModel.forResult(result)
    }

    /**
     * Multi-select gallery shared by the post and IM flows. `maxSelectNum` only matters for
     * `POST_MARK`, because every other type is forced to 9. Two example traces: `POST_MARK` with
     * the default gives 3 images and no camera tile, while IM gives 9 images with a camera tile.
     */
    private fun createAlbumConfig(
        result: OnResultCallbackListener<LocalMedia>,
        fromSelectType: FromSelectType,
        maxSelectNum: Int = 3,
    ) {
        // `selectNum` is also captured by the limit listener below, so the toast shows the same
        // number that was set as the limit.
        var selectNum = maxSelectNum
        when(fromSelectType) {
            FromSelectType.POST_MARK -> {}
            else -> {selectNum = 9}
        }
        val showCamera = when(fromSelectType) {
            FromSelectType.POST_MARK -> false
            else -> true
        }
        val style = PictureSelectorStyle().apply {
            // This bar only lasts until `createSelectMainStyle` runs, since that helper assigns
            // its own `bottomBarStyle` to this style.
            bottomBarStyle = BottomNavBarStyle().apply {
                bottomNarBarBackgroundColor = getColorRes(R.color.transparent)
            }
            // This runs before titleBarStyle is assigned below, so this block's own titleBarStyle
            // always wins over anything the helper might set there.
            createSelectMainStyle(this, selectNum,fromSelectType)
            // 图片预览的标题样式
            titleBarStyle = TitleBarStyle().apply {
                isHideTitleBar = false
                isDisplayTitleBarLine = true
                titleDefaultText = ""
                titleLeftBackResource = R.drawable.icon_back
                previewTitleLeftBackResource = R.drawable.icon_left_close
                // iconPadding = 20.dp: TitleBarStyle has no icon padding; ps_custom_title_bar sets it
                isAlbumTitleRelativeLeft = true
                titleBackgroundColor = getColorRes(R.color.color_1D1E21)
                titleBarHeight = 44.dp
            }
        }
        val selectModel = PictureSelector.create(AppStateObservable.topFragmentActivity).openGallery(SelectMimeType.ofImage())
        val selectionConfig = SelectorProviders.getInstance().selectorConfig
        selectionConfig.apply {
            this.selectorStyle = style
            this.imageEngine = CoilEngine()
            // The IM compress engine is used here, not the one used by the single-image and camera
            // paths.
            this.compressFileEngine = IMImageFileCompressEngine()
            this.isCompressEngine = true
            this.isPreviewZoomEffect = true
            // The video limit is set even though the gallery is opened for images only.
            this.maxVideoSelectNum = 3
        }
        // multiple selection
        selectModel.setSelectionMode(2)
        // `selectionMode` is read after `setSelectionMode(2)`, so the single-mode cap of 1 applies
        // only if that mode was 1. Otherwise the limit is `selectNum`.
        selectionConfig.maxSelectNum = if (selectionConfig.selectionMode == 1) 1 else selectNum
        selectionConfig.isSelectZoomAnim = true
        // 主页面
        selectModel.setInjectLayoutResourceListener(UgcIMLayoutResourceListener())
        selectionConfig.isWithVideoImage = false
        selectionConfig.isEnablePreviewVideo = false
        selectionConfig.isEnablePreviewImage = true
        selectionConfig.isDisplayCamera = showCamera
        selectionConfig.isCameraRotateImage = false
        selectModel.setSelectorUIStyle(style)
        selectionConfig.isDirectReturnSingle = true
        selectionConfig.isCheckOriginalImage = true
        selectModel.isOriginalControl(false)
        // Replaces the selector's own tip for one limit type only.
        selectionConfig.onSelectLimitTipsListener = object : OnSelectLimitTipsListener {
            override fun onSelectLimitTips(
                context: Context?,
                media: LocalMedia?,
                config: SelectorConfig?,
                limitType: Int
            ): Boolean {
                // 4: the maximum selection count was reached
                if(limitType == 4) {
                    // Formats the limit string with `selectNum`, so a post flow opened with 3
                    // reports 3.
                    ToastUtils.show(
                        DramalyApp.context.getString(
                            R.string.select_max_select_limit,
                            selectNum
                        )
                    )
                    // Returning true after showing this toast marks the tip as handled. Every
                    // other `limitType` returns false and is left to the selector.
                    return true
                }
                return false
            }

        }
        selectModel.forResult(result)
    }

    /**
     * Fills in the bottom bar and the select-button style for the multi-select gallery. Only
     * `fromSelectType` changes the labels here, and `maxSelectNum` is not read.
     */
    private fun createSelectMainStyle(style: PictureSelectorStyle, maxSelectNum: Int, fromSelectType: FromSelectType) {
        // All three branches give the same browse string, both here and for `rightPreText` below.
        val leftText = when(fromSelectType) {
            FromSelectType.POST_MARK -> getStrRes(R.string.browse)
            FromSelectType.IM -> getStrRes(R.string.browse)
            else -> getStrRes(R.string.browse)
        }
        val rightPreText = when(fromSelectType) {
            FromSelectType.POST_MARK -> getStrRes(R.string.browse)
            FromSelectType.IM -> getStrRes(R.string.browse)
            else -> getStrRes(R.string.browse)
        }
        // Enabled-button label: the action word plus a `%1$d` slot for the selected count, padded
        // with spaces on both sides. For IM with two images picked, it reads as the send string
        // followed by "(2)".
        val confirmText = when(fromSelectType) {
            FromSelectType.POST_MARK -> "    " + getStrRes(R.string.next_step) + "(%1\$d)    "
            FromSelectType.IM -> "    " + getStrRes(R.string.send) + "(%1\$d)    "
            else -> "    " + getStrRes(R.string.finish) + "(%1\$d)    "
        }
        // Label shown when nothing is selected, with no count. The `else` case has no padding,
        // unlike the two named types.
        val confirmDisableText = when(fromSelectType) {
            FromSelectType.POST_MARK -> "     " + getStrRes(R.string.next_step) + "    "
            FromSelectType.IM -> "    " + getStrRes(R.string.send) + "    "
            else -> "${getStrRes(R.string.finish)}"
        }
        // 右下完成的按钮样式- 主页面的样式
        style.bottomBarStyle = BottomNavBarStyle().apply {
            bottomNarBarHeight = 52.dp
            bottomNarBarBackgroundColor = getColorRes(R.color.color_1D1E21)
            bottomPreviewNarBarBackgroundColor = getColorRes(R.color.color_1D1E21)
            this.bottomPreviewNormalText = leftText
            bottomPreviewNormalTextColor = getColorRes(R.color.color_FFFFFF_50)
            bottomPreviewNormalTextSize = 14
            // With this false, the count appears only through the `%1$d` slot in the confirm
            // label.
            isCompleteCountTips = false
            bottomPreviewSelectTextColor = getColorRes(R.color.white)
            bottomPreviewSelectText = rightPreText
            bottomOriginalDrawableLeft = R.drawable.ps_im_original_checkbox_selector
            bottomOriginalText = getStrRes(R.string.ps_im_original)
            bottomOriginalTextColor = getColorRes(R.color.white)
            bottomOriginalTextSize = 14
        }
        style.selectMainStyle = SelectMainStyle().apply {
            // 确定选择按钮
            isSelectNumberStyle = true
            isCompleteSelectRelativeTop = false
            isPreviewSelectNumberStyle = true
            isPreviewDisplaySelectGallery = true
            // action bar部分
            previewSelectBackground = R.drawable.bg_1d1e21
            selectNormalTextColor = getColorRes(R.color.white)
            isPreviewSelectRelativeBottom = true
            // This value is overwritten a few lines below by `color_999999`, which is the colour
            // that takes effect.
            previewSelectTextColor = getColorRes(R.color.color_000000_40)
            selectBackground = R.drawable.ps_im_checkbox_selector
            // 确定区域
            this.selectText = confirmText
            selectBackgroundResources = R.drawable.bg_444444_radius_20
            selectNormalText = confirmDisableText
            previewSelectTextColor = getColorRes(R.color.color_999999)
            selectNormalBackgroundResources = R.drawable.bg_ffffff_radius_20
            selectTextColor = getColorRes(R.color.color_1D1E21)
            adapterSelectTextColor = getColorRes(R.color.black)
            previewBackgroundColor = getColorRes(R.color.black)
        }
    }

    /**
     * Post gallery: the default limit is 3 images, and no camera tile is shown.
     */
    internal fun openPostMarkAlbum(result: OnResultCallbackListener<LocalMedia>, maxSelectNum: Int = 3) {
        return createAlbumConfig(result, FromSelectType.POST_MARK, maxSelectNum)
    }

    /**
     * IM gallery: always 9 images with a camera tile, since `FromSelectType.IM` skips the caller's
     * limit.
     */
    fun openImAlbum(result: OnResultCallbackListener<LocalMedia>) {
        return createAlbumConfig(result, FromSelectType.IM)
    }


    /**
     * Full-screen preview of `list`, starting at `position`, started directly with an intent to
     * `PictureSelectorTransparentActivity` rather than through `forResult`. The title bar is
     * hidden by default, and the save/download control appears only when `isShowSave` is true.
     */
    fun openPreview(position: Int, list: ArrayList<LocalMedia>, isHidenTitle: Boolean = true, isShowSave:Boolean = false) {
        val style = PictureSelectorStyle().apply {
            bottomBarStyle = BottomNavBarStyle().apply {
                // 右下完成的按钮样式
                bottomPreviewNarBarBackgroundColor = getColorRes(R.color.color_1D1E21)
            }
            titleBarStyle = TitleBarStyle().apply {
                isHideTitleBar = isHidenTitle
                // 图片预览的标题样式
                previewTitleBackgroundColor = getColorRes(R.color.color_1D1E21)
                titleBarHeight = 44.dp
            }
            // 预览底部样式
            selectMainStyle = SelectMainStyle().apply {
                selectNormalBackgroundResources = R.drawable.bg_ffffff_radius_2
                selectTextColor = getColorRes(R.color.color_1D1E21)
                // Text of the preview's select button, padded with spaces on both sides.
                selectText = "    保存    "
            }
        }
        val selector = PictureSelector.create(AppStateObservable.topFragmentActivity)
        val previewModel = selector.openPreview()
        val engine = CoilEngine()
        val previewConfig = SelectorProviders.getInstance().selectorConfig
        previewConfig.imageEngine = engine
        previewConfig.selectorStyle = style
        val previewLayoutListener = UgcPreviewLayoutResourceListener()
        previewConfig.isPreviewFullScreenMode = true
        previewModel.setInjectLayoutResourceListener(previewLayoutListener)
        // Inverts the caller's flag, so the default `isShowSave = false` hides the download
        // control.
        previewConfig.isHidePreviewDownload = !isShowSave
        previewConfig.onExternalPreviewEventListener = object : OnExternalPreviewEventListener {
            override fun onPreviewDelete(position: Int) {
            }

            fun onDownloadSuccess(path: String?, media: LocalMedia?) {
                ToastUtils.show(R.string.saved_to_system_album)
            }

            fun onDownloadError(media: LocalMedia?) {
            }

            // Returning true marks the long press as consumed by this listener.
            override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
                return true
            }
        }
        // skip a second launch caused by a fast double click
        if (!DoubleUtils.isFastDoubleClick()) {
            val holder = SoftReference(AppStateObservable.topFragmentActivity)
            val activity = holder.get()
                ?: throw NullPointerException("Activity cannot be null")
            if (previewConfig.imageEngine == null && previewConfig.chooseMode != SelectMimeType.TYPE_AUDIO) {
                throw NullPointerException("imageEngine is null,Please implement ImageEngine")
            }
            // An empty list is rejected before anything is shown.
            if (list.isEmpty()) {
                throw NullPointerException("preview data is null")
            }
            val intent = Intent(activity, PictureSelectorTransparentActivity::class.java)
            // The shared preview result list is cleared and refilled from `list`, so items from an
            // earlier preview do not carry over.
            val previewList = previewConfig.selectedPreviewResult
            previewList.clear()
            previewList.addAll(list)
            intent.putExtra("com.luck.picture.lib.external_preview", true)
            intent.putExtra("com.luck.picture.lib.mode_type_source", PictureConfig.MODE_TYPE_EXTERNAL_PREVIEW_SOURCE)
            // These extras mark the launch as an external preview and carry the start index into
            // the transparent activity.
            intent.putExtra("com.luck.picture.lib.current_preview_position", position)
            intent.putExtra("com.luck.picture.lib.external_preview_display_delete", true)
            val fragmentReference: SoftReference<*>? = null // the selector is created from an activity
            val fragment = fragmentReference?.get() as Fragment?
            if (fragment != null) {
                fragment.startActivity(intent)
            } else {
                activity.startActivity(intent)
            }
            // With zoom enabled, both enter and exit use the fade-in animation. Otherwise the
            // enter animation comes from the style's window animation.
            if (previewConfig.isPreviewZoomEffect) {
                activity.overridePendingTransition(anim.ps_anim_fade_in, anim.ps_anim_fade_in)
            } else {
                activity.overridePendingTransition(
                    previewConfig.selectorStyle.windowAnimationStyle.activityEnterAnimation,
                    anim.ps_anim_fade_in
                )
            }
        }
    }

    /**
     * Requests `READ_MEDIA_IMAGES`, and once granted opens the single-image gallery with no crop
     * engine.
     */
    fun showAlbum(result: OnResultCallbackListener<LocalMedia>) {
        permissionHelper.requestPermission(
            android.Manifest.permission.READ_MEDIA_IMAGES
        ) {
            openPictureSelect(null, result)
        }
    }

    /**
     * Bottom sheet offering camera and gallery, shown only when a top activity exists; otherwise
     * the call does nothing. `imageCrop` is used by the camera and the `NORMAL` gallery, and
     * `maxSelectNum` is used only by `POST_MARK`.
     */
    fun showSelectImageDialog(imageCrop: CropFileEngine?, result: OnResultCallbackListener<LocalMedia>, showCamera: Boolean = true, maxSelectNum: Int = 1, fromSelectType: FromSelectType = FromSelectType.NORMAL) {
        AppStateObservable.topFragmentActivity?.let {
            CommonDialog.Builder(it)
                .setLayoutRes(R.layout.dialog_bottom_picture)
                .onBindView { dig, contentView ->
                    // 拍照
                    contentView.findViewById<View>(R.id.common_dialog_picture)
                        .setOnSafeClickListener {
                            // `CAMERA` is requested first, then `WRITE_EXTERNAL_STORAGE` inside
                            // its callback, so the camera opens only after both permissions have
                            // been granted in that order.
                            permissionHelper.requestPermission(
                                android.Manifest.permission.CAMERA
                            ) {
                                permissionHelper.requestPermission(
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) {
                                    openCamera(imageCrop, result)
                                }
                            }
                            // The dialog is dismissed right after the request is made, not after
                            // it is answered.
                            dig.dismiss()
                        }
                    // The view with id `common_dialog_picture` is the camera row; `showCamera =
                    // false` removes it from the layout.
                    contentView.findViewById<View>(R.id.common_dialog_picture).visibility =
                        if (showCamera) View.VISIBLE else View.GONE
                    // 相册
                    contentView.findViewById<View>(R.id.common_dialog_camera)
                        .setOnSafeClickListener {
                            permissionHelper.requestPermission(
                                android.Manifest.permission.READ_MEDIA_IMAGES
                            ) {
                                // The `when` covers `POST_MARK`, `IM` and `NORMAL`, each mapped to
                                // its own gallery setup.
                                when(fromSelectType) {
                                    FromSelectType.POST_MARK -> {
                                        openPostMarkAlbum(result, maxSelectNum)
                                    }
                                    FromSelectType.IM -> {
                                        openImAlbum(result)
                                    }
                                    FromSelectType.NORMAL -> {
                                        openPictureSelect(imageCrop, result)
                                    }
                                }
                            }
                            dig.dismiss()
                        }
                }
                .setGravity(Gravity.BOTTOM)
                .setCanceledOnTouchOutside(true)
                .setRadius(null, null, 0, 0)
                .setWidthRatio(1f)
                .setPositiveButton(DramalyApp.context.getString(R.string.cancel)) { dig ->
                    dig.dismiss()
                }
                .setBackgroundColor(getColor(R.color.color_2D2D2D))
                .build()
                .show()
        }
    }


}

/**
 * Path to display or upload: `compressPath` once compression has run, otherwise `realPath`.
 */
val LocalMedia.showPath: String get() {
    return if(isCompressed) {
        compressPath
    } else {
        realPath
    }
}
