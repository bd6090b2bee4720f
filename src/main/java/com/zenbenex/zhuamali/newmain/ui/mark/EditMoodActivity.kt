/*
 * Runs the mood-card editing screen, working on a Gson deep copy (editBean) of the MoodCenterBean
 * from the intent while the original (moodCenter) stays the baseline. Once AvatarViewModel reports
 * loaded data, sticker counts are reconciled, the card and margin background are drawn and the
 * tabs are built. Each material picked from updatePairFlow goes into editBean and the card, and
 * changeFinishEnable then decides whether finishing is allowed and whether back must confirm.
 * Finishing runs MoodCardSaver, and verifyState then either posts the task and closes or shows the
 * purchase dialog.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityEditMoodBinding
import com.zenbenex.zhuamali.extend.ScreenUtil
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.im.GlobalLayoutListener
import com.zenbenex.zhuamali.im.KeyboardListener
import com.zenbenex.zhuamali.im.WindowApply
import com.zenbenex.zhuamali.main.bean.BgColor
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.MaterialSticker
import com.zenbenex.zhuamali.main.bean.SaveAvatarError
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.event.RemoveStickerEvent
import com.zenbenex.zhuamali.main.event.StickerOperateEvent
import com.zenbenex.zhuamali.main.getMaterialCacheManger
import com.zenbenex.zhuamali.main.helper.ProfileHelper
import com.zenbenex.zhuamali.main.helper.createUpdateMoodTabs
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.newmain.bean.BoardShowEventBean
import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.EditMoodViewModel
import com.zenbenex.zhuamali.upload.ImageUploader
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.getImageUtil
import com.zenbenex.zhuamali.widget.AvatarBgDrawable
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.MoodFromType
import com.zenbenex.zhuamali.widget.OnMoodCardClickListener
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 更新背景颜色和ImageView的背景为MoodCard部分。
 * 使用viewModel获取当前的颜色配置，并应用到ImageView上。
 * 如果颜色值不为空，则使用[materialToColor]转换颜色，并设置到[AvatarBgDrawable]上。
 * 否则当type为BG_COLOR时，使用bean中的颜色设置纯色背景。
 * 捕获可能的异常，确保在颜色转换失败时不会导致应用崩溃。
 *
 * @param viewModel 用于获取当前tab的材质信息的[AvatarViewModel]实例。
 */
fun ImageView.updateMoodCardMarginBg(
    viewModel: AvatarViewModel,
    inColor: String?,
    type: TabType?,
    bean: ITabMaterialBean?,
) {
    // A non-empty inColor is treated as a BG_COLOR material id and resolved through the view
    // model. Exceptions from the lookup or the colour conversion are swallowed by runCatching, so
    // the current drawable stays in place.
    if (inColor.isNotNullOrEmpty()) {
        kotlin.runCatching {
            // Because runCatching is inline, this return leaves the whole function when the
            // material has no usable colour.
            val color =
                viewModel.getTabMaterial(TabType.BG_COLOR, inColor).materialToColor() ?: return
            AvatarBgDrawable(color).apply {
                setRadius(0f)
            }.also { setImageDrawable(it) }
        }
    } else if (type == TabType.BG_COLOR && type != null) {
        (bean as? BgColor ?: return).runCatching {
            // Without inColor, only a BG_COLOR selection backed by a BgColor bean changes the
            // image, and it becomes a plain ColorDrawable. For example, a STICKER selection
            // matches neither branch and leaves the background as it was.
            color?.materialToColor()?.also { setImageDrawable(ColorDrawable(it)) } ?: return
        }
    }
}

class EditMoodActivity : BaseViewBindActivity<ActivityEditMoodBinding>(), WindowApply, KeyboardListener {
    /**
     * Index of the tab to open first, read from the intent in initView and handed to the view
     * pager once the data has loaded.
     */
    private var tabIndex = 0
    /**
     * When true, the finish button is enabled from the start, incoming stickers keep their isOld
     * flag, and updateStickerShowNum trims stickers against material limits.
     */
    private var isReEdit = false
    private var hasUpdateInfo = false
    /**
     * Original bean from the intent and the baseline for change detection; updateStickerShowNum
     * may replace its sticker list.
     */
    private var moodCenter: MoodCenterBean? = null
    /**
     * Separate copy made by a JSON round trip, so edits never touch moodCenter; this is the bean
     * posted after verification.
     */
    internal var editBean: MoodCenterBean? = null

