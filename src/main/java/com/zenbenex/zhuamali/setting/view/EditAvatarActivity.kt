/*
 * Hosts the avatar settings screen, where the user can show a custom picture from the camera or
 * gallery or go back to the plain account avatar. Tapping the custom entry opens a bottom dialog.
 * Its two actions each request runtime permission first and then launch the picture selector with
 * a shared 1:1 crop engine. A finished pick sets isUseCustomAvatar to true. Its observer reloads
 * the avatar view and shows the button that reverts to the plain avatar. A separate flow collector
 * also reloads the same view whenever the login info's showAvatar changes.
 */
package com.zenbenex.zhuamali.setting.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.engine.CropFileEngine
import coil.load
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityEditAvatarBinding
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.bean.EditUserInfo
import com.zenbenex.zhuamali.setting.viewmodel.EditAvatarViewModel
import com.zenbenex.zhuamali.ugc.CoilEngine
import com.zenbenex.zhuamali.ugc.EditAvatarImageCropEngine
import com.zenbenex.zhuamali.ugc.ImageFileCompressEngine
import com.zenbenex.zhuamali.ugc.UgcLayoutResourceListener
import com.zenbenex.zhuamali.utils.PermissionInterceptor
import com.zenbenex.zhuamali.utils.permission.permissionHelper
import com.zenbenex.zhuamali.widget.CommonDialog
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.model.AspectRatio
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectorProviders

/**
 * 修改头像
 */
