/*
 * Shows a room's avatar scene and lets the user change its hand, expression, message text and
 * stickers before publishing the result. The room bean comes from the launch intent, or is fetched
 * by roomId and delivered through mainModel.userRoomList. The tabs are built once both the room
 * and the avatar materials are loaded, by whichever of two collectors sees both first. Selections
 * arrive on avatarModel.updatePairFlow and fill sendMessage and the view. On finish, local images
 * are uploaded in parallel and counted down in onImageUploadComplete, then sendSecurityClearance
 * renders and uploads a profile image.
 */
package com.zenbenex.zhuamali.room

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityRoomDetailBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.http.model.request.SendMessage
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.main.bean.GroupRoomBean
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.Guest
import com.zenbenex.zhuamali.main.bean.MaterialSticker
import com.zenbenex.zhuamali.main.bean.SaveAvatarError
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.bean.convertToRoomViewBean
import com.zenbenex.zhuamali.main.bean.isMyRoom
import com.zenbenex.zhuamali.main.helper.createRoomDetailTabs
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.main.viewModel.MainViewModel
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.upload.ImageUploader
import com.zenbenex.zhuamali.remoteWidget.dramaLyWidgetManager
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.fixUploadImage
import com.zenbenex.zhuamali.utils.isLocalPath
import com.zenbenex.zhuamali.widget.CommonDialog
import kotlinx.coroutines.launch

class RoomDetailActivity: BaseToolBarActivity<ActivityRoomDetailBinding>() {

    companion object {
        const val ROOM_INFO_KEY = "room_info_key"
        const val ROOM_REFRESH_KEY = "room_refresh_key"
        const val ROOM_NEED_TO_MAIN = "room_need_to_main"
        const val ROOM_SELECT_TAB = "ROOM_SELECT_TAB"

        /**
         * Starts from the current top activity, so nothing opens when AppStateObservable reports
         * none; only ROOM_INFO_KEY is set, and the other extras keep their defaults.
         */
        fun launch(groupRoomBean: GroupRoomBean) {
            AppStateObservable.getTopActivity()?.apply {
                val intent = Intent(this, RoomDetailActivity::class.java)
                intent.putExtra(ROOM_INFO_KEY, groupRoomBean)
                startActivity(intent)
            }
        }
    }

    /**
     * Stays null until it is read from the intent or picked from the fetched room list; most of
     * the screen setup returns early or stays blank while it is null.
     */
    private var groupRoomBean: GroupRoomBean? = null

    /**
     * When true, initSendMessage starts a new message of type 3 and clears the room's existing
     * actions, and the avatar view gets the "room" transition name.
     */
    private var isRefresh: Boolean = false

    /**
     * Set only by the userRoomList path, so the dataResult path builds the tabs only when that
     * path has not already done so.
     */
    private var hasInitTabData: Boolean = false

    internal val avatarModel by viewModels<AvatarViewModel>()

    private val mainModel by viewModels<MainViewModel>()

    // 是否返回主页
    internal var needsToMain: Boolean = false

    /**
     * Blocks a second finish tap while uploads or publishing are in flight; it is cleared when the
     * last upload reports back or when no upload is needed.
     */
    private var isUploading = false

    /**
     * ANDed with each upload result, so a single failure makes the whole batch fail.
     */
    private var uploadResult = true

    /**
     * Number of uploads still pending. It is filled by calculateUploadCount and decremented once
     * per upload callback.
     */
    private var uploadCount = 0

    /**
     * Set by any material selection; while true, back asks for confirmation instead of closing.
     */
    private var hasUpdateInfo = false

    // 判断新形象是否需要刷新物料
    internal var needsRefreshMaterial: Boolean = false

    private var defaultSelectTab = 0

    /**
     * Read from the literal "roomId" extra and used only when no room bean was passed in.
     */
    private var roomId = 0L

    /**
     * The current user's stickers as loaded with the room. checkHasExpertSticker compares against
     * the first of them to tell whether the sticker changed.
     */
    private var myStickers: List<Sticker>? = null

    internal var sendMessage = SendMessage()

    /**
     * Keeps only the latest selection per tab, because a new selection replaces the earlier one
     * under the same key.
     */
    private var selectMaterialBeanHashMap = HashMap<TabType, ITabMaterialBean>()