    private val helper: ProfileHelper by lazy {
        ProfileHelper()
    }

    private val uploader: ImageUploader by lazy {
        ImageUploader()
    }
    internal val avatarViewModel: AvatarViewModel by viewModels()
    internal val viewModel: EditMoodViewModel by viewModels()
    /**
     * Latest selected bean per tab type; a later pick for the same type overwrites the earlier
     * one.
     */
    private var selectMaterialBeanHashMap: HashMap<TabType, ITabMaterialBean> = HashMap()
    /**
     * Registered on the root view in initView and removed in onDestroy; the activity passes itself
     * for both constructor arguments.
     */
    private val onGlobalLayoutChange: GlobalLayoutListener by lazy {
        GlobalLayoutListener(this, this)
    }

    companion object {
        val TAB_INDEX = "tab_index"
        val IS_REEDIT = "is_reedit"
        val MOOD_CENTER_BEAN = "mood_center_bean"

        /**
         * Starts the screen only when getPostTaskHelper().canEdit() is true, and otherwise does
         * nothing. A null moodCenter is allowed, in which case editBean stays null.
         */
        fun start(
            activity: Activity,
            tabIndex: Int,
            isReEdit: Boolean = false,
            moodCenter: MoodCenterBean? = null,
        ) {
            if (getPostTaskHelper().canEdit()) {
                val intent = Intent(activity, EditMoodActivity::class.java)
                intent.putExtra(TAB_INDEX, tabIndex)
                intent.putExtra(IS_REEDIT, isReEdit)
                intent.putExtra(MOOD_CENTER_BEAN, moodCenter)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Detaches the layout listener that initView attached to the root view's tree observer.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewBind.root.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutChange)
    }

    /**
     * A null editBean makes equals yield null, which orFalse turns into "changed". For example, an
     * unchanged copy with the same stickers on a first edit disables the button.
     */
    private fun changeFinishEnable() {
        val hasChanges = (editBean?.equals(moodCenter)).orFalse().not()
        viewBind.ivFinsh.isEnabled = hasChanges || stickeChanged() || isReEdit
    }

    /**
     * The enabled state of the finish button doubles as the "unsaved changes" signal: only then
     * does a confirm dialog appear, whose back button dismisses it and closes the screen, while
     * the cancel lambda is empty.
     */
    fun backProcess() {
        if (viewBind.ivFinsh.isEnabled) {
            CommonDialog.Builder(this).setTitle(getStrRes(R.string.mood_edit_dialog_back_title))
                .setContent(getStrRes(R.string.mood_edit_dialog_back_content))
                .setPositiveButton(getString(R.string.cancel), {
                })
                .setPositiveTextColor(getColor(R.color.color_FFFFFF_80))
                .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
                .setBackgroundColor(getColor(R.color.transparent))
                .setNegativeButton(getStrRes(R.string.back), {
                    it.dismiss()
                    finish()
                })
                .setNegativeTextColor(getColor(R.color.color_FFFFFF_80))
                .build().show()
        } else {
            finish()
        }
    }

    /**
     * judgeDeduct is reset to 0 first and set to 1 only for a sticker material whose
     * materialLimitNum is above 0. For example, a limit of 3 gives 1, and a limit of 0 or no
     * material leaves 0.
     */
    fun checkHasExpertSticker(targetSticker: Sticker) {
        targetSticker.judgeDeduct = 0
        val materialBean =
            avatarViewModel.getTabData(TabType.STICKER, targetSticker.resourceId.orEmpty())
        materialBean ?: return
        if (materialBean.materialLimitNum.orDefault() <= 0) return
        targetSticker.judgeDeduct = 1
    }

    /**
     * 生成自定义的Bitmap
     */
    private fun createCustomBitmap(view: View, bgColor: Int): Bitmap {
        // Always 100dp square: the background is filled first, then the view is drawn shifted up
        // by 26dp, so its top 26dp is cut off and anything beyond the square is clipped. save and
        // restore keep the translation from leaking into later drawing.
        val viewBmp = Bitmap.createBitmap(100.dp, 100.dp, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(viewBmp)

        // 1. 绘制背景颜色
        val backgroundPaint = Paint().apply {
            color = bgColor
        }
        canvas.drawRect(0f, 0f, 100.dp.toFloat(), 100.dp.toFloat(), backgroundPaint)
        // 设置左移位移
        val translateX = 0f
        // 设置上移位移
        val translateY = -26f.dp.toFloat()
        canvas.save()
        canvas.translate(translateX, translateY)
        // 2. 将view绘制到画布上
        view.draw(canvas)
        canvas.restore()
        return viewBmp
    }

    /**
     * The file name carries the current millisecond time. A missing background material falls back
     * to colour 0 (fully transparent), and onSuccess receives the path once saveToLocal has been
     * called.
     */
    internal fun createMyAvatar(onSuccess: (String?) -> Unit) {
        val myAvatarPath =
            GlobalConfig.profileDir + "mood_" + System.currentTimeMillis() + "_avatar.png"
        val myAvatar = viewBind.moodCard.myAvatar
        lifecycleScope.launch {
            val bgColor = avatarViewModel.getTabMaterial(
                TabType.BG_COLOR, editBean?.dress?.bgColor
            )?.materialToColor() ?: 0
            getImageUtil().saveToLocal(myAvatarPath, createCustomBitmap(myAvatar, bgColor))
            onSuccess(myAvatarPath)
        }
    }

    /**
     * Forwards the path that helper.createProfileToBuy produces for the card's myBuyAvatar view.
     */
    suspend fun createMyCardProfile(onResult: (String) -> Unit) {
        val myBuyAvatar = viewBind.moodCard.myBuyAvatar
        helper.createProfileToBuy(myBuyAvatar) {
            onResult(it)
        }
    }

    /**
     * Needs loaded material data, which is why it runs only from the dataResult collector.
     */
    private fun createTabData() {
        viewBind.avatarViewPager.setData(createUpdateMoodTabs(), tabIndex)
    }

    /**
     * 判断贴纸是状态是否变化
     * 1、数量、顺序
     * 2、每个贴纸的各个属性有变化
     */
    private fun stickeChanged(): Boolean {
        val stickers = viewBind.moodCard.stickers
        if (stickers?.size != moodCenter?.stickers?.size) {
            return true
        }
        moodCenter?.stickers?.forEachIndexed { index, sticker ->
            if (sticker != stickers?.get(index)) {
                return true
            }
        }
        return false
    }

    /**
     * A null bean returns before the dialog is built, so no dialog appears, and a null path
     * becomes an empty string.
     */
    internal fun showMallDialog(avatarPath: String?, bean: SaveAvatarError?) {
        CommonDialog.Builder(this).setLayoutRes(R.layout.dialog_vip_layout)
            .onBindView(ShowMallDialogLambda(avatarPath ?: "", this@EditMoodActivity, bean ?: return))
            .setCanceledOnTouchOutside(true).setWidthRatio(1f)
            .setBackgroundColor(getColor(R.color.transparent)).build().show()
    }


    /**
     * The order is: record the pick, update the copy, update the card view, then the margin
     * background. Passing a null inColor means only a BG_COLOR bean changes that background.
     */
    private fun updateAvatar(type: TabType, bean: ITabMaterialBean) {
        hasUpdateInfo = true
        selectMaterialBeanHashMap[type] = bean
        editBean?.updateResourceId(type, bean)
        viewBind.moodCard.updateAvatar(type, bean)
        viewBind.ivMarginBg.updateMoodCardMarginBg(avatarViewModel, null, type, bean)
    }

    /**
     * The PAG file is assigned only when no composition is loaded yet, so later calls replay the
     * animation already loaded.
     */
    internal fun showPurchaseSuccessAnimation() {
        viewBind.pagView.makeVisible()
        if (viewBind.pagView.composition != null) {
            viewBind.pagView.play()
        } else {
            viewBind.pagView.setPAGName("in_purchase_success.pag")
            viewBind.pagView.play()
        }
    }

    /**
     * Runs only on re-edit and works on a copy of moodCenter's stickers. Old stickers are kept
     * untouched. A new sticker whose material is missing is dropped only if isMaterial() says it
     * is a material. For a limited material (numLimit at least 0, where null counts as -1, meaning
     * unlimited), each kept sticker uses one showNum. For example, with showNum 1 and two new
     * stickers of that resource, the first is kept and showNum becomes 0, and the second is
     * removed.
     */
    private fun updateStickerShowNum() {
        val keptStickers = moodCenter?.stickers?.toMutableList()
        if (isReEdit) {
            if (keptStickers.isNullOrEmpty()) {
                return
            }
            val iterator = keptStickers.iterator()
            while (iterator.hasNext()) {
                val sticker = iterator.next()
                if (sticker.isOld) {
                    continue
                }
                val materialBean = avatarViewModel.getTabData(
                    TabType.STICKER, sticker.resourceId.orEmpty()
                ) as? MaterialSticker
                if (materialBean == null) {
                    if (sticker.isMaterial()) {
                        iterator.remove()
                    }
                    continue
                }
                if (materialBean.numLimit.orDefault(-1) >= 0) {
                    if (materialBean.showNum <= 0) {
                        iterator.remove()
                        continue
                    }
                    materialBean.showNum--
                }
            }
            // Replacing the list means the card is shown with the trimmed stickers and later
            // comparisons use them, while editBean keeps its own copy.
            moodCenter?.stickers = keptStickers
        }
    }

    /**
     * After a cache refresh, deducts showNum again for the new stickers currently on the card.
     * Unlike the first pass nothing is removed: a sticker whose count is already at 0 is simply
     * skipped.
     */
    private fun updateStickerShowNumForRefresh() {
        viewBind.moodCard.stickers?.forEach { sticker ->
            if (sticker.isOld) return@forEach
            val materialBean = avatarViewModel.getTabData(
                TabType.STICKER, sticker.resourceId.orEmpty()
            ) as? MaterialSticker
            if (materialBean == null) return@forEach
            if (materialBean.numLimit.orDefault(-1) >= 0) {
                if (materialBean.showNum <= 0){
                    return@forEach
                }
                materialBean.showNum--
            }
        }
    }

    /**
     * On a first edit, every incoming sticker is flagged old so that both counting passes skip it;
     * on re-edit the flags stay as they came.
     */
    private fun updateStickerStatus(moodCenter: MoodCenterBean?) {
        if (isReEdit) {
            return
        }
        moodCenter?.stickers?.forEach {
            it.isOld = true
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Images are deleted before loading starts, and loadData is posted to the root view so
        // that it runs after the current layout pass.
        helper.deleteAllImage()
        viewBind.root.run {
            post {
                avatarViewModel.loadData()
            }
        }
    }

    override fun initListener() {
        // System back takes the same confirmation path as the back image.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backProcess()
            }
        })
        lifecycleScope.launch {
            avatarViewModel.dataResult.collect {
                // Only a true result acts. Counts are reconciled before setMoodCenter so the card
                // shows the trimmed list, and the tabs are built only after the data exists.
                if (it) {
                    updateStickerShowNum()
                    moodCenter?.let { mood ->
                        viewBind.moodCard.setMoodCenter(mood)
                        viewBind.ivMarginBg.updateMoodCardMarginBg(avatarViewModel, moodCenter?.dress?.bgColor, null, null)
                    }
                    createTabData()
                    viewBind.moodCard.makeVisible()
                }
            }
        }
        lifecycleScope.launch {
            // Each emission pairs a tab type with the chosen bean; the finish state is recomputed
            // after every change.
            avatarViewModel.updatePairFlow.collect {
                updateAvatar(it.first, it.second)
                changeFinishEnable()
            }
        }

        lifecycleScope.launch {
            // A passing result posts editBean and closes the screen. A failing one with an error
            // builds the purchase profile image first and then shows the mall dialog. A failing
            // one without an error does nothing.
            viewModel.verifyState.collect { verifyResult ->
                if (verifyResult.first) {
                    // 验证通过，提交任务后关闭页面
                    getPostTaskHelper().postTask(PostTaskBean(editBean, null))
                    finish()
                } else {
                    verifyResult.second?.let {
                        createMyCardProfile { avatarPath ->
                            showMallDialog(avatarPath, it)
                        }
                    }
                }
            }
        }

        viewBind.moodCard.setOnMoodCardClickListener(object : OnMoodCardClickListener {
            override fun onZmClick() {
            }

            // Lets a tap on the card jump the pager to the matching tab.
            override fun startEdit(tabIndex: Int) {
                viewBind.avatarViewPager.setSelectedPosition(tabIndex)
            }
        })

        viewBind.avatarViewPager.setOnTabClick {
            // Any tab other than STICKER calls the card's updateStickerStatus(false); the sticker
            // tab leaves it as it is.
            if (it != TabType.STICKER) {
                viewBind.moodCard.updateStickerStatus(false)
            }
        }

        lifecycleScope.launch {
            getMaterialCacheManger().cacheRefreshFlow.collect {
                // The view-model cache is updated before counts are deducted for the stickers on
                // the card.
                avatarViewModel.updateCache()
                updateStickerShowNumForRefresh()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If serialising or parsing fails, the exception is printed and editBean stays null, which
        // changeFinishEnable treats as changed.
        moodCenter = intent.getParcelableExtra<MoodCenterBean>(MOOD_CENTER_BEAN)
        editBean = moodCenter?.let { mood ->
            val json = mood.toJson()
            var copy: MoodCenterBean? = null
            if (!json.isNullOrEmpty()) {
                try {
                    copy = Gson().fromJson(json, object : TypeToken<MoodCenterBean>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            copy
        }
        viewBind.root.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutChange)
        tabIndex = intent.getIntExtra(TAB_INDEX, 0)
        isReEdit = intent.getBooleanExtra(IS_REEDIT, false)
        // This runs after the copy is made, so only moodCenter's stickers are flagged here.
        updateStickerStatus(moodCenter)
        // On re-edit, finishing is allowed even before any change.
        viewBind.ivFinsh.isEnabled = isReEdit
        // 初始化moodCard
        viewBind.moodCard.initMood(avatarViewModel, bottomMargin = 16.dp, from = MoodFromType.EDIT)

        viewBind.avatarViewPager.bindLifecycle(supportFragmentManager)

        viewBind.backImage.setOnSafeClickListener( {
            backProcess()
        })

        viewBind.ivFinsh.setOnSafeClickListener( {
            // Sticker editing on the card is switched off before MoodCardSaver runs with this
            // activity.
            viewBind.moodCard.updateStickerStatus(false)
            lifecycleScope.launch {
                MoodCardSaver(this@EditMoodActivity)()
            }
        })
    }

    override fun applyWindow(): Window = window


    override fun needEventBus(): Boolean = true

    override fun onKeyBoardShow(keyBoardHeight: Int, totalBottom: Int) {
        val availableHeight = ScreenUtil.getScreenAvailableSize().second
        // Space below the content is the available height minus 574dp, and the content moves up
        // only by the part of the keyboard that exceeds this space. For example, with 800dp
        // available and a 300dp keyboard, 300 - 226 = 74, so the top margin becomes 64 - 74 =
        // -10dp; a keyboard of 226dp or less leaves the layout alone.
        val bottomMargin = availableHeight - (368.dp + 140.dp + 50.dp + 16.dp)
        val topMarginSize = keyBoardHeight - bottomMargin
        LogUtils.debug("--->hyj", ",topMarginSize:$topMarginSize, keyBoardHeight:$keyBoardHeight, bottomMargin:$bottomMargin")
        if (topMarginSize > 0) {
            viewBind.llContent.run {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = 64.dp - topMarginSize
                layoutParams = params
            }
        }
        // 总是使用编辑Bean的当前文本内容
        val currentMoodText = editBean?.state?.moodText ?: ""
        EventBus.getDefault().post(BoardShowEventBean(true, currentMoodText))
    }

    override fun onKeyBoardHide() {
        // Restores the 64dp top margin that onKeyBoardShow may have reduced.
        viewBind.llContent.run {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 64.dp
            layoutParams = params
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A press outside the focused EditText's on-screen bounds (raw coordinates match the
        // global rect) clears focus and hides the keyboard; the event is still dispatched
        // normally.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                val focusedView = currentFocus
                if (focusedView is EditText) {
                    val outRect = Rect()
                    focusedView.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        focusedView.clearFocus()
                        this@EditMoodActivity.hideKeyboard(viewBind.moodCard)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // 监听贴纸编辑事件 - 用于更新完成按钮状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeStickerEvent(event: RemoveStickerEvent) {
        changeFinishEnable()
    }

    /**
     * Delivered on the main thread, so the finish button can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stickerOperateEvent(event: StickerOperateEvent) {
        changeFinishEnable()
    }

}
