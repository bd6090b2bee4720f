/*
 * Lets the user pick a theme card for an appointment from a ViewPager2 carousel, then opens the
 * date screen when creating or saves the new appearance when updating. initData registers a result
 * launcher and fills the adapter from the view model's material list, appending a custom card
 * last. initView builds the carousel and tabs, and initListener handles the name input and the
 * next button. The button reads currentPosition, set by the page callback, and isShowKeyboard, set
 * by the keyboard callbacks. Each success path ends the activity with RESULT_OK.
 */
package com.zenbenex.zhuamali.grouptool

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.zenbenex.zhuamali.utils.ScaleInTransformer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityCreateAppointmentBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.extend.textLength
import com.zenbenex.zhuamali.grouptool.adapter.CreateAppointmentAdapter
import com.zenbenex.zhuamali.grouptool.adapter.PhotoType
import com.zenbenex.zhuamali.grouptool.bean.AppointmentRecordRequestBean
import com.zenbenex.zhuamali.grouptool.bean.Background
import com.zenbenex.zhuamali.grouptool.viewmodel.CreateAppointmentViewModel
import com.zenbenex.zhuamali.im.GlobalLayoutListener
import com.zenbenex.zhuamali.im.KeyboardListener
import com.zenbenex.zhuamali.im.WindowApply
import com.zenbenex.zhuamali.main.bean.Lang
import com.zenbenex.zhuamali.upload.BizType
import com.zenbenex.zhuamali.upload.ImageUploader
import com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo
import kotlinx.coroutines.launch

/**
 * Passes itself twice to GlobalLayoutListener, as the window supplier and as the receiver of the
 * keyboard show and hide callbacks.
 */