    internal val helper by lazy {
        RoomDetailHelperFactory()
    }

    internal val uploader by lazy {
        ImageUploader()
    }

    /**
     * Material loading always starts here; the room is fetched only when none was passed in, with
     * a loading state that the userRoomList collector dismisses.
     */
    override fun initData(savedInstanceState: Bundle?) {
        avatarModel.loadData()
        if (groupRoomBean == null) {
            showLoading()
            mainModel.getTargetRoom(roomId)
        }
    }

    override fun initListener() {
        lifecycleScope.launch {
            avatarModel.updatePairFlow.collect { pair ->
                updateAvatar(pair.first, pair.second)
            }
        }
        lifecycleScope.launch {
            avatarModel.updateTextStatus.collect { pair ->
                viewBind.roomAvatar.updateTextPopStatus(pair.first, pair.second)
            }
        }
        lifecycleScope.launch {
            avatarModel.updateStickerStatus.collect { pair ->
                viewBind.roomAvatar.updateStickerStatus(pair.first, pair.second)
            }
        }
        lifecycleScope.launch {
            // Covers the case where the room is already known and the materials finish loading
            // afterwards; a failed load leaves the screen without tabs.
            avatarModel.dataResult.collect { success ->
                if (!success) return@collect
                if (groupRoomBean != null && !hasInitTabData) {
                    updateRoomInfo()
                    viewBind.roomAvatar.setData(groupRoomBean.convertToRoomViewBean(), avatarModel)
                    createTabData()
                }
            }
        }
        lifecycleScope.launch {
            mainModel.userRoomList.collect {
                dismissLoading()
                // Keeps the room with the largest refreshTime, with null times read through
                // orDefault; a null or empty list leaves groupRoomBean null.
                groupRoomBean = it.data?.maxByOrNull { bean -> bean.refreshTime.orDefault() }
                initRoom()
                // If the materials are not loaded yet, tab creation is left to the dataResult
                // collector above.
                if (avatarModel.hasMaterialData()) {
                    hasInitTabData = true
                    updateRoomInfo()
                    viewBind.roomAvatar.setData(groupRoomBean.convertToRoomViewBean(), avatarModel)
                    createTabData()
                }
            }
        }
        // Sends system back through the same unsaved-changes check as the toolbar back button.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackButtonClick()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        groupRoomBean = intent.getParcelableExtra(ROOM_INFO_KEY)
        isRefresh = intent.getBooleanExtra(ROOM_REFRESH_KEY, false)
        defaultSelectTab = intent.getIntExtra(ROOM_SELECT_TAB, 0)
        roomId = intent.getLongExtra("roomId", 0)
        needsToMain = intent.getBooleanExtra(ROOM_NEED_TO_MAIN, false)
        initRoom()
        viewBind.avatarPager.bindLifecycle(supportFragmentManager)

        // The widget is refreshed only when no result request code is present.
        if (getResultRequestCode().isNullOrEmpty()) {
            dramaLyWidgetManager.updateWidget()
        }
    }

    override fun onBackButtonClick() {
        if (hasUpdateInfo) {
            showConfirmDialog()
            return
        }
        closePage()
    }

    /**
     * The sticker list is read from the view at tap time, so later edits do not change this
     * publish.
     */
    override fun onFinishClick() {
        if (isUploading) return
        isUploading = true
        showLoading()
        sendMessage.stickers = viewBind.roomAvatar.getStickerList()
        // Without uploads, isUploading is cleared right away; otherwise onImageUploadComplete
        // clears it after the last upload.
        if (needsUpload()) {
            uploadImage()
        } else {
            isUploading = false
            sendSecurityClearance()
        }
    }

