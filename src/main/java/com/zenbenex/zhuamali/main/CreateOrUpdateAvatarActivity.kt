/*
 * Lets the user build a new avatar or edit an existing one from tabbed materials, previews the
 * result, and saves it as an uploaded image plus dress data. The start-up extras set the mode, and
 * the view model's load triggers the first render and the tab setup. Each tab selection then
 * arrives through `updatePairFlow`, which updates both the preview and `editBean`. On finish, the
 * composed view is rendered to a file, uploaded, and the returned value is saved through
 * `editUserInfo`. If the server reports unpurchased content, a VIP purchase dialog opens instead;
 * `isUploading` blocks a second save while one is running.
 */
package com.zenbenex.zhuamali.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityCreateAvatarBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.error.ErrorCode
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.main.bean.BgColor
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.SaveAvatarError
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.helper.ProfileHelper
import com.zenbenex.zhuamali.main.helper.createUpdateDressTabs
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.pay.IPayCallback
import com.zenbenex.zhuamali.pay.payManager
import com.zenbenex.zhuamali.setting.bean.EditUserInfo
import com.zenbenex.zhuamali.setting.view.InitSettingNickNameActivity
import com.zenbenex.zhuamali.store.view.StoreActivity
import com.zenbenex.zhuamali.upload.ImageUploader
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.SimplePAGImageListener
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.VipPAGImageView
import org.libpag.PAGImageView
import java.io.File

class CreateOrUpdateAvatarActivity : BaseToolBarActivity<ActivityCreateAvatarBinding>() {