class CreateAppointmentActivity : BaseToolBarActivity<ActivityCreateAppointmentBinding>(),
    WindowApply, KeyboardListener {
    /**
     * Changed only by onKeyBoardShow and onKeyBoardHide; in create mode the next button uses it to
     * decide whether to open the keyboard or move on.
     */
    private var isShowKeyboard = false
    /**
     * Index of the visible card; the last index always means the custom card because initData
     * appends it after the loaded backgrounds.
     */
    private var currentPosition = 0
    /**
     * Stays null until initData registers it; it is handed to AppointmentDateActivity so that
     * screen's result comes back here.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null

    companion object {
        const val APPOINTMENT_ID = "appointment_id"
        const val CREATE_OR_UPDATE_SUCESS = "create_or_update_sucess"
        const val APPOINTMENT_TYPE = "appointment_type"
        const val GROUP_ID = "group_id"
        const val PHOTO_TYPE = "photo_type"
        const val PHOTO_URL = "photo_url"
        const val APPOINTMENT_TYPE_CREATE = 1
        const val APPOINTMENT_TYPE_UPDATE = 2
        const val APPOINTMENT_RECORD_RESULT = "appointment_record_result"

        /**
         * With a launcher the caller receives this screen's result; without one the activity is
         * started plainly and no result reaches the caller.
         */
        fun launch(
            launcher: ActivityResultLauncher<Intent>?,
            activity: Activity,
            appointmentId: Long?,
            appointmentType: Int?,
            groupId: Long,
            phtotoType: Int?,
            photoUrl: String?
        ) {
            val intent = Intent().apply {
                setClass(activity, CreateAppointmentActivity::class.java)
                putExtra(APPOINTMENT_ID, appointmentId)
                putExtra(APPOINTMENT_TYPE, appointmentType)
                putExtra(GROUP_ID, groupId)
                putExtra(PHOTO_TYPE, phtotoType)
                putExtra(PHOTO_URL, photoUrl)
            }
            if (launcher == null) {
                activity.startActivity(intent)
            } else {
                launcher.launch(intent)
            }
        }
    }

    private val adapter by lazy {
        CreateAppointmentAdapter()
    }
    private val onGlobalLayoutChange by lazy {
        GlobalLayoutListener(this, this)
    }
    private val viewModel: CreateAppointmentViewModel by viewModels()
    private var appointmentType: Int = APPOINTMENT_TYPE_CREATE
    /**
     * Used both as the input length filter and as the denominator of the counter, for example
     * "7/24".
     */
    private val maxLength = 24
    private val uploader by lazy {
        ImageUploader()
    }

    override fun applyWindow(): Window? {
        return window
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // When the date screen reports CREATE_OR_UPDATE_SUCESS, the same data is forwarded as this
        // activity's result and it finishes, so the original caller sees the success directly.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.data?.getBooleanExtra(CREATE_OR_UPDATE_SUCESS, false) == true) {
                setResult(RESULT_OK, it.data)
                finish()
            }
        }
        // Both callbacks are empty; the list arrives through appointMaterialList, collected below.
        viewModel.getAappointmentMaterialList({}, {})
        viewModel.appointMaterialList.apply {
            collectMutableFlow(this@apply) {
                it?.backgroundList?.let {
                    adapter.addAll(it)
                    // The custom card has an empty photoUrl and a null id and uses the same string
                    // in all three Lang slots; being added last, it sits at itemCount - 1.
                    adapter.add(
                        Background(
                            photoUrl = "",
                            photoName = Lang(
                                getStrRes(R.string.custom_appointment_theme_name),
                                getStrRes(R.string.custom_appointment_theme_name),
                                getStrRes(R.string.custom_appointment_theme_name)
                            ),
                            id = null
                        )
                    )
                    // Runs only after the list, including the custom card, is in the adapter,
                    // because it reads and changes the last item.
                    setDefalutSelected()
                }

            }
        }

    }

    override fun initListener() {
        super.initListener()

        viewBind.inputBinding.etInput.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    viewBind.inputBinding.tvCount.text = "${s?.textLength()}/$maxLength"
                    // The button is enabled only while the input holds at least one character.
                    viewBind.inputBinding.btnNext.isEnabled = s?.length.orDefault() > 0
                }

            })
        }

        viewBind.inputBinding.btnNext.setOnSafeClickListener {
            when {
                appointmentType == APPOINTMENT_TYPE_UPDATE -> updateAppearance()
                else -> {
                    // In create mode the first press only opens the keyboard and focuses the
                    // input; a press while the keyboard is showing hides it and continues.
                    if (!isShowKeyboard) {
                        showKeyboard()
                        viewBind.inputBinding.etInput.requestFocus()
                        return@setOnSafeClickListener
                    }
                    hideKeyboard()
                    // Guards against pressing before the material list has loaded or after the
                    // list shrank below the stored position.
                    if (adapter.items.isEmpty() || currentPosition >= adapter.items.size) return@setOnSafeClickListener
                    // An empty photoUrl can only come from the custom card before a picture was
                    // set, so the user is asked to upload first.
                    if (adapter.items[currentPosition].photoUrl.isNullOrEmpty()) {
                        showToast(getStrRes(R.string.please_upload_pictures_first_for_customization))
                        return@setOnSafeClickListener
                    }
                    adapter.items[currentPosition].photoUrl?.let { thumbnailUrl ->
                        val appointMentName =
                            viewBind.inputBinding.etInput.text.toString().trim().ifEmpty {
                                // A blank name falls back to the hint text, so the date screen
                                // always gets a non-empty name.
                                viewBind.inputBinding.etInput.hint.toString()
                            }
                        AppointmentDateActivity.launch(
                            launcher,
                            this@CreateAppointmentActivity,
                            appointMentName,
                            if (currentPosition == adapter.itemCount - 1) {
                                // Picking the last card sends CUSTOMIZE; any other card sends
                                // DEFAULT. With 5 backgrounds plus the custom card, position 5 is
                                // CUSTOMIZE.
                                PhotoType.CUSTOMIZE.type
                            } else {
                                PhotoType.DEFAULT.type
                            },
                            thumbnailUrl,
                            intent.getLongExtra(GROUP_ID, 0L)
                        )
                    }
                }
            }
        }

        // Tapping any card closes the keyboard.
        adapter.setOnItemClickListener { _, _, _ ->
            hideKeyboard()
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBind.root.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutChange)
        setTitleText(getStrRes(R.string.appointment_select_theme))

        viewBind.inputBinding.etInput.addLengthFilter(maxLength)
        // A missing extra defaults to create mode.
        appointmentType = intent.getIntExtra(APPOINTMENT_TYPE, APPOINTMENT_TYPE_CREATE)
        if (appointmentType == APPOINTMENT_TYPE_UPDATE) {
            val lp = viewBind.vp2Card.layoutParams as ConstraintLayout.LayoutParams
            // In update mode the carousel is moved down by 80dp.
            lp.topMargin = 80.getDp()
            viewBind.vp2Card.layoutParams = lp
        }
        viewBind.vp2Card.apply {
            adapter = this@CreateAppointmentActivity.adapter
            // Keeping one neighbour page laid out on each side lets the side cards show inside the
            // padding set below.
            offscreenPageLimit = 1
            val screenWidth = DeviceInfo.getScreenWidth(this@CreateAppointmentActivity)
            // The cast relies on ViewPager2's first child being its internal RecyclerView.
            val childView = viewBind.vp2Card.getChildAt(0)
            val recyclerView = childView as RecyclerView
            val pageWidth = 295.getDp()
            // Centers a 295dp page with equal side padding; at a width of 1080px and density 3 the
            // page is 885px, leaving 97px per side where neighbours peek in.
            val padding = (screenWidth - pageWidth) / 2
            recyclerView.setPadding(padding, 0, padding, 0)
            recyclerView.clipToPadding = false

            val compositePageTransformer = CompositePageTransformer()
            // Adds 20dp between pages and then the scale effect on each page.
            compositePageTransformer.addTransformer(MarginPageTransformer(20.getDp()))
            compositePageTransformer.addTransformer(ScaleInTransformer())
            setPageTransformer(compositePageTransformer)
        }
        // Creates one tab per page, all starting with the unselected icon.
        TabLayoutMediator(viewBind.tabLayout, viewBind.vp2Card) { tab, _ ->
            tab.setIcon(R.drawable.icon_tab_unseclected)
        }.attach()

        // 监听ViewPager2页面切换
        viewBind.vp2Card.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The only place currentPosition changes, so swiping is what picks the theme.
                currentPosition = position

            }
        })

        // 监听TabLayout选择变化
        viewBind.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.setIcon(R.drawable.icon_tab_seclected)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.setIcon(R.drawable.icon_tab_unseclected)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        // The listener is registered first, so selecting tab 0 here also switches its icon to the
        // selected one.
        viewBind.tabLayout.getTabAt(0)?.select()
        if (appointmentType == APPOINTMENT_TYPE_UPDATE) {
            viewBind.inputBinding.hintView.makeGone()
        }

    }

    override fun needFinishButton(): Boolean {
        return false
    }

    override fun onBackButtonClick() {
        // Back first closes an open keyboard and only leaves the screen on a later press.
        if (isShowKeyboard) {
            hideKeyboard()
            return
        }
        super.onBackButtonClick()
    }

    override fun onKeyBoardHide() {
        isShowKeyboard = false
        // The adapter is given the same flag so its cards can react to the keyboard.
        adapter.isShowKeyboard = false
    }

    override fun onKeyBoardShow(
        keyBoardHeight: Int,
        totalBottom: Int
    ) {
        isShowKeyboard = true
        adapter.isShowKeyboard = true
    }

    /**
     * True only when both type and URL equal the values this screen was opened with; if no
     * PHOTO_URL extra was passed, getStringExtra returns null and no string URL matches.
     */
    private fun noChange(
        photoType: Int,
        photoUrl: String
    ) = photoType == intent.getIntExtra(PHOTO_TYPE, PhotoType.DEFAULT.type) &&
            photoUrl == intent.getStringExtra(PHOTO_URL)

    private fun setDefalutSelected() {
        // Create mode keeps the first card selected; only update mode restores the earlier choice.
        if (appointmentType == APPOINTMENT_TYPE_CREATE) return
        val defaultPhotoType = intent.getIntExtra(PHOTO_TYPE, PhotoType.DEFAULT.type)
        val defaultPhotoUrl = intent.getStringExtra(PHOTO_URL)
        if (defaultPhotoType == PhotoType.DEFAULT.type) {
            // The search skips the custom card and jumps without animation to the first background
            // whose URL matches; if none matches, the selection is left unchanged.
            adapter.items.forEachIndexed { index, background ->
                if (index != adapter.itemCount - 1 && background.photoUrl == defaultPhotoUrl) {
                    viewBind.vp2Card.setCurrentItem(index, false)
                    return
                }
            }
        } else {
            // For a custom picture the URL goes into the custom card, which is then selected and
            // redrawn.
            adapter.items.last().photoUrl = defaultPhotoUrl
            viewBind.vp2Card.setCurrentItem(adapter.itemCount - 1, false)
            adapter.notifyDataSetChanged()
        }
    }

    private fun updateAppearance() {
        // The type comes only from the position: the last card is CUSTOMIZE and every other card
        // is DEFAULT.
        val isCustom = currentPosition == adapter.itemCount - 1
        val ppointmentType =
            if (isCustom) PhotoType.CUSTOMIZE.type else PhotoType.DEFAULT.type
        if (ppointmentType == PhotoType.CUSTOMIZE.type) {
            if (adapter.items.last().photoUrl.isNullOrEmpty()) {
                showToast(getStrRes(R.string.please_upload_pictures_first_for_customization))
                return
            }
            // Choosing the same custom picture again just closes the screen, without an upload or
            // a request.
            if (noChange(ppointmentType, adapter.items.last().photoUrl ?: "")) {
                finish()
                return
            }
            adapter.items.last().photoUrl?.let {
                // The custom card's photoUrl is used as the upload file path, and only the
                // uploaded name, prefixed with "user_upload_img/", is sent to the server.
                lifecycleScope.launch {
                    uploadImage(it) { img ->
                        //转换成长url
                        updateAppointment(ppointmentType, "user_upload_img/$img")
                    }
                }

            }
        } else {
            if (adapter.items.isEmpty() || currentPosition >= adapter.items.size) return
            // Re-selecting the original default background closes the screen without a request.
            if (noChange(ppointmentType, adapter.items[currentPosition].photoUrl ?: "")) {
                finish()
                return
            }
            updateAppointment(ppointmentType, adapter.items[currentPosition].photoUrl ?: "")
        }
    }

    fun updateAppointment(
        phtotoType: Int?,
        photoUrl: String
    ) {
        // Sends the group id and appointment id from the intent plus the new photo type and URL,
        // leaving the other fields null; a missing id extra becomes 0.
        val param = AppointmentRecordRequestBean(
            intent.getLongExtra(GROUP_ID, 0),
            intent.getLongExtra(APPOINTMENT_ID, 0),
            null,
            phtotoType,
            photoUrl,
            null
        )
        // On success the request itself is returned with the success flag; the failure callback is
        // empty, so the screen stays open.
        viewModel.appointmentUpdate(param, {
            val intent = Intent().apply {
                putExtra(CREATE_OR_UPDATE_SUCESS, true)
                putExtra(APPOINTMENT_RECORD_RESULT, param)
            }
            setResult(RESULT_OK, intent)
            finish()
        }, {

        })
    }

    private suspend fun uploadImage(path: String, onResult: (String) -> Unit = { _ -> }) {
        // The loading indicator is shown before the upload and dismissed in both callbacks; on
        // success onResult runs before the dismiss, so the update request starts while loading is
        // still shown.
        showLoading()
        uploader.uploadImage(
            filePath = path,
            onSuccess = {
                onResult(it)
                dismissLoading()
            },
            onFailed = {
                dismissLoading()
            },
            bizType = BizType.APPOINTMENT // 使用枚举类型
        )
    }
}