class EditAvatarActivity : BaseToolBarActivity<ActivityEditAvatarBinding>() {
    /**
     * Only needs a Context, so the screen can be opened from places other than an activity.
     */
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, EditAvatarActivity::class.java)
            context.startActivity(intent)
        }
    }
    private val viewModel: EditAvatarViewModel by viewModels()

    /**
     * True shows the custom avatar and the revert button; false shows the account avatar and hides
     * that button.
     */
    internal val isUseCustomAvatar = MutableLiveData(false)

    /**
     * Requests one permission through XXPermissions and runs onGranted only from the granted
     * callback. A denial has no effect on the caller's flow. The interceptor text is the camera
     * wording for Permission.CAMERA and the album wording for any other permission.
     */
    private fun checkPermission(permission: String,onGranted: () -> Unit) {

        XXPermissions.with(this@EditAvatarActivity)
            .permission(permission)
            .interceptor(if (permission == Permission.CAMERA)
                PermissionInterceptor(this.getString(R.string.photog_permission_title), this.getString(R.string.photog_permission))
            else
                PermissionInterceptor(this.getString(R.string.album_permissions_title), this.getString(R.string.album_permissions))
            )
            .request(object :
                OnPermissionCallback {

                // The allGranted flag is ignored, so onGranted runs as soon as the library reports
                // this callback.
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {

                    onGranted()
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    // When the user has chosen not to be asked again, the system dialog cannot
                    // appear, so the app's permission settings page is opened instead. A plain
                    // denial does nothing.
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(this@EditAvatarActivity, permissions)
                    }
                }

            })
    }


    // 图片裁剪
    private val imageCrop by lazy {
        // Built once on first use and shared by the camera and gallery flows. It offers a single
        // 1:1 ratio, so picks are cropped square.
        EditAvatarImageCropEngine(true).apply {
            addMultipleCropAspectRatio(
                AspectRatio("1:1", 1f, 1f)
            )
        }
    }

    private fun showAlbumDialog() {
        // Bottom sheet that spans the full width and has only its top corners rounded. Tapping
        // outside or the cancel button closes it without picking anything.
        CommonDialog.Builder(this)
            .setLayoutRes(R.layout.dialog_bottom_picture)
            .onBindView(this::onBindView)
            .setGravity(Gravity.BOTTOM)
            .setCanceledOnTouchOutside(true)
            .setRadius(null, null, 0, 0)
            .setWidthRatio(1f)
            .setPositiveButton(DramalyApp.context.getString(R.string.cancel)) { dialog ->
                dialog.dismiss()
            }
            .setBackgroundColor(com.zenbenex.zhuamali.extend.getColor(R.color.color_2D2D2D))
            .build()
            .show()
    }

    /**
     * A single listener instance is passed to both the camera and the gallery, so either source
     * ends in the same state change.
     */
    private val onPicResult = object : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() {

        }
        // The returned media list is not read here. The observer instead loads the image URLs held
        // by UserInfoManager.
        override fun onResult(result: ArrayList<LocalMedia>?) {
            Log.e("TAG","onResult: " )
            isUseCustomAvatar.value = true
        }
    }

    internal fun onBindView(dialog: CommonDialog, view: View) {
        val camera: AppCompatTextView = view.findViewById(R.id.common_dialog_picture)
        val picture: AppCompatTextView = view.findViewById(R.id.common_dialog_camera)

        // Chains two permission checks: the camera permission through XXPermissions, then storage
        // through permissionHelper, and only after both does the camera open.
        camera.setOnSafeClickListener {
            this.checkPermission(Permission.CAMERA) {
                permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    openCamera(imageCrop, onPicResult)
                }
            }

            // Runs right after the request is issued, not after it resolves, so the dialog is gone
            // while the permission prompts are shown.
            dialog.dismiss()
        }

        picture.setOnSafeClickListener {

            // The gallery needs only the media-images permission before the selector opens.
            this.checkPermission(Permission.READ_MEDIA_IMAGES) {
                openPictureSelect(imageCrop, onPicResult)
            }


            dialog.dismiss()
        }
    }

    /**
     * 摄像头
     */
    internal fun openCamera(cropEngine: CropFileEngine, result: OnResultCallbackListener<LocalMedia>) {
        // The selector is attached to the top FragmentActivity that AppStateObservable tracks, not
        // necessarily to this activity.
        val fragmentActivity = AppStateObservable.topFragmentActivity
        val selectorHost = PictureSelector.create(fragmentActivity)

        val builder = selectorHost.openCamera(SelectMimeType.ofImage())
        // The zero animation config goes on the instance returned by
        // SelectorProviders.getInstance(), which is the builder's config.
        val currentConfig = SelectorProviders.getInstance()
            .getSelectorConfig()
        // A window animation of 0, 0 makes the camera screen appear without a transition.
        val photoStartAnimationConfig = PictureSelectorStyle()
        val animation = PictureWindowAnimationStyle(0, 0)
        photoStartAnimationConfig.windowAnimationStyle = animation
        currentConfig.selectorStyle = photoStartAnimationConfig

        builder.setCropEngine(cropEngine)
        builder.setCompressEngine(ImageFileCompressEngine())
        // These flags are set on the shared config after the builder is created, so they apply to
        // this launch.
        currentConfig.isCompressEngine = true
        currentConfig.isOriginalControl = true
        currentConfig.isCheckOriginalImage = true
        builder.forResultActivity(result)
    }

    /**
     * 打开相册
     */
    @SuppressLint("CheckResult")
    internal fun openPictureSelect(cropEngine: CropFileEngine, result: OnResultCallbackListener<LocalMedia>) {
        // One style object sets both the title bar and the transparent bottom bar of the gallery
        // screen.
        val holder = PictureSelectorStyle()
        holder.bottomBarStyle = BottomNavBarStyle().apply {
            bottomNarBarBackgroundColor = getColorRes(R.color.transparent)
        }
        holder.titleBarStyle = TitleBarStyle().apply {
            isHideTitleBar = false
            isDisplayTitleBarLine = true
            titleDefaultText = getString(R.string.profile_settings)
            titleBackgroundColor = getColorRes(R.color.color_1D1E21)
            titleBarHeight = getDp(44)
        }
        val fragmentActivity = AppStateObservable.topFragmentActivity
        val selectorHost = PictureSelector.create(fragmentActivity)
        // The gallery offers images only, with a camera tile in the grid, and returns straight
        // after a single selection.
        val builder = selectorHost.openGallery(SelectMimeType.ofImage())
        builder.setSelectorUIStyle(holder)
        builder.setCropEngine(cropEngine)
        builder.setImageEngine(CoilEngine())
        builder.setMaxSelectNum(3)
        builder.isDisplayCamera(true)
        builder.setInjectLayoutResourceListener(UgcLayoutResourceListener())
        builder.setSelectionMode(1)
        builder.isPreviewImage(false)
        builder.isPreviewVideo(false)
        builder.isPreviewZoomEffect(true)
        // Compression is turned on through the shared SelectorProviders config, not through a
        // builder method.
        SelectorProviders.getInstance().selectorConfig.isCompressEngine = true
        builder.isOriginalControl(false)
        builder.setSelectorUIStyle(holder)
        builder.isWithSelectVideoImage(true)
        builder.isDirectReturnSingle(true)
        builder.isMaxSelectEnabledMask(true)
        builder.forResult(result)
    }

    /**
     * False tells the toolbar base class not to show its finish button.
     */
    override fun needFinishButton(): Boolean {
        return false
    }

    override fun initListener() {
        super.initListener()

        // Each value change reloads the avatar view. A null URL becomes an empty string, which
        // leads Coil to show the error drawable. The revert button is visible only when the value
        // is true.
        isUseCustomAvatar.observe(this,{
            viewBind.ivAvatar.load(
                if (it) UserInfoManager.userLoginInfo?.userInfo?.customAvatar ?: ""
                else UserInfoManager.userLoginInfo?.userInfo?.avatar ?: ""
            ) {
                error(R.drawable.ic_avatar_error)
                placeholder(R.drawable.ic_avatar_error)
            }

            if (it) {
                viewBind.tvUseVirtual.makeVisible()
            } else {
                viewBind.tvUseVirtual.makeGone()
            }

        })

        // collectLatest cancels any unfinished handling when a newer value arrives.
        // distinctUntilChanged skips emissions whose showAvatar is unchanged. This collector and
        // the LiveData observer write to the same ImageView, so the latest load wins.
        lifecycleScope.launch {
            UserInfoManager
                .obLoginInfoChange()
                .map { it?.userInfo?.showAvatar }
                .distinctUntilChanged()
                .collectLatest {
                    viewBind.ivAvatar.load(it) {
                        error(R.drawable.ic_avatar_error)
                        placeholder(R.drawable.ic_avatar_error)
                    }
                }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleText(getString(R.string.profile_settings))



        // Opening the dialog is the only way into the camera or gallery flows from this screen.
        viewBind.customText.setOnSafeClickListener {
            showAlbumDialog()
        }

        viewBind.tvUseVirtual.setOnSafeClickListener {

            // Clears the custom avatar on the server. Only the success callback saves the returned
            // user info and switches the screen back to the account avatar. Failure is ignored.
            viewModel.editUserInfo(EditUserInfo(updateType = 14, customAvatar = ""),{
                UserInfoManager.saveUserInfo(it)
                isUseCustomAvatar.value = false
            }, {})
        }

        // The initial state comes from whether the stored user info already holds a non-empty
        // custom avatar.
        isUseCustomAvatar.value = UserInfoManager.userInfo?.customAvatar.isNotNullOrEmpty()

        // Shows the stored showAvatar straight away. A later delivery to the isUseCustomAvatar
        // observer, or a login info change, can replace it.
        viewBind.ivAvatar.load(UserInfoManager.userInfo?.showAvatar) {
            error(R.drawable.ic_avatar_error)
            placeholder(R.drawable.ic_avatar_error)
        }
    }
}