    companion object {
        const val IS_CREATE_KEY = "IS_CREATE_KEY"
        const val USER_INFO_KEY = "USER_INFO_KEY"
        const val INVITE_CODE_KEY = "INVITE_CODE"

        /**
         * Starts the screen with its mode, an optional user to take the starting dress from, and
         * an invite code that is later passed on to nickname setup.
         */
        fun launch(
            context: Context,
            isCreate: Boolean = true,
            userInfoBean: UserInfo? = null,
            inviteCode: String? = ""
        ) {
            val intent = Intent(context, CreateOrUpdateAvatarActivity::class.java).apply {
                putExtra(IS_CREATE_KEY, isCreate)
                putExtra(USER_INFO_KEY, userInfoBean)
                putExtra(INVITE_CODE_KEY, inviteCode)
                // A start from a context that is not an Activity needs `FLAG_ACTIVITY_NEW_TASK`,
                // because there is no task to join.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Becomes true only in `updateAvatar`, on the first selection. In edit mode it decides whether
     * finish saves or just closes, and whether back asks for confirmation.
     */
    private var hasUpdateInfo = false
    /**
     * Set at the start of `uploadAndSave` and cleared on every failure path and in both
     * `editUserInfo` callbacks. While it is true, `onFinishClick` only shows a "saving" toast.
     */
    private var isUploading = false
    private var userInfoBean: UserInfo? = null

    private val avatarViewModel: AvatarViewModel by viewModels()

    private var isCreate = true
    /**
     * Collects the dress and the chosen resource ids across selections. `saveUserInfo` adds the
     * avatar and update type before sending it.
     */
    private var editBean = EditUserInfo()
    private val helper: ProfileHelper by lazy { ProfileHelper() }
    private val uploader: ImageUploader by lazy { ImageUploader() }

    /**
     * Keeps the latest bean per tab type; selecting the same type again replaces the earlier
     * entry.
     */
    private val selectMaterialBeanHashMap = hashMapOf<TabType, ITabMaterialBean>()
    private var inviteCode = ""

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra means create mode. A missing invite code becomes an empty string, so
        // later code never sees null.
        isCreate = intent.getBooleanExtra(IS_CREATE_KEY, true)
        userInfoBean = intent.getParcelableExtra(USER_INFO_KEY)
        inviteCode = intent.getStringExtra(INVITE_CODE_KEY) ?: ""
        viewBind.avatarViewPager.bindLifecycle(supportFragmentManager)
        initTitle()
        if (isCreate) {
            // Each create-mode start resets this persisted flag to false.
            MMKVPersistenceImpl.put("hasShowExpressGuide", false)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        helper.deleteAllImage()
        // Posting defers `loadData` to the root view's message queue, so it runs after the current
        // start-up work has finished.
        viewBind.root.post {
            // 初始化数据
            avatarViewModel.loadData()
        }
    }

    override fun initListener() {
        // The starting dress comes from the passed user first and falls back to the logged-in
        // user's dress. If both are null, nothing is drawn, but the tabs and space view still
        // appear.
        avatarViewModel.dataResult.collectMutableFlow(this) { isSuccess ->
            // 初始化形象
            if (isSuccess) {
                val dress = userInfoBean?.dress
                    ?: UserInfoManager.getUserLoginInfo()?.userInfo?.dress
                editBean.dress = dress
                dress?.let { initAvatar(it) }
                // 创建页面tab数据
                createTabData()
                viewBind.spaceBinding.root.makeVisible()
            }
        }
        avatarViewModel.updatePairFlow.collectMutableFlow(this) { pair ->
            updateAvatar(pair.first, pair.second)
        }
        // The callback is created enabled, so every system back press goes to `onBackButtonClick`.
        // In create mode that method returns at once, so back does nothing.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(
                true
            ) {
                override fun handleOnBackPressed() {
                    onBackButtonClick()
                }
            })
        // Hides the purchase-success animation view once it finishes playing.
        viewBind.pagView.addListener(object : SimplePAGImageListener() {
            override fun onAnimationEnd(iamgeView: PAGImageView?) {
                viewBind.pagView.makeGone()
            }
        })
    }

    /**
     * Create mode always saves, even with no selections. Edit mode with nothing changed closes
     * without uploading.
     */
    override fun onFinishClick() {
        if (isUploading) {
            showToast(getString(R.string.create_avatar_saving))
            return
        }
        if (isCreate) {
            uploadAndSave()
        } else {
            if (!hasUpdateInfo) {
                finish()
                return
            }
            uploadAndSave()
        }
    }

    override fun onBackButtonClick() {
        // Create mode cannot be left by back; the user must finish. This matches the hidden back
        // icon in `initTitle`.
        if (isCreate) return
        if (!hasUpdateInfo) {
            finish()
        } else {
            showConfirmDialog()
        }
    }

    private fun initTitle() {
        if (isCreate) {
            ivBack?.makeInVisible()
            setTitleText(getString(R.string.create_avatar_name))
        } else {
            setTitleText(getString(R.string.create_avatar_title))
        }
    }

    private fun createTabData() {
        viewBind.avatarViewPager.setData(createUpdateDressTabs(), isCreate)
    }

    /**
     * Draws the starting avatar by looking up each dress part with `isLeft = true`; the dress's
     * skin maps to the BODY tab. The colour conversion is inside `runCatching`, so a bad
     * background value leaves the background unchanged instead of throwing.
     */
    private fun initAvatar(dress: Dress) {
        viewBind.spaceBinding.avatar.apply {
            updateCloth(avatarViewModel.getTabMaterial(TabType.CLOTH, dress.cloth, isLeft = true))
            updateHead(avatarViewModel.getTabMaterial(TabType.HEAD, dress.head, isLeft = true))
            updateBody(avatarViewModel.getTabMaterial(TabType.BODY, dress.skin, isLeft = true))
            runCatching {
                avatarViewModel.getTabMaterial(TabType.BG_COLOR, dress.bgColor, isLeft = true)
                    ?.materialToColor()
                    ?.let { viewBind.spaceBinding.ivBg.setImageDrawable(ColorDrawable(it)) }
            }
        }
    }

    /**
     * Applies one tab selection. It always marks the screen dirty and records the resource id in
     * `editBean`. A BG_COLOR selection only recolours the background image, and returns early if
     * the bean is not a `BgColor`. Every other type redraws that part of the avatar from the
     * bean's material path.
     */
    private fun updateAvatar(type: TabType, bean: ITabMaterialBean) {
        hasUpdateInfo = true
        selectMaterialBeanHashMap[type] = bean
        editBean.updateResourceId(type, bean.materialResourceId)
        if (type == TabType.BG_COLOR) {
            val bubbleColor = bean as? BgColor ?: return
            runCatching {
                bubbleColor.color
                    ?.materialToColor()
                    ?.let { viewBind.spaceBinding.ivBg.setImageDrawable(ColorDrawable(it)) }
            }
        } else {
            viewBind.spaceBinding.avatar.updateAvatar(type, bean.getMaterialPath(true))
        }
    }

    /**
     * First, `createProfile` renders the space layout to an image; an empty path means rendering
     * failed, so the state is reset with an error toast. Next, the upload's success value goes to
     * `saveUserInfo`, which keeps `isUploading` true until the server answers. An upload failure
     * resets the state here.
     */
    private fun uploadAndSave() {
        isUploading = true
        showLoading()
        helper.createProfile(viewBind.spaceBinding.root) { path ->
            if (path.isEmpty()) {
                LogUtils.error("create profile error")
                dismissLoading()
                isUploading = false
                showToast(getString(R.string.create_avatar_save_error))
                return@createProfile
            }
            uploader.uploadImage(path, {
                saveUserInfo(it)
            }, {
                dismissLoading()
                isUploading = false
                showToast(getString(R.string.create_avatar_save_error))

            })
        }

    }

    /**
     * In this dialog, the positive button only dismisses it and keeps editing. The negative button
     * dismisses it and closes the screen, discarding the changes.
     */
    private fun showConfirmDialog() {
        CommonDialog.Builder(this)
            .setContent(getString(R.string.create_avatar_dialog_content))
            .setPositiveButton(getString(R.string.create_avatar_dialog_positive)) {
                it.dismiss()
            }
            .setPositiveTextColor(getColor(R.color.color_FFFFFF_80))
            .setPositiveButtonBackground(R.drawable.bg_leave_group_cancel)
            .setBackgroundColor(getColor(R.color.color_2D2D2D))
            .setNegativeButton(getString(R.string.create_avatar_dialog_negative)) {
                it.dismiss()
                finish()
            }
            .setNegativeTextColor(getColor(R.color.color_FFFFFF_80))
            .build().show()
    }

    /**
     * Sends the uploaded avatar with `updateType` 2. A null response clears the loading state and
     * stays on the page without a toast. Otherwise the cached login info takes its avatar from the
     * server reply but its dress from the local `editBean`, and is marked as having a dress.
     * Create mode then goes on to nickname setup; edit mode returns the new avatar as the
     * "profile" result.
     */
    private fun saveUserInfo(profile: String) {
        editBean.avatar = profile
        editBean.updateType = 2
        avatarViewModel.editUserInfo(editBean, { data ->
            isUploading = false
            if (data == null) {
                dismissLoading()
                return@editUserInfo
            }
            val bean = Gson().fromJson(data, EditUserInfo::class.java)
            UserInfoManager.getUserLoginInfo()?.apply {
                this.userInfo?.avatar = bean.avatar
                this.userInfo?.dress = editBean.dress
                this.userInfo?.hasSetDress = true
                UserInfoManager.saveLoginInfo(this)
            }
            if (isCreate) {
                InitSettingNickNameActivity.launch(this, inviteCode)
                finish()
                return@editUserInfo
            }
            setResultWithRequest {
                putExtra("profile", bean.avatar)
            }
            finish()
        }, {
            isUploading = false
            // Errors that are not AppException show the save error toast.
            if (it is AppException) {
                if (ErrorCode.CONTAINS_UNPURCHASED_CONTENT.code == it.code) {
                    if (it.data != null && it.data is JsonObject) {
                        val saveAvatarError =
                            Gson().fromJson(it.data as JsonElement, SaveAvatarError::class.java)
                        showLoading()
                        helper.createProfileToBuy(viewBind.spaceBinding.avatar) {
                            dismissLoading()
                            showMallDialog(it, saveAvatarError)
                        }
                    }
                    dismissLoading()
                } else {
                    showToast(getString(R.string.create_avatar_save_error))
                    dismissLoading()
                }
            } else {
                showToast(getString(R.string.create_avatar_save_error))
                dismissLoading()
            }
        })
    }

    /**
     * Re-fetches the user and replaces the cached `userInfo` with it, so a completed purchase
     * shows in stored state. A failure is ignored.
     */
    private fun refreshUserInfo() {
        avatarViewModel.getUserInfo({ userInfo ->
            val loginInfo = UserInfoManager.getUserLoginInfo()
            loginInfo?.userInfo = userInfo
            UserInfoManager.saveLoginInfo(loginInfo)
        }, {})
    }

    /**
     * Builds the purchase dialog. It shows the avatar snapshot file, and a horizontal list with
     * one item per entry in `skus`. The background animation is sized to the number of skus and
     * plays once. The header and mall buttons open the store, and the main area starts the monthly
     * VIP payment.
     */
    private fun showMallDialog(avatarPath: String, bean: SaveAvatarError) {
        CommonDialog.Builder(this)
            .setLayoutRes(R.layout.dialog_vip_layout)
            .onBindView { dialog, view ->
                val imageView = view.findViewById<ImageView>(R.id.iv_avatar)
                val file = File(avatarPath)
                val request = ImageRequest.Builder(imageView.context)
                    .data(file)
                    .target(imageView)
                    .build()
                Coil.imageLoader(imageView.context).enqueue(request)

                val itemRVs = view.findViewById<RecyclerView>(R.id.rv_root)

                itemRVs.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)


                val vBg = view.findViewById<VipPAGImageView>(R.id.v_bg)
                vBg.setCount(bean.skus.size)
                vBg.setRepeatCount(1)
                vBg.play()
                view.findViewById<View>(R.id.tv_h).setOnSafeClickListener {
                    StoreActivity.start(this)
                    dialog.dismiss()
                }

                view.findViewById<View>(R.id.iv_close).setOnSafeClickListener {
                    dialog.dismiss()
                }

                view.findViewById<View>(R.id.iv_mall).setOnSafeClickListener {
                    StoreActivity.start(this)
                    dialog.dismiss()
                }

                view.findViewById<View>(R.id.v_root).setOnSafeClickListener {
                    // `onResultCheck` shows loading while the result is verified, and success or
                    // failure dismisses it. On success the animation plays, the dialog closes and
                    // the cached user is refreshed. Cancel only shows a toast.
                    payManager.payAndSubscribe(bean.monthVip, object : IPayCallback {
                        override fun onSuccess() {
                            dismissLoading()
                            showPurchaseSuccessAnimation()
                            dialog.dismiss()
                            refreshUserInfo()
                        }

                        override fun onFailed(msg: String?) {
                            dismissLoading()
                            ToastUtils.show(msg ?: getStrRes(R.string.pay_failed))
                        }

                        override fun onCancel() {
                            ToastUtils.show(getStrRes(R.string.pay_cancel))
                        }

                        override fun onResultCheck() {
                            showLoading()
                        }

                    })
                }
                view.findViewById<TextView>(R.id.tv_price_top).also {
                    it.text = bean.monthVip?.price
                }
                view.findViewById<TextView>(R.id.tv_price_b).also {
                    it.text = bean.monthVip?.description
                }
                // The bubble label is hidden when the monthly VIP bubble text is null or empty,
                // and shown with that text otherwise.
                if (bean.monthVip?.bubble.isNullOrEmpty()) {
                    view.findViewById<View>(R.id.tv_bubble).makeGone()
                } else {
                    view.findViewById<TextView>(R.id.tv_bubble).also {
                        it.text = bean.monthVip?.bubble
                    }
                    view.findViewById<View>(R.id.tv_bubble).makeVisible()
                }

                itemRVs.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    override fun onCreateViewHolder(
                        parent: ViewGroup,
                        viewType: Int
                    ): RecyclerView.ViewHolder {
                        return object : RecyclerView.ViewHolder(
                            LayoutInflater.from(parent.context)
                                .inflate(R.layout.dialog_vip_item, parent, false)
                        ) {}
                    }

                    // Each position indexes `bean.skus` directly, giving that entry's icon, loaded
                    // by Coil, and its price.
                    override fun getItemCount(): Int = bean.skus.size

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        val ivMaterial = holder.itemView.findViewById<ImageView>(R.id.iv_material)
                        val url = bean.skus[position].resourceInfo?.icon
                        val request = ImageRequest.Builder(ivMaterial.context)
                            .data(url)
                            .target(ivMaterial)
                            .build()

                        Coil.imageLoader(ivMaterial.context).enqueue(request)
                        holder.itemView.findViewById<TextView>(R.id.tv_price).also {
                            it.text = bean.skus[position].price
                        }
                    }

                }
            }
            .setCanceledOnTouchOutside(true)
            .setWidthRatio(1f)
            .setBackgroundColor(getColor(R.color.transparent))

            .build().show()
    }

    /**
     * Shows and plays the success animation. The listener added in `initListener` hides the view
     * again when it ends.
     */
    private fun showPurchaseSuccessAnimation() {
        viewBind.pagView.makeVisible()
        viewBind.pagView.setPAGName("in_purchase_success.pag")
        viewBind.pagView.play()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the helper release its own resources once the activity is destroyed.
        helper.onDestroy()
    }
}
