/*
 * Shows one tab of expression, hand or sticker materials in a five-column grid and applies the
 * clicked item through updateAvatar. Clicks on ordinary items pass through the sticker quota check
 * in checkMaterialEnable. Clicks on picture items open a camera/album dialog. For stickers the
 * chosen image becomes a temporary material at once; for other tabs it goes through
 * MsgImageEditActivity and comes back in handleActivityResult. selectedPosition, selectedMaterial
 * and selectedBean hold the current choice and are resynchronised when materialCacheManger emits
 * on cacheRefreshFlow and when a RemoveStickerEvent arrives. The flags read in initParams decide
 * the divider, the leading clear item and whether sticker quotas apply.
 */
package com.zenbenex.zhuamali.main.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.databinding.FragmentTabCommonBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.orTrue
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.adapter.MaterialAdapter
import com.zenbenex.zhuamali.main.bean.Expres
import com.zenbenex.zhuamali.main.bean.Hand
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.MaterialSticker
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.event.RemoveStickerEvent
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.ugc.CoilEngine
import com.zenbenex.zhuamali.ugc.ImageCropEngine
import com.zenbenex.zhuamali.ugc.ImageFileCompressEngine
import com.zenbenex.zhuamali.ugc.MsgImageEditActivity
import com.zenbenex.zhuamali.ugc.UgcLayoutResourceListener
import com.zenbenex.zhuamali.upload.ImageUploader
import com.zenbenex.zhuamali.utils.PermissionInterceptor
import com.zenbenex.zhuamali.utils.permission.permissionHelper
import com.zenbenex.zhuamali.utils.showToast
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.SpacingDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import org.greenrobot.eventbus.EventBus
import com.luck.picture.lib.basic.PictureSelector
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.ThreadMode
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.TitleBarStyle

/**
 * 公共Tab表情、手势、贴纸
 */
class CommonTabFragment : ATabFragment<FragmentTabCommonBinding>() {