    /**
     * Marks the current user's sticker as costing a use only when it changed and its material has
     * a positive numLimit. For example, with the old sticker "a" and the new one "b" with numLimit
     * 3, judgeDeduct becomes 1 and needsRefreshMaterial becomes true. An unchanged sticker, or one
     * missing from the sticker tab, keeps 0.
     */
    internal fun checkHasExpertSticker(stickerList: List<Sticker>?) {
        if (stickerList == null) return
        val mySticker = stickerList.firstOrNull { it.userId == UserInfoManager.getUserId() } ?: return
        mySticker.judgeDeduct = 0
        val stickerItem = myStickers?.firstOrNull()
        if (mySticker.resourceId == stickerItem?.resourceId) return
        val materialSticker =
            avatarModel.getTabData(TabType.STICKER).firstOrNull { it.materialResourceId == mySticker.resourceId }
                    as? MaterialSticker ?: return
        if (materialSticker.numLimit > 0) {
            mySticker.judgeDeduct = 1
            needsRefreshMaterial = true
        }
    }

    internal fun refreshUserInfo() {
        avatarModel.getUserInfo(RoomDetailUserInfoUpdater, RoomDetailRefreshNoOp)
    }

    private fun createTabData() {
        viewBind.avatarPager.setData(
            createRoomDetailTabs(),
            isMyRoom = groupRoomBean.isMyRoom(),
            defaultSelectTab = defaultSelectTab
        )
    }

    /**
     * Runs once from initView and again after a fetched room arrives, so the title and sendMessage
     * follow whichever bean is current.
     */
    private fun initRoom() {
        if (groupRoomBean.isMyRoom()) {
            setTitleText(getString(R.string.room_detail_title))
        } else {
            setTitleText(groupRoomBean?.owner?.nickName.orEmpty())
        }
        initSendMessage()
        if (isRefresh) {
            ViewCompat.setTransitionName(viewBind.roomAvatar, "room")
        }
    }

    private fun initSendMessage() {
        val groupRoomBean = groupRoomBean ?: return
        sendMessage.roomId = groupRoomBean.roomId
        sendMessage.groupId = groupRoomBean.groupId
        // In refresh mode, the room's guests and the owner's action and text are cleared, and
        // nothing from the previous action is copied into the message.
        if (isRefresh) {
            sendMessage.msgType = 3
            groupRoomBean.guests = null
            groupRoomBean.owner?.action = null
            groupRoomBean.owner?.text = null
            return
        }
        // In the user's own room the owner's action is copied; elsewhere the user's own guest
        // entry is used. If the user is not a guest, nothing is copied and myStickers stays null.
        if (groupRoomBean.isMyRoom()) {
            sendMessage.text = groupRoomBean.owner?.action?.text
            sendMessage.express = groupRoomBean.owner?.action?.express
            sendMessage.hand = groupRoomBean.owner?.action?.hand
            myStickers = groupRoomBean.owner?.action?.stickers
        } else {
            val guests = groupRoomBean.guests.orEmpty()
            if (guests.isNotEmpty()) {
                val myGuest = guests.firstOrNull { guest -> guest.isMe() } ?: return
                sendMessage.text = myGuest.action?.text
                sendMessage.express = myGuest.action?.express
                sendMessage.hand = myGuest.action?.hand
                myStickers = myGuest.action?.stickers
            }
        }
    }

