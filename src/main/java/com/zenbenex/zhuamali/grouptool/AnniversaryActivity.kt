/*
 * Creates or edits an anniversary card: the user picks one of nine styles, a title, a date and a
 * picture, either uploaded from the device or linked from an album photo. All choices are gathered
 * into one AnniversaryBean request. initView reads the launch extras or an existing bean,
 * initAnniversary fills the preview from the request, and the listeners keep the request and the
 * preview in step. On save, a new local picture is uploaded first. The request is then sent, and
 * when the server returns a nonzero transaction id, a bitmap of the rendered card goes to the
 * audit manager before the screen closes.
 */
package com.zenbenex.zhuamali.grouptool

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.toast.Toaster
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.audit.getAuditManager
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityAnniversaryBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.currentMillis
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.getTextLength
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.runOnUiThreadDelay
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.adapter.AnniversaryStyleAdapter
import com.zenbenex.zhuamali.grouptool.bean.AnniversaryBean
import com.zenbenex.zhuamali.grouptool.bean.AnniversaryStyleBean
import com.zenbenex.zhuamali.grouptool.dialog.AlbumSelectDialog
import com.zenbenex.zhuamali.grouptool.dialog.DateSelectedDialog
import com.zenbenex.zhuamali.grouptool.viewmodel.AnniversaryViewModel
import com.zenbenex.zhuamali.main.event.RefreshRoomEvent
import com.zenbenex.zhuamali.upload.BizType
import com.zenbenex.zhuamali.upload.ImageUploader
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.InputUtil
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.SpacingDecoration
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Its value is the same as the literal key read for the initial style in initView.
 */
const val SELECTED_STYLE = "SELECTED_STYLE_KEY"

class AnniversaryActivity : BaseToolBarActivity<ActivityAnniversaryBinding>() {

    companion object {

        /**
         * Does nothing when the bean is null or no top activity is known. The bean puts the screen
         * in edit mode.
         */
        fun launch(anniversaryBean: AnniversaryBean?) {
            anniversaryBean ?: return
            val activity = AppStateObservable.getTopActivity() ?: return
            val intent = Intent(activity, AnniversaryActivity::class.java)
                .putExtra(ANNIVERSARY_KEY, anniversaryBean)
            activity.startActivity(intent)
        }

        private const val ANNIVERSARY_KEY = "anniversary_key"
    }

    private var paramsType: Int = 1
    private var targetId: String = ""
    private val adapter by lazy { AnniversaryStyleAdapter() }
    /**
     * Style ids run 1 to 9 and map to adapter positions 0 to 8, so this must stay in that range
     * wherever it is used as an index.
     */
    private var selectedStyle = 1
    /**
     * Used both by the title length filter and by the "n/20" counter text.
     */
    private var maxLength = 20
    /**
     * Set only when a device image is picked; onFinishClick then uploads before saving.
     */
    private var needsUploadImage = false
    /**
     * Any style, title or date change sets this, so leaving the screen asks for confirmation.
     */
    private var hasChange = false

    /**
     * Displays and parses dates as yyyy/MM/dd, e.g. "2020/05/01". The same pattern must come from
     * the date dialog for updateDate to parse it.
     */
    private val dateFormat by lazy { SimpleDateFormat("yyyy/MM/dd", Locale.CHINA) }
    private var dateDialog: DateSelectedDialog? = null
    private var picDialog: AlbumSelectDialog? = null

    /**
     * Stays 0 until getAlbum answers. While it is 0 or below, the picture dialog offers no album
     * view.
     */
    private var albumId: Long = 0
    private val viewModel: AnniversaryViewModel by viewModels()
    /**
     * Replaced by a copy of the passed bean when editing, so the caller's object is not changed by
     * edits.
     */
    private var request: AnniversaryBean = AnniversaryBean()
    private val uploader by lazy { ImageUploader() }
    private var imagePath = ""