    companion object {
        const val IS_MY_ROOM = "is_my_room"
        const val NEEDS_CHECK_STICKER_COUNT_KEY = "needs_check_sticker_count_key"
        const val NEEDS_DIVIDER_KEY = "needs_divider_key"

        /**
         * Stores the tab type under the literal key "tab_key" and the three flags under the
         * constants above. needsDivider and needsCheckStickerCount default to true, which matches
         * the fallbacks used in initParams.
         */
        fun newInstance(
            tabType: TabType, isMyRoom: Boolean,
            needsDivider: Boolean = true, needsCheckStickerCount: Boolean = true
        ): CommonTabFragment {
            val fragment = CommonTabFragment()
            val bundle = bundleOf(
                "tab_key" to tabType,
                IS_MY_ROOM to isMyRoom,
                NEEDS_DIVIDER_KEY to needsDivider,
                NEEDS_CHECK_STICKER_COUNT_KEY to needsCheckStickerCount
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    private var isMyRoom = false

    /**
     * Registered in initParams; its results go to handleActivityResult, the same handler the
     * onActivityResult path uses.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null

    /**
     * The bean last chosen from the grid, returned by getCurrentSelectedMaterial; a click on a
     * picture item sets it back to null.
     */
    private var selectedBean: ITabMaterialBean? = null
    /**
     * Resource id of the chosen material, used to find it again after the list is rebuilt, because
     * its index can shift.
     */
    private var selectedMaterial: String? = null
    private var uploadJob: Job? = null
    private var needsDivider = true
    private var needsCheckStickerCount = true

    /**
     * The editor is started with requestCodeKey set to requestEditImage, and handleActivityResult
     * acts only when the returned intent carries that same pair.
     */
    private val requestCodeKey = "requestCodeKey"
    private val requestEditImage = "requestEditImage"
    private val requestMsgEditCode: Int = 1000

    private val adapter by lazy {
        MaterialAdapter(tabType)
    }

    /**
     * Adapter index of the highlighted item, or -1 when nothing is selected.
     */
    private var selectedPosition = -1

    private val imageCrop: ImageCropEngine by lazy {
        ImageCropEngine()
    }

    private val imageUploader: ImageUploader by lazy {
        ImageUploader()
    }

    override fun getCurrentSelectedMaterial(): Pair<TabType, ITabMaterialBean>?
        {
            // Returns null until an item has been chosen; otherwise pairs this tab's type with the
            // chosen bean.
            val bean = selectedBean ?: return null
            return tabType to bean
        }

    /**
     * 检查当前素材或贴纸的数量和限制, 并减少可用次数
     * @return true 可以使用, false 已达上限
     */
    private fun checkMaterialEnable(materialBean: ITabMaterialBean?): Boolean {
        // 仅贴纸检查numLimit和showNum
        if (tabType != TabType.STICKER) return true
        if (!needsCheckStickerCount) return true

        // 检查是否达到数量限制
        val stickerBean = materialBean as? MaterialSticker ?: return true
        // Only stickers with a positive numLimit are counted, and showNum holds the remaining
        // uses. Example: with numLimit 3 and showNum 1 the click is allowed and showNum drops to
        // 0; the next click finds 0, shows the limit toast and returns false. A numLimit of zero
        // or less means no limit.
        val numLimit = stickerBean.numLimit

        if (numLimit > 0) {
            if (stickerBean.showNum <= 0) {
                showToast(getStrRes(R.string.the_sticker_limit_has_been_reached))
                return false
            }

            // 更新showNum计数 (减1)
            stickerBean.showNum--
        }
        return true
    }

    /**
     * 检查当前素材的显示数量, 并加1
     */
    private fun checkNeedsAddShowNum(bean: ITabMaterialBean) {
        // 仅贴纸检查numLimit和showNum
        val stickerBean = bean as? MaterialSticker ?: return
        // Gives back one use taken by checkMaterialEnable under the same conditions (positive
        // numLimit, counting on); this method checks only the bean's type, not the tab type.
        if (stickerBean.numLimit > 0 && needsCheckStickerCount) {
            // 更新showNum计数 (加1)
            stickerBean.showNum++
        }
    }

    /**
     * 构建一个临时素材
     */
    private fun getFakeMaterBean(materialId: String): ITabMaterialBean? {
        // Wraps a local path or uploaded address in a purchased picture bean of this tab's own
        // type, so updateAvatar can treat it like a catalogue item. Tabs other than sticker,
        // expression and hand get null.
        return when (tabType) {
            TabType.STICKER -> {
                MaterialSticker().apply {
                    this.resourceId = materialId
                    this.isPicture = true
                    this.isPurchased = true
                }
            }

            TabType.EXPRESS -> {
                Expres().apply {
                    this.resourceId = materialId
                    this.isPicture = true
                    this.isPurchased = true
                }
            }

            TabType.HAND -> {
                Hand().apply {
                    this.resourceId = materialId
                    this.isPicture = true
                    this.isPurchased = true
                }
            }

            else -> null
        }
    }

    private fun getTabDataBean(): List<ITabMaterialBean>? {
        // Hidden items are dropped, and an empty or missing list becomes null so callers skip the
        // whole update.
        var result = avatarViewModel?.getTabData(tabType)?.filterTo(ArrayList(0)) { !it.isHidden }.takeIf {
            !it.isNullOrEmpty()
        }?: return null

        // When quotas are enforced on the sticker tab, a bean flagged isCleared is placed at index
        // 0 and every real sticker moves down by one; removeStickerEvent treats index 0 as this
        // item.
        if (tabType == TabType.STICKER && needsCheckStickerCount){
            result = ArrayList(result)
            val clearBean = MaterialSticker().apply {
                this.isCleared = true
            }
            result.add(0, clearBean)
        }

        return result
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        isMyRoom = arguments?.getBoolean(IS_MY_ROOM, false).orFalse()
        needsCheckStickerCount = arguments?.getBoolean(NEEDS_CHECK_STICKER_COUNT_KEY, true).orTrue()
        needsDivider = arguments?.getBoolean(NEEDS_DIVIDER_KEY, true).orTrue()
        // Registered during setup because the Activity Result API accepts registrations only
        // before the fragment is started.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without the divider, the list gets its own side and top padding instead.
        if (!needsDivider) {
            viewBind.divider.makeGone()
            viewBind.materialList.setPadding(10.getDp(), 4.getDp(), 10.getDp(), 0)
        }
        viewBind.materialList.layoutManager = GridLayoutManager(viewBind.materialList.context, 5)
        viewBind.materialList.addItemDecoration(
            SpacingDecoration(5.getDp(), 8.getDp(), true)
        )

        viewBind.materialList.adapter = adapter

        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        getTabDataBean()?.let {
            // 设置默认选中的素材
            if (it.isNotEmpty()) {
                // Records the first bean that already comes marked as selected, keeping both its
                // index and its resource id; the labelled run lets the return end the scan at the
                // first match.
                run findSelected@{
                    it.forEachIndexed { index, bean ->
                        if (bean.isSelected) {
                            selectedPosition = index
                            selectedMaterial = bean.materialResourceId
                            return@findSelected
                        }
                    }
                }
            }
            adapter.submitList(it)
        }
    }

    override fun initListener() {
        adapter.setOnItemClickListener { adapter, _, position ->
            if (selectedPosition >= 0 && selectedPosition != position) {
                val liveBean = adapter.getItem(selectedPosition) as? ITabMaterialBean
                liveBean?.isSelected = false
                adapter.notifyItemChanged(selectedPosition)
            }

            val bean = adapter.getItem(position) as? ITabMaterialBean
            // 是图片时，恢复默认
            if (bean?.isPicture.orFalse()) {
                selectedPosition = -1
                selectedMaterial = null
                selectedBean = null
                showSelectImageDialog()
                return@setOnItemClickListener
            }

            bean?.isSelected = true
            // The quota check runs after the bean is marked. The choice is stored and highlighted
            // even when the check fails; in that case only updateAvatar is skipped.
            val checkResult = checkMaterialEnable(bean)
            adapter.notifyItemChanged(position)
            selectedPosition = position
            selectedBean = bean
            selectedMaterial = bean?.materialResourceId
            if (!checkResult) return@setOnItemClickListener

            updateAvatar(bean)
        }

        onMaterialChange()
    }

    private fun onMaterialChange() {

        // 监听素材数据刷新事件
        collectMutableFlow(materialCacheManger.cacheRefreshFlow) {
            // Runs on every cache refresh. It re-reads the subscription flag for the adapter and,
            // when quotas are off, points the view model's cache at the material bean stored under
            // "dress".
            adapter.isSubscribe = UserInfoManager.getUserLoginInfo()?.userInfo?.isSubscribe.orFalse()

            if (!needsCheckStickerCount) {
                avatarViewModel?.beanWrapper?.cache = materialCacheManger.getMaterialBean("dress")
            }

            val tabData = getTabDataBean() ?: return@collectMutableFlow
            // 未选择状态
            if (selectedPosition < 0) {
                adapter.submitList(tabData)
                return@collectMutableFlow
            }

            // 找到之前选中的素材，并同步UI选中状态
            tabData.forEachIndexed { index, bean ->
                if (bean.materialResourceId == selectedMaterial) {
                    bean.isSelected = true
                    selectedPosition = index
                } else {
                    bean.isSelected = false
                }
            }

            // Scrolls so that the restored selection stays in view after the new list is
            // submitted.
            viewBind.materialList.scrollToPosition(selectedPosition)
            adapter.submitList(tabData)
        }
    }


    /**
     * 打开相机
     */
    fun openCamera() {
        // Cropping is enabled only for stickers. The options are written onto the config object
        // returned by SelectorProviders.getInstance() after the builder has been created.
        val cropEngine = if (tabType == TabType.STICKER) imageCrop else null
        val builder = PictureSelector.create(this).openCamera(SelectMimeType.ofImage())
        val selectionConfig = SelectorProviders.getInstance().selectorConfig
        selectionConfig.cropFileEngine = cropEngine
        selectionConfig.compressFileEngine = ImageFileCompressEngine()
        selectionConfig.isCompressEngine = true
        selectionConfig.isOriginalControl = true
        selectionConfig.isCheckOriginalImage = true
        builder.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onCancel() {}

            override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                if (result.isNullOrEmpty()) {
                    return
                }

                // Stickers use the compressed capture directly; other tabs send it to the image
                // editor first.
                if (tabType == TabType.STICKER) {
                    onImageResult(result)
                } else {
                    toMsgEditActivity(result.first().compressPath)
                }
            }

        })
    }