    /**
     * In rooms the user does not own, the current user is moved to the front of guests. For
     * example, [A, me, B] becomes [me, A, B]; [A, B] becomes [me, A, B] when meGuest succeeds. An
     * empty or null list becomes [me], or [] if the conversion fails.
     */
    private fun updateRoomInfo() {
        if (groupRoomBean.isMyRoom()) return
        // Builds a Guest from the login user info by a JSON round trip with Gson. It returns null
        // when the info is missing, the JSON is empty, or parsing throws.
        fun meGuest(): Guest? {
            val userInfo = UserInfoManager.getUserLoginInfo()?.userInfo
            if (userInfo != null) {
                val json = userInfo.toJson()
                if (!json.isNullOrEmpty()) {
                    try {
                        return Gson().fromJson(json, object : TypeToken<Guest>() {}.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return null
        }

        groupRoomBean?.guests?.apply {
            if (isNotEmpty()) {
                val guest = firstOrNull { it.isMe() }
                // A copy is edited and then assigned back, so the list that was read is never
                // changed in place.
                val newList = ArrayList<Guest>(this)
                if (guest == null) {
                    val meGuest = meGuest()?.apply {
                        userId = UserInfoManager.getUserId()
                    }
                    if (meGuest != null) newList.add(0, meGuest)
                    groupRoomBean?.guests = newList
                } else {
                    newList.remove(guest)
                    newList.add(0, guest)
                    groupRoomBean?.guests = newList
                }
                // Leaves before the fallback below, which applies only to a null or empty guest
                // list.
                return
            }
        }
        val newList = ArrayList<Guest>()
        val meGuest = meGuest()?.apply {
            userId = UserInfoManager.getUserId()
        }
        if (meGuest != null) newList.add(meGuest)
        groupRoomBean?.guests = newList
    }

    private fun closePage() {
        finish()
        // When the activity count is 1 at this point, the main screen is started so that closing
        // this page does not leave the app without one.
        if (AppStateObservable.activityCount() == 1) {
            startActivity(Intent(this, NewMainActivity::class.java))
        }
    }

    private fun showConfirmDialog() {
        CommonDialog.Builder(this).apply {
            setContent(getString(R.string.create_avatar_dialog_content))
            setPositiveButton(getString(R.string.create_avatar_dialog_positive), RoomDetailConfirmDialogDismisser)
            setPositiveTextColor(getColor(R.color.color_FFFFFF_80))
            setPositiveButtonBackground(R.drawable.bg_leave_group_cancel)
            setBackgroundColor(getColor(R.color.color_2D2D2D))
            // The negative button discards the edits: it dismisses the dialog and closes the page;
            // the positive button is handled by RoomDetailConfirmDialogDismisser.
            setNegativeButton(
                getString(R.string.create_avatar_dialog_negative)
            ) { dialog ->
                dialog.dismiss()
                closePage()
            }
            setNegativeTextColor(getColor(R.color.color_FFFFFF_80))
        }.build().show()
    }

    internal fun showMallDialog(avatarPath: String, bean: SaveAvatarError) {
        CommonDialog.Builder(this@RoomDetailActivity).apply {
            setLayoutRes(R.layout.dialog_vip_layout)
            onBindView(MallDialogInit(avatarPath, this@RoomDetailActivity, bean))
            setCanceledOnTouchOutside(true)
            setWidthRatio(1.0f)
            setBackgroundColor(getColor(R.color.transparent))
        }.build().show()
    }

    internal fun showPurchaseSuccessAnimation() {
        viewBind.pagView.makeVisible()
        val composition = viewBind.pagView.composition
        // A composition that is already loaded is replayed; otherwise the named asset is set
        // first, then played.
        if (composition != null) {
            viewBind.pagView.play()
        } else {
            viewBind.pagView.setPAGName("in_purchase_success.pag")
            viewBind.pagView.play()
        }
    }

    /**
     * Stickers go to their own path. HAND and EXPRESS store the material's resource id, MSG stores
     * the resolved path as the text, and other tabs only update the view.
     */
    private fun updateAvatar(tabType: TabType, tabBean: ITabMaterialBean) {
        selectMaterialBeanHashMap[tabType] = tabBean
        hasUpdateInfo = true
        // 更新room view
        if (tabType == TabType.STICKER) {
            addOrUpdateSticker(tabBean)
            return
        }
        val realPath = tabBean.getMaterialPath(groupRoomBean.isMyRoom())
        when (tabType) {
            TabType.HAND -> {
                sendMessage.hand = tabBean.materialResourceId
            }
            TabType.EXPRESS -> {
                sendMessage.express = tabBean.materialResourceId
            }
            TabType.MSG -> {
                sendMessage.text = realPath
            }
            else -> {
                // do nothing
            }
        }
        viewBind.roomAvatar.updateAvatar(tabType, realPath)
    }

    private fun addOrUpdateSticker(tabBean: ITabMaterialBean) {
        // For picture stickers the resource id itself is used as the display path; other stickers
        // resolve their path with true.
        val sticker = if (tabBean.isPicture) {
            Sticker(
                resourceId = tabBean.materialResourceId,
                userId = UserInfoManager.getUserId(),
                realPath = tabBean.materialResourceId,
                isSelect = true
            )
        } else {
            Sticker(
                resourceId = tabBean.materialResourceId,
                userId = UserInfoManager.getUserId(),
                realPath = tabBean.getMaterialPath(true),
                isSelect = true
            )
        }
        viewBind.roomAvatar.updateSticker(sticker)
    }

    private fun uploadImage() {
        uploadResult = true
        // The count is computed before any job starts, so a fast completion cannot bring it to
        // zero while other jobs are still being launched.
        calculateUploadCount()
        lifecycleScope.launch {
            launch {
                uploadLocalHand()
            }
            launch {
                uploadSecondJob()
            }
            // Uses the same local-path test over the same list as calculateUploadCount, so each
            // counted sticker gets exactly one job.
            sendMessage.stickers?.forEach { sticker ->
                if (sticker.realPath.isLocalPath()) {
                    launch {
                        uploadStickerJob(sticker)
                    }
                }
            }
        }
    }

    private suspend fun uploadSecondJob() {
        if (sendMessage.express.isLocalPath()) {
            uploader.uploadImage(
                sendMessage.express ?: "",
                RoomDetailExpressUploadSuccess(this),
                RoomDetailExpressUploadFailure(this)
            )
        }
    }

    private suspend fun uploadStickerJob(sticker: Sticker) {
        uploader.uploadImage(sticker.realPath ?: "", {
            // On success the sticker's resourceId is replaced with the fixed uploaded path, so the
            // message refers to the remote image.
            sticker.resourceId = fixUploadImage(it)
            onImageUploadComplete(true)
        }, {
            onImageUploadComplete(false)
        })
    }

    /**
     * Uses the same three tests as calculateUploadCount, so it returns true exactly when that
     * count would be above zero.
     */
    private fun needsUpload(): Boolean {
        if (sendMessage.hand.isLocalPath()) return true
        if (sendMessage.express.isLocalPath()) return true
        val stickers = sendMessage.stickers.orEmpty()
        return stickers.any { it.realPath.isLocalPath() }
    }

    private fun calculateUploadCount() {
        uploadCount = 0
        if (sendMessage.hand.isLocalPath()) {
            uploadCount++
        }
        if (sendMessage.express.isLocalPath()) {
            uploadCount++
        }
        sendMessage.stickers?.forEach {
            if (it.realPath.isLocalPath()) {
                uploadCount++
            }
        }
    }

    /**
     * Upload callbacks may arrive from separate jobs, and the lock keeps the decrement and the
     * flag update together. For example, with a count of 3 and results true, false, true, the
     * third call reaches 0 with uploadResult false and shows the error toast.
     */
    @Synchronized
    internal fun onImageUploadComplete(success: Boolean) {
        uploadCount--
        uploadResult = uploadResult and success
        if (uploadCount > 0) {
            return
        }
        isUploading = false
        if (!uploadResult) {
            dismissLoading()
            showToast(getStrRes(R.string.image_upload_error))
            return
        }
        sendSecurityClearance()
    }

    private fun sendSecurityClearance() {
        // The sticker status is set to false before the avatar view is rendered to an image, and
        // an empty image path ends publishing with an error toast.
        viewBind.roomAvatar.updateStickerStatus(TabType.STICKER, false)
        helper.createProfile(viewBind.roomAvatar, false) { imagePath ->
            if (imagePath.isEmpty()) {
                LogUtils.error("create profile error")
                dismissLoading()
                showToast(getStrRes(R.string.image_upload_error))
                return@createProfile
            }
            uploader.uploadImage(imagePath, RoomDetailSecurityClearanceSender(this), RoomDetailDismissLoadingHandler(this))
        }
    }

    internal fun materialAuditImage(url: String, response: JsonObject?) {
        // No audit request is made in overseas builds or when the upload returned no response
        // body. The audit references the uploaded path under user_upload_img/ and the current room
        // and group.
        if (GlobalConfig.isOverseas) return
        if (response != null) {
            val transactionId = response["transaction_id"].asLong
            mainModel.materialAudit(
                MaterialAudit(
                transactionId = transactionId,
                auditSourceScene = "room_msg_audit",
                resourceInfo = "user_upload_img/$url",
                resourceType = "image",
                roomId = groupRoomBean?.roomId,
                groupId = groupRoomBean?.groupId,
            ), RoomDetailRefreshNoOp)
        }
    }
}
