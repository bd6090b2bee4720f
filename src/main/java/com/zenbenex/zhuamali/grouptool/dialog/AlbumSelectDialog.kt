/*
 * Shows a bottom-sheet picture dialog for the anniversary screen where the user can take a photo,
 * pick one from the gallery or, in one variant, run an album-binding action. Each picture choice
 * first asks for permission, and once granted it starts PictureSelector with a shared 4:3 crop
 * engine and a compress engine. Both launches report to one shared listener, which passes the
 * compressed path of the first picked image to the callback set through setOnPicResult. Register
 * the callbacks before calling showAlbumDialog or showDialog. Those two differ in layout and in
 * hasAlbum, which onBindView reads to decide whether to wire the bind row.
 */
package com.zenbenex.zhuamali.grouptool.dialog

import android.Manifest
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.AnniversaryActivity
import com.zenbenex.zhuamali.ugc.CoilEngine
import com.zenbenex.zhuamali.ugc.ImageCropEngine
import com.zenbenex.zhuamali.ugc.ImageFileCompressEngine
import com.zenbenex.zhuamali.ugc.UgcLayoutResourceListener
import com.zenbenex.zhuamali.utils.PermissionInterceptor
import com.zenbenex.zhuamali.utils.permission.getPermissionHelper
import com.zenbenex.zhuamali.widget.CommonDialog
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.model.AspectRatio
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.TitleBarStyle

/**
 * Holds the AnniversaryActivity for permission requests and dialog building, but the selectors
 * themselves are started from AppStateObservable.topFragmentActivity.
 */
class AlbumSelectDialog(private val activity: AnniversaryActivity) {

    private var onBindAlbum: (() -> Unit)? = null
    private var onPicSelected: ((String) -> Unit)? = null
    /**
     * Written by both show methods just before the dialog is built, so it reflects whichever
     * variant was shown last.
     */
    private var hasAlbum = true