    /**
     * Only the first returned item is used, and its compressed path becomes a temporary sticker
     * bean.
     */
    private fun onImageResult(result: java.util.ArrayList<LocalMedia>) {
        val compressPath = result.first().compressPath
        updateAvatar(getFakeMaterBean(compressPath))
    }

    /**
     * 打开相册选择器
     */
    fun openPictureSelect() {
        // A transparent bottom bar and a titled 44dp title bar are applied to the album picker.
        val config: PictureSelectorStyle = PictureSelectorStyle()
        config.bottomBarStyle = BottomNavBarStyle().apply {
            bottomNarBarBackgroundColor = getColorRes(R.color.transparent)
        }
        config.titleBarStyle = TitleBarStyle().apply {
            isHideTitleBar = false
            isDisplayTitleBarLine = true
            titleDefaultText = getStrRes(R.string.image_edit_title)
            titleBarHeight = 44.getDp()
        }

        val cropEngine = if (tabType == TabType.STICKER) imageCrop else null
        val builder = PictureSelector.create(context as Activity).openGallery(SelectMimeType.ofImage())
        val selectionConfig = SelectorProviders.getInstance().selectorConfig
        selectionConfig.selectorStyle = config
        selectionConfig.cropFileEngine = cropEngine
        selectionConfig.imageEngine = CoilEngine()
        selectionConfig.compressFileEngine = ImageFileCompressEngine()
        selectionConfig.isCompressEngine = true
        selectionConfig.isGif = true
        builder.setInjectLayoutResourceListener(UgcLayoutResourceListener())
        // At most one image can be picked, and isDirectReturnSingle returns it as soon as it is
        // tapped.
        builder.setMaxSelectNum(1)
        selectionConfig.isWebp = false
        selectionConfig.isWithVideoImage = false
        selectionConfig.isOriginalControl = true
        selectionConfig.isCompressEngine = true
        selectionConfig.isEnablePreviewImage = false
        builder.setSelectorUIStyle(config)
        selectionConfig.isQuickCapture = true
        selectionConfig.isDirectReturnSingle = true
        builder.isQuickCapture(true)
        builder.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onCancel() {}

            override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                if (result.isNullOrEmpty()) {
                    return
                }

                // As with the camera, stickers are applied directly. Other tabs pass realPath to
                // the editor, not the compressed file.
                if (tabType == TabType.STICKER) {
                    onImageResult(result)
                } else {
                    toMsgEditActivity(result.first().realPath)
                }
            }
        })
    }

    private fun showSelectImageDialog() {
        // The dialog is built on the top activity; if none is available, nothing is shown.
        val activity = AppStateObservable.topFragmentActivity ?: return
        CommonDialog.Builder(activity)
            .setLayoutRes(R.layout.dialog_bottom_picture)
            .onBindView { dialog, view ->
                view.findViewById<View>(R.id.common_dialog_picture).setOnSafeClickListener {
                    // The view with id common_dialog_picture asks for CAMERA and then for
                    // WRITE_EXTERNAL_STORAGE through permissionHelper before opening the camera.
                    XXPermissions.with(this)
                        .permission("android.permission.CAMERA")
                        .interceptor(
                            PermissionInterceptor(
                                getString(R.string.photog_permission_title),
                                getString(R.string.photog_permission)
                            )
                        )
                        .request(object : OnPermissionCallback {
                            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                                // Only a permanent refusal sends the user to the system permission
                                // page; an ordinary refusal does nothing.
                                if (doNotAskAgain) {
                                    XXPermissions.startPermissionActivity(activity, permissions)
                                }
                            }

                            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                                permissionHelper.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE") {
                                    openCamera()
                                }
                            }
                        })
                    // The dialog closes at once, and the permission request carries on through its
                    // own callbacks.
                    dialog.dismiss()
                }

                view.findViewById<View>(R.id.common_dialog_camera).setOnSafeClickListener {
                    // The view with id common_dialog_camera asks for READ_MEDIA_IMAGES and then
                    // opens the album picker.
                    XXPermissions.with(this)
                        .permission("android.permission.READ_MEDIA_IMAGES")
                        .interceptor(
                            PermissionInterceptor(
                                getString(R.string.album_permissions_title),
                                getString(R.string.album_permissions)
                            )
                        )
                        .request(object : OnPermissionCallback {
                            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                                if (doNotAskAgain) {
                                    XXPermissions.startPermissionActivity(activity, permissions)
                                }
                            }

                            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                                openPictureSelect()
                            }
                        })
                    dialog.dismiss()
                }
            }
            .setGravity(Gravity.BOTTOM)
            .setCanceledOnTouchOutside(true)
            .setRadius(null, null, 0, 0)
            .setWidthRatio(1f)
            .setPositiveButton(getString(R.string.cancel)) {
                it.dismiss()
            }
            .setBackgroundColor(getColor(R.color.color_2D2D2D))
            .build()
            .show()
    }

    private fun toMsgEditActivity(path: String?) {
        if (path == null)
            return

        // isHeadType is true only on the expression tab. The editor's result returns through
        // onActivityResult with requestMsgEditCode.
        val intent = Intent(context, MsgImageEditActivity::class.java)
        intent.putExtra(requestCodeKey, requestEditImage)
        intent.putExtra("imageUrl", path)
        intent.putExtra("isOwner", isMyRoom)
        intent.putExtra("isHeadType", tabType == TabType.EXPRESS)
        startActivityForResult(intent, requestMsgEditCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are left to the base class. This result is wrapped in an
        // ActivityResult so that both result paths share handleActivityResult.
        if (requestCode == requestMsgEditCode) {
            handleActivityResult(ActivityResult(resultCode, data))
        }
    }

    private fun handleActivityResult(result: ActivityResult) {
        // Results without requestCodeKey are ignored, including an editor that returns no data.
        val code = result.data?.getStringExtra(requestCodeKey) ?: return
        if (code == requestEditImage) {
            // A missing imageUrl exits the whole method, because the return inside let is
            // non-local.
            val path = result.data?.getStringExtra("imageUrl").let { url ->
                url ?: return
            }

            updateAvatar(getFakeMaterBean(path))
        }
    }

    /**
     * Shows the loading state and, on success, applies the uploaded URL as a temporary material.
     * onResult and dismissLoading run on both success and failure.
     */
    private suspend fun uploadImage(path: String, onResult: () -> Unit = {}) {
        showLoading()

        imageUploader.uploadImage(path, { url ->
            // 上传成功
            updateAvatar(getFakeMaterBean(url))
            onResult.invoke()
            dismissLoading()
        }, {
            onResult.invoke()
            dismissLoading()
        })
    }

    override fun onDestroy() {
        // Removes the highlight before the fragment goes away; the launcher and the EventBus
        // registration are released afterwards.
        unselectedMaterial()
        super.onDestroy()
        launcher = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeStickerEvent(event: RemoveStickerEvent) {
        // Only the sticker tab reacts, and a sticker whose isOld flag is set is left alone.
        if (tabType != TabType.STICKER) return

        val tabData = getTabDataBean()
        if (tabData.isNullOrEmpty()) return

        if (event.sticker?.isOld.orFalse()) return

        if (tabData.isNullOrEmpty()) return
        tabData.forEachIndexed { index, bean ->
            if (bean.materialResourceId == event.resourceId) {
                // 清除之后需要重确认选中还是未选中
                selectedPosition = if ((selectedPosition == 0 && needsCheckStickerCount) || selectedPosition != index) {
                    selectedPosition
                } else {
                    -1
                }

                // The removed sticker is unhighlighted and its quota unit is returned before only
                // that row is redrawn.
                bean.isSelected = false
                // 更新showNum计数 (加1)
                checkNeedsAddShowNum(bean)
                adapter.notifyItemChanged(index)
                return
            }
        }
    }


    override fun unselectedMaterial() {
        // Without a stored bean this does nothing. It resets only the highlight and the position,
        // leaving selectedBean and selectedMaterial as they are.
        val bean = selectedBean ?: return
        bean.isSelected = false
        adapter.notifyItemChanged(selectedPosition)
        selectedPosition = -1
    }

}