    override fun initData(savedInstanceState: Bundle?) {
        // Nine style entries; the one at selectedStyle - 1 starts selected, e.g. style 3 selects
        // position 2.
        val anniversaryStyles = arrayListOf<AnniversaryStyleBean>().apply {
            repeat(9) { add(AnniversaryStyleBean()) }
        }
        anniversaryStyles[selectedStyle - 1].selected = true
        adapter.submitList(anniversaryStyles)

        // The album id arrives by callback. A null id becomes the default from orDefault and is
        // also copied into the request.
        viewModel.getAlbum(targetId, paramsType) {
            albumId = it.orDefault()
            request.albumId = albumId
        }
    }


    @SuppressLint("SetTextI18n")
    override fun initListener() {
        initObserver()
        adapter.setOnItemClickListener { _, _, position ->
            val styleId = position + 1
            request.styleId = styleId
            if (selectedStyle == styleId) {
                return@setOnItemClickListener
            }
            hasChange = true
            // Deselects the old entry and selects the new one before notifying both positions, so
            // only those two rows redraw.
            adapter.items[selectedStyle - 1].selected = false
            adapter.items[position].selected = true
            adapter.notifyItemChanged(selectedStyle - 1)
            adapter.notifyItemChanged(position)
            selectedStyle = styleId
            viewBind.styleContainer.setStyle(styleId)
        }
        // A blank title shows the default title string in the preview and stores it in the
        // request, so the card never renders empty.
        viewBind.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val title = if (s.isNullOrBlank()) {
                    getStrRes(R.string.anniversary_title_default)
                } else {
                    s.toString()
                }

                viewBind.styleContainer.setTitle(title)
                request.content = title
                hasChange = true
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        viewBind.tvDate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                hasChange = true
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // A second watcher on the same field only refreshes the counter, using getTextLength
        // rather than the raw character count.
        viewBind.etTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val length = getTextLength(viewBind.etTitle.text.toString())
                viewBind.tvCount.text = "$length/$maxLength"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        viewBind.tvDate.setOnSafeClickListener {
            showDateSelectDialog()
        }

        viewBind.styleContainer.setOnSafeClickListener {
            showSelectPicDialog()
        }

        // Routes the system back gesture through onBackButtonClick, so it gets the same
        // unsaved-change check as the toolbar back button.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackButtonClick()
            }
        })

        rootView?.setOnSafeClickListener {
            InputUtil.hideSoftInput(viewBind.etTitle)
        }

        viewBind.llContent.setOnSafeClickListener {
            InputUtil.hideSoftInput(viewBind.etTitle)
        }
    }

    /**
     * Runs when an album photo is bound. It marks the request as album-based (photoType 2) and
     * stores the photo's content id and its URL with the base prefix removed.
     */
    private fun initObserver() {
        viewModel.albumPicFlow.collectMutableFlow(lifecycleScope) {
            showToast(getString(R.string.anniversary_link_album_success))
            viewBind.styleContainer.hideShadow()
            viewBind.ivAddPic.makeGone()
            // A destroyed album photo shows a placeholder drawable, but its URL is still written
            // to the request below.
            if (it?.isDestroyed.orFalse()) {
                viewBind.styleContainer.setPicture(R.drawable.icon_album_destroyed)
            } else {
                viewBind.styleContainer.setPicture(it?.photoUrl)
            }
            request.photoType = 2
            request.photoId = it?.contentId
            request.albumId = albumId
            request.photoUrl = fixPhotoPath(it?.photoUrl)
        }

    }


    /**
     * Strips the configured base image URL, so the server gets a relative path, e.g. baseImageUrl
     * + "a/b.jpg" becomes "a/b.jpg".
     */
    private fun fixPhotoPath(photoUrl: String?): String? {
        return if (photoUrl.isNullOrEmpty()) {
            null
        } else {
            photoUrl.replace(GlobalConfig.baseImageUrl, "")
        }
    }


    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Values for a new card. A bean passed to launch overrides the type and target below.
        targetId = intent.getStringExtra("target_id_key") ?: ""
        paramsType = intent.getIntExtra("conversation_type_key", 1).orDefault()
        selectedStyle = intent.getIntExtra("SELECTED_STYLE_KEY", 1)

        val anniversary =
            intent.getParcelableExtra<AnniversaryBean>(ANNIVERSARY_KEY)//编辑周年纪念物

        anniversary?.let {
            paramsType = it.type.orDefault(1)
            targetId = it.targetId.orEmpty()
            request = it.copy()
        }

        // Without a target there is nothing to attach the card to, so the screen closes before any
        // view setup.
        if (targetId.isEmpty()) {
            finish()
            return
        }
        request.targetId = targetId
        // Only a new card takes its style from the extra; an edited card keeps its stored styleId.
        if (anniversary == null) {
            request.styleId = selectedStyle
        }

        setTitleText(getString(R.string.anniversary_edit_title))
        setRightText(getString(R.string.finish))

        viewBind.styleContainer.setStyle(selectedStyle)

        viewBind.rvStyle.apply {
            itemAnimator = null
            addItemDecoration(SpacingDecoration(getDp(8), getDp(12)))
            layoutManager = GridLayoutManager(this@AnniversaryActivity, 2)
            adapter = this@AnniversaryActivity.adapter
        }

        viewBind.etTitle.addLengthFilter(maxLength)
        initAnniversary()
    }

    @SuppressLint("SetTextI18n")
    private fun initAnniversary() {
        if (request.photoUrl.isNotNullOrEmpty()) {
            viewBind.ivAddPic.makeGone()
            viewBind.styleContainer.hideShadow()
        }
        // A stored styleId of 0 is raised to 1 so it can index the style list.
        selectedStyle = max(1, request.styleId)
        viewBind.styleContainer.setStyle(selectedStyle)
        viewBind.styleContainer.setTitle(request.content)
        viewBind.styleContainer.setDay(request.anniversaryDays)
        viewBind.styleContainer.setPicture(request.photoUrl)
        // The stored time is in seconds; multiplying by 1000 gives the milliseconds the formatter
        // expects.
        viewBind.tvDate.text = dateFormat.format(request.memoryTimeSeconds * 1000)
        viewBind.etTitle.setText(request.content)
        val cnt = getTextLength(request.content.orEmpty())
        viewBind.tvCount.text = "$cnt/$maxLength"
    }

    private fun showSelectPicDialog() {
        // A picked local file only updates the preview and marks it for upload. The upload waits
        // until save.
        picDialog = AlbumSelectDialog(this).apply {
            setOnPicResult { path ->
                needsUploadImage = true
                imagePath = path

                viewBind.styleContainer.setPicture(path)
                viewBind.styleContainer.hideShadow()
                viewBind.ivAddPic.makeGone()
            }
            setOnBindAlbum {
                viewModel.getAlbumPic(albumId, targetId, paramsType)
            }
            // With no album id, the dialog appears without the album option; otherwise it opens on
            // the album view.
            if (albumId <= 0) {
                showDialog()
            } else {
                showAlbumDialog()
            }
        }
    }


    private fun showDateSelectDialog() {
        // The dialog opens on the request's current memory time in seconds.
        dateDialog = DateSelectedDialog().apply {
            arguments = bundleOf("date" to request.memoryTimeSeconds)
        }
        dateDialog?.onDataSelected {
            viewBind.tvDate.text = it
            updateDate(it)
        }
        dateDialog?.show(supportFragmentManager, "dateSelector")
    }

    // 更新日期
    private fun updateDate(date: String) {
        // runCatching swallows a parse failure, leaving the request and day count unchanged.
        runCatching {
            Calendar.getInstance().apply {
                // This return leaves updateDate itself, because the apply and runCatching lambdas
                // are inline.
                time = dateFormat.parse(date) ?: return
                request.memoryTime = timeInMillis / 1000
                // Days elapsed from the chosen date to now, truncated: a date 3.5 days back shows
                // 3, and a future date gives a negative count.
                val days = (currentMillis().toDuration(DurationUnit.MILLISECONDS) - timeInMillis.toDuration(DurationUnit.MILLISECONDS))
                viewBind.styleContainer.setDay(days.toInt(DurationUnit.DAYS))
            }
        }
    }

    /**
     * With no changes, back closes at once; otherwise the user confirms first.
     */
    override fun onBackButtonClick() {
        if (!hasChange) {
            super.onBackButtonClick()
            return
        }
        showConfirmDialog()
    }

    private fun showConfirmDialog() {
        CommonDialog.Builder(this)
            .setContent(getString(R.string.anniversary_back_confirm_dialog_content))
            .setPositiveButton(
                getString(R.string.anniversary_back_confirm_dialog_negative)
            ) {
                // This button only closes the dialog and keeps the user on the screen.
                it.dismiss()
            }
            .setPositiveTextColor(getColor(R.color.color_FFFFFF_80))
            .setNegativeButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .setBackgroundColor(getColor(R.color.color_2D2D2D))
            .setNegativeButton(getString(R.string.anniversary_back_confirm_dialog_position)) {
                // This button discards the edits, posts a room refresh and closes the screen.
                it.dismiss()
                EventBus.getDefault().post(RefreshRoomEvent())
                finish()
            }
            .setNegativeTextColor(getColor(R.color.color_FFFFFF_80))
            .build()
            .show()
    }

    override fun needFinishButton(): Boolean {
        return false
    }

    override fun onRightClick() {
        onFinishClick()
    }

    /**
     * Loading stays visible through the upload and the save, and is dismissed on each failure or
     * finish path.
     */
    override fun onFinishClick() {
        showLoading()
        if (!needsUploadImage) {
            saveAnniversaryInfo()
        } else {
            lifecycleScope.launch {
                uploadImage(imagePath)
            }
        }
    }

    private suspend fun uploadImage(path: String) {
        // On success the request stores the uploaded name under the "user_upload_img/" prefix,
        // marked as photoType 1, and then saves. On failure it shows a toast and dismisses
        // loading.
        uploader.uploadImage(
            filePath = path,
            onSuccess = {
                request.photoType = 1
                request.photoUrl = "user_upload_img/$it"
                viewBind.styleContainer.setPicture(it)
                saveAnniversaryInfo()
            },
            onFailed = {
                ToastUtils.show(getString(R.string.image_upload_error))
                dismissLoading()
            },
            bizType = BizType.G_ANNIVERSARY
        )
    }

    /**
     * The title is re-read from the field here, so a blank field is saved as the default title. A
     * style of 0 becomes style 1.
     */
    private fun saveAnniversaryInfo() {
        if (request.styleId == 0) {
            request.styleId = 1
        }
        request.content = viewBind.etTitle.text.toString()
        if (request.content.isNullOrBlank()) {
            request.content = getStrRes(R.string.anniversary_title_default)
        }
        // A failed save keeps the screen open. A transaction id of 0 closes the screen without the
        // audit step and without posting the refresh event.
        viewModel.saveAnniversary(request) { result, transactionId ->
            if (!result) {
                dismissLoading()
                return@saveAnniversary
            }
            showFinishToast()
            if (transactionId == 0L) {
                finish()
                dismissLoading()
                return@saveAnniversary
            }
            // The id is stored before postSecondSafetyReview reads it from the request.
            request.transactionId = transactionId
            // 纪念日卡片送安审
            postSecondSafetyReview()
            EventBus.getDefault().post(RefreshRoomEvent())
            finish()
            dismissLoading()
        }
    }

    private fun postSecondSafetyReview() {
        // The card is rendered while the view is still attached, before finish, because
        // drawToBitmap needs a laid-out view.
        val bitmap =
            viewBind.styleContainer.drawToBitmap(Bitmap.Config.ARGB_8888)
        getAuditManager().auditTextZipImage(bitmap, request.transactionId.orDefault())
    }

    private fun showFinishToast() {
        // The 200 ms delay lets the toast appear after the screen has started closing.
        runOnUiThreadDelay(200L) {
            Toaster.show(getString(R.string.anniversary_update_success))
        }
    }
}