    /**
     * Picks the explanation text by permission: CAMERA gets the photo strings, and every other
     * permission gets the album strings. A denial without doNotAskAgain does nothing, so the
     * caller's action is dropped.
     */
    private fun checkPermission(permission: String, onGranted: () -> Unit) {
        XXPermissions.with(activity)
            .permission(permission)
            .interceptor(
                if (permission == Manifest.permission.CAMERA)
                    PermissionInterceptor(
                        activity.getString(R.string.photog_permission_title),
                        activity.getString(R.string.photog_permission)
                    )
                else PermissionInterceptor(
                    activity.getString(R.string.album_permissions_title),
                    activity.getString(R.string.album_permissions)
                )
            ).request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // This no-argument call resolves to checkPermission's onGranted parameter, not
                    // to this two-argument override. It runs whenever the library reports a grant,
                    // without checking allGranted.
                    onGranted()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        //永久拒绝授权时跳转到权限设置页
                        XXPermissions.startPermissionActivity(activity, permissions)
                    }
                }

            })
    }

    /**
     * Both picture rows dismiss the dialog right after starting the permission request, so
     * selection continues even though the sheet has closed.
     */
    private fun onBindView(dialog: CommonDialog, view: View) {
        val tvCamera = view.findViewById<AppCompatTextView>(R.id.common_dialog_picture)
        val tvAlbum = view.findViewById<AppCompatTextView>(R.id.common_dialog_camera)
        tvCamera.setOnSafeClickListener {
            checkPermission(Manifest.permission.CAMERA) {
                // The camera path needs a second grant, WRITE_EXTERNAL_STORAGE through the
                // permission helper, before the camera opens.
                getPermissionHelper().requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    openCamera(imageCrop, onPicResult)
                }
            }
            dialog.dismiss()
        }

        tvAlbum.setOnSafeClickListener {
            checkPermission(Manifest.permission.READ_MEDIA_IMAGES) {
                openPictureSelect(imageCrop, onPicResult)
            }
            dialog.dismiss()
        }
        // In the showDialog variant the bind view is never looked up or given a listener.
        if (!hasAlbum) return
        val tvBind = view.findViewById<AppCompatTextView>(R.id.common_dialog_bind)
        tvBind.setOnSafeClickListener {
            onBindAlbum?.invoke()
            dialog.dismiss()
        }
    }

    /**
     * Lazy, so one crop engine with a single 4:3 ratio option is created on first use and reused
     * by every camera and gallery launch.
     */
    private val imageCrop: ImageCropEngine by lazy {
        ImageCropEngine(true).apply {
            addMultipleCropAspectRatio(AspectRatio("4:3", 4f, 3f))
        }
    }

    /**
     * Sets a window animation of 0, 0 and turns on compression, so the result listener can rely on
     * compressPath.
     */
    private fun openCamera(cropEngine: CropFileEngine, result: OnResultCallbackListener<LocalMedia>) {
        val builder = PictureSelector.create(AppStateObservable.topFragmentActivity).openCamera(SelectMimeType.ofImage())
        val selectorConfig = SelectorProviders.getInstance().selectorConfig
        val configHolder = PictureSelectorStyle()
        // The holder is written onto the config returned by SelectorProviders.getInstance(), which
        // is the builder's config.
        configHolder.windowAnimationStyle = PictureWindowAnimationStyle(0, 0)
        selectorConfig.selectorStyle = configHolder
        val config = SelectorProviders.getInstance().selectorConfig
        config.cropFileEngine = cropEngine
        config.compressFileEngine = ImageFileCompressEngine()
        config.isCompressEngine = true
        config.isOriginalControl = true
        config.isCheckOriginalImage = true
        // The captured image comes back through result once cropping and compression finish.
        builder.forResultActivity(result)
    }

    /**
     * Opens a gallery limited to a single image, with a transparent bottom bar and a 44 dp title
     * bar. Both the crop and compress engines are set.
     */
    private fun openPictureSelect(cropEngine: CropFileEngine, result: OnResultCallbackListener<LocalMedia>) {
        val holder = PictureSelectorStyle()
        holder.bottomBarStyle = BottomNavBarStyle().apply {
            bottomNarBarBackgroundColor = R.color.transparent.getColorRes()
        }
        holder.titleBarStyle = TitleBarStyle().apply {
            isHideTitleBar = false
            isDisplayTitleBarLine = true
            titleDefaultText = "编辑"
            titleBarHeight = 44.getDp()
        }

        val builder = PictureSelector.create(AppStateObservable.topFragmentActivity).openGallery(SelectMimeType.ofImage())
        val config = SelectorProviders.getInstance().selectorConfig
        config.selectorStyle = holder
        config.cropFileEngine = cropEngine
        config.imageEngine = CoilEngine()
        config.compressFileEngine = ImageFileCompressEngine()
        config.isCompressEngine = true
        config.isPreviewZoomEffect = true
        builder.setInjectLayoutResourceListener(UgcLayoutResourceListener())
        builder.setMaxSelectNum(1)
        config.isOpenClickSound = false
        config.isEmptyResultReturn = false
        config.isDisplayCamera = true
        config.isCompressEngine = true
        config.isCameraRotateImage = false
        builder.setSelectorUIStyle(holder)
        config.isOriginalControl = true
        config.isEnablePreviewAudio = true
        builder.isPreviewImage(true)
        // The picked image comes back through the same shared listener as the camera result.
        builder.forResult(result)
    }

    /**
     * Shared by both launches. A null or empty list is ignored. For one picked image the list has
     * size 1, and its compressPath is passed to onPicSelected. Any items after the first are
     * ignored.
     */
    private val onPicResult = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
            result?.takeIf { it.isNotEmpty() }?.first()?.let {
                onPicSelected?.invoke(it.compressPath)
            }
        }

        // Cancelling leaves onPicSelected uncalled, so the caller gets no signal.
        override fun onCancel() {
        }

    }

    /**
     * Replaces any earlier callback, since only one is kept. It is called from the bind row, after
     * which the dialog is dismissed.
     */
    fun setOnBindAlbum(onBindAlbum: () -> Unit) {
        this.onBindAlbum = onBindAlbum
    }

    /**
     * Replaces any earlier callback. It receives the compressed file path, not the original.
     */
    fun setOnPicResult(onPicSelected: (picPath: String) -> Unit) {
        this.onPicSelected = onPicSelected
    }

    /**
     * Sets hasAlbum to true before building so that onBindView also wires the bind row. The sheet
     * is full width, sits at the bottom and closes on outside touch or on the cancel button.
     */
    fun showAlbumDialog() {
        hasAlbum = true
        CommonDialog.Builder(activity).setLayoutRes(R.layout.dialog_anniversary_bottom_picture)
            .onBindView(::onBindView)
            .setGravity(Gravity.BOTTOM).setCanceledOnTouchOutside(true)
            .setRadius(null, null, 0, 0).setWidthRatio(1f).setPositiveButton(DramalyApp.context.getString(R.string.cancel)) { dialog ->
                dialog.dismiss()
            }.setBackgroundColor(R.color.color_2D2D2D.getColor()).build().show()
    }

    /**
     * Uses the plain picture layout with hasAlbum false, so only the camera and gallery rows
     * respond.
     */
    fun showDialog() {
        hasAlbum = false
        CommonDialog.Builder(activity).setLayoutRes(R.layout.dialog_bottom_picture)
            .onBindView(::onBindView)
            .setGravity(Gravity.BOTTOM).setCanceledOnTouchOutside(true)
            .setRadius(null, null, 0, 0).setWidthRatio(1f).setPositiveButton(DramalyApp.context.getString(R.string.cancel)) { dialog ->
                dialog.dismiss()
            }.setBackgroundColor(R.color.color_2D2D2D.getColor()).build().show()
    }
}
