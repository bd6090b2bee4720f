/*
 * Lets the user pick profile tags from five server-supplied categories, plus free-text custom
 * tags, with at most 10 chosen and at least 3 needed to save. The shared `selectLabel` LiveData
 * holds the current selection: the five category `LabelsView`s are handed it, and its observer
 * redraws the selected-tags strip, the counter and the finish button. `loadTagListData` fills the
 * categories and, outside the creation flow, restores the user's stored tags into them. Finishing
 * compares the selection with the tags cached in `UserInfoManager`, posts it through `save`,
 * refreshes the cached user and leaves through `pageFinish`.
 */
package com.zenbenex.zhuamali.setting.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityLabelBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.extend.textLength
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.setting.bean.SendTagList
import com.zenbenex.zhuamali.setting.bean.Tag
import com.zenbenex.zhuamali.setting.viewmodel.LabelListViewModel
import com.zenbenex.zhuamali.setting.viewmodel.SettingViewModel
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.LabelsView
import com.zenbenex.zhuamali.widget.OnLabelClickListener
import com.zenbenex.zhuamali.widget.OnSelectChangeIntercept

/**
 * Acts as the select-change interceptor for all five category widgets, to enforce the 10-tag cap,
 * and as the click listener for the selected-tags strip.
 */
class LabelActivity : BaseViewBindActivity<ActivityLabelBinding>(), OnSelectChangeIntercept,
    OnLabelClickListener {

    /**
     * True when opened as a step of account creation. It hides the back arrow, relabels the finish
     * button, swallows system back, skips restoring stored tags and sends `pageFinish` on to
     * InfoActivity.
     */
    var isCreate = false
    /**
     * Ordered list of chosen tags. Code here mutates the list in place and then reassigns the same
     * instance to `value`, so the observer runs.
     */
    private val selectLabel = MutableLiveData(ArrayList<Tag>())
    private val settingViewModel by viewModels<SettingViewModel>()
    private val viewModel by viewModels<LabelListViewModel>()
    private var inviteCode = ""
    /**
     * Ensures the keyboard-tracking layout listener in `onLabelClick` is registered only once per
     * activity.
     */
    private var isKeyboardListenerAdded = false

    companion object {
        const val CREATE_KEY = "CREATE_KEY"
        const val CUSTOM_TYPE = "custom"
        const val ADD_CUSTOM_TYPE = "add_custom"

        /**
         * A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
         * before `startActivity`.
         */
        fun start(context: Context, isCreate: Boolean = false, inviteCode: String = "") {
            val intent = Intent(context, LabelActivity::class.java)
            intent.putExtra(CREATE_KEY, isCreate)
            intent.putExtra("INVITE_CODE", inviteCode)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun extraOtherBinding() {
        super.extraOtherBinding()
        // Missing extras fall back to a normal edit session with an empty invite code.
        isCreate = intent.getBooleanExtra(CREATE_KEY, false)
        inviteCode = intent.getStringExtra("INVITE_CODE") ?: ""
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadTagListData()
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        // Builds a display copy of the selection and appends an add-custom placeholder only below
        // 10 entries. With 10 selected the strip shows "10 / 10" and no add chip. With 2 selected
        // the finish button stays disabled, because it needs 3.
        selectLabel.observe(this) { it ->
            val tags = ArrayList<Tag>()
            viewBind.selectNumText.text = "${it.size} / 10"
            it.forEach {
                tags.add(it)
            }
            if (tags.size < 10) {
                tags.add(Tag(type = ADD_CUSTOM_TYPE))
            }
            viewBind.selectLabels.labels = tags
            //          添加或者删除时，滑动到最底
            viewBind.selectScrollView.post {
                viewBind.selectScrollView.fullScroll(ScrollView.FOCUS_DOWN)
            }
            viewBind.ivFinish.isEnabled = it.size >= 3
        }

        // The dim overlay behind the custom-tag editor closes the keyboard and itself when tapped.
        viewBind.flMark.setOnSafeClickListener {
            viewBind.etLabel.hideKeyboard()
            viewBind.flMark.makeGone()
        }

        viewBind.lvZodiac.setSelectLabelMutableLiveData(selectLabel)
        viewBind.lvMbti.setSelectLabelMutableLiveData(selectLabel)
        viewBind.lvInterest.setSelectLabelMutableLiveData(selectLabel)
        viewBind.lvTrait.setSelectLabelMutableLiveData(selectLabel)
        viewBind.lvExperience.setSelectLabelMutableLiveData(selectLabel)
        viewBind.lvZodiac.setOnSelectChangeIntercept(this)
        viewBind.lvMbti.setOnSelectChangeIntercept(this)
        viewBind.lvInterest.setOnSelectChangeIntercept(this)
        viewBind.lvTrait.setOnSelectChangeIntercept(this)
        viewBind.lvExperience.setOnSelectChangeIntercept(this)
        viewBind.selectLabels.setOnLabelClickListener(this)

        viewBind.ivFinish.setOnSafeClickListener {
            // A save happens only when at least 3 tags are chosen and they differ from the stored
            // ones; otherwise the page is left without a network call.
            if (selectLabel.value!!.size >= 3 && isChanged()) {
                save()
            } else {
                pageFinish()
            }
        }
        viewBind.ivBack.setOnSafeClickListener {
            // Unsaved changes open a save-or-discard prompt instead of leaving directly.
            if (isChanged()) {
                showConfirmDialog()
            } else {
                pageFinish()
            }
        }

        viewBind.etLabel.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = viewBind.etLabel.text.toString().textLength()
                viewBind.numberText.text = "$length/16"
                // The hint is cleared on the first keystroke; `onLabelClick` sets it again when
                // the editor reopens.
                viewBind.etLabel.hint = ""
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Caps the custom tag input at 16, matching the "/16" counter above.
        viewBind.etLabel.addLengthFilter(16)

        // The keyboard's Done key commits the typed text as a custom tag; other actions fall
        // through to default handling.
        viewBind.etLabel.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handleDoneAction()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Tapping the page background closes an open custom-tag editor.
        viewBind.root.setOnSafeClickListener {
            if (viewBind.edRoot.isVisible) {
                viewBind.etLabel.hideKeyboard()
                viewBind.flMark.makeGone()
            }
        }

        // An empty listener still makes the editor area clickable, so taps inside it are consumed
        // there and don't reach the root handler that closes the editor.
        viewBind.edRoot.setOnSafeClickListener {

        }

        // In the creation flow this callback does nothing, so system back is swallowed and the
        // user can only go forward.
        if (isCreate) {
            onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                }
            })
        }
    }

    /**
     * Whitespace-only input adds nothing, but the stored text is untrimmed: " hi " is kept with
     * its spaces. At 10 tags a toast is shown instead. In every case the editor overlay closes and
     * the field is cleared.
     */
    private fun handleDoneAction() {
        val text = viewBind.etLabel.text.toString()
        if (text.trim().isNotNullOrEmpty()) {
            selectLabel.value?.let {
                if (it.size < 10) {
                    it.add(Tag(type = CUSTOM_TYPE, resourceId = text))
                    selectLabel.value = it
                } else {
                    ToastUtils.show(getString(R.string.can_select_ten_tags))
                }
            }
        }
        viewBind.flMark.makeGone()
        viewBind.etLabel.hideKeyboard()
        viewBind.etLabel.text?.clear()
    }

    /**
     * Compares the stored tags with the selection position by position, so order matters. Stored
     * [A, B] against selected [B, A] counts as changed. Both null or empty counts as unchanged,
     * and only one empty counts as changed.
     */
    private fun isChanged(): Boolean {
        val currentTag = UserInfoManager.getUserInfo()?.tags
        val newTags = selectLabel.value
        if ((currentTag == null || currentTag.isEmpty()) && (newTags == null || newTags.isEmpty())) {
            return false
        }
        if (currentTag == null || currentTag.isEmpty() || newTags == null || newTags.isEmpty()) {
            return true
        }
        if (currentTag.size != newTags.size) {
            return true
        }
        currentTag.forEachIndexed { index, t ->
            if (t != newTags[index]) {
                return true
            }
        }
        return false
    }

    /**
     * The success callback dismisses loading and routes each group by its `type` to one widget,
     * setting title, single/multi mode and labels. Group types other than the five are ignored.
     */
    fun loadTagListData() {
        viewModel.getLabelList({
            dismissLoading()
            viewBind.errorLayout.root.makeGone()
            it?.tagList?.let { tagLists ->
                it.setChildTagType()
                tagLists.forEach {
                    when (it.type) {
                        "interests" -> {
                            viewBind.interestTitle.text = it.lang?.currentLanguage
                            // A group `select` of 1 makes its widget single-choice; any other
                            // value makes it multi-choice.
                            if (it.select == 1) {
                                viewBind.lvInterest.setSelectType(LabelsView.SelectType.SINGLE)
                            } else {
                                viewBind.lvInterest.setSelectType(LabelsView.SelectType.MULTI)
                            }
                            viewBind.lvInterest.labels = it.tags
                        }

                        "traits" -> {
                            viewBind.traitTitle.text = it.lang?.currentLanguage
                            if (it.select == 1) {
                                viewBind.lvTrait.setSelectType(LabelsView.SelectType.SINGLE)
                            } else {
                                viewBind.lvTrait.setSelectType(LabelsView.SelectType.MULTI)
                            }
                            viewBind.lvTrait.labels = it.tags
                        }

                        "adventure" -> {
                            viewBind.experienceTitle.text = it.lang?.currentLanguage
                            if (it.select == 1) {
                                viewBind.lvExperience.setSelectType(LabelsView.SelectType.SINGLE)
                            } else {
                                viewBind.lvExperience.setSelectType(LabelsView.SelectType.MULTI)
                            }
                            viewBind.lvExperience.labels = it.tags
                        }

                        "mbti" -> {
                            viewBind.mbtiTitle.text = it.lang?.currentLanguage
                            if (it.select == 1) {
                                viewBind.lvMbti.setSelectType(LabelsView.SelectType.SINGLE)
                            } else {
                                viewBind.lvMbti.setSelectType(LabelsView.SelectType.MULTI)
                            }
                            viewBind.lvMbti.labels = it.tags
                        }

                        "zodiac" -> {
                            viewBind.zodiacTitle.text = it.lang?.currentLanguage
                            if (it.select == 1) {
                                viewBind.lvZodiac.setSelectType(LabelsView.SelectType.SINGLE)
                            } else {
                                viewBind.lvZodiac.setSelectType(LabelsView.SelectType.MULTI)
                            }
                            viewBind.lvZodiac.labels = it.tags
                        }
                    }
                }
                // Restoration runs only after the labels are set, because `selectLabel(...)` looks
                // tags up in those lists. A stored category tag with no matching label is dropped
                // through `return@forEach`. Tags of any other type, such as custom ones, are kept
                // as they are, and stored order is preserved.
                if (isCreate.not()) {
                    //                初始化选中
                    UserInfoManager.getUserInfo()?.tags?.let {
                        val tags = ArrayList<Tag>()
                        it.forEach {
                            when (it.type) {
                                "traits" -> {
                                    tags.add(
                                        selectLabel(
                                            viewBind.lvTrait,
                                            it,
                                        ) ?: return@forEach
                                    )
                                }

                                "adventure" -> {
                                    tags.add(
                                        selectLabel(
                                            viewBind.lvExperience,
                                            it,
                                        ) ?: return@forEach
                                    )
                                }

                                "mbti" -> {
                                    tags.add(
                                        selectLabel(
                                            viewBind.lvMbti,
                                            it,
                                        ) ?: return@forEach
                                    )
                                }

                                "zodiac" -> {
                                    tags.add(
                                        selectLabel(
                                            viewBind.lvZodiac,
                                            it,
                                        ) ?: return@forEach
                                    )
                                }

                                "interests" -> {
                                    tags.add(
                                        selectLabel(
                                            viewBind.lvInterest,
                                            it,
                                        ) ?: return@forEach
                                    )
                                }

                                else -> tags.add(it)
                            }
                        }
                        selectLabel.value = tags
                    }
                }
            }
        }, {
            // In the creation flow a load failure skips this step and opens the main screen as a
            // fresh task. Otherwise an error panel appears whose retry shows loading again and
            // repeats the load.
            if (isCreate) {
                val intent = Intent(this, NewMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("isCreate", true)
                intent.putExtra("INVITE_CODE", inviteCode)
                startActivity(intent)
            } else {
                dismissLoading()
                viewBind.errorLayout.root.makeVisible()
                viewBind.errorLayout.tvRetry.setOnSafeClickListener {
                    showLoading()
                    loadTagListData()
                }
            }
        })
    }

    /**
     * The creation flow continues to the profile-completion page for gender, age and school,
     * carrying the invite code; otherwise the activity just closes.
     */
    private fun pageFinish() {
        //        导航登录来的，需要跳转到完善资料页面
        if (isCreate) {
            InfoActivity.launch(
                getString(R.string.complete_material),
                arrayListOf("gender", "age", "school"),
                true,
                inviteCode
            )
        } else {
            finish()
        }
    }

    /**
     * On a successful post, fresh user info is fetched and cached, so a later `isChanged` compares
     * against the saved tags. `pageFinish` is called without waiting for that fetch. The post's
     * failure callback is empty, so the page stays open.
     */
    private fun save() {
        val sendTagList = SendTagList(tags = selectLabel.value)
        viewModel.sendLabelList(sendTagList, {
            settingViewModel.getUserInfo({ data ->
                data?.let {
                    if (isCreate.not()) {
                        showToast(getString(R.string.setting_success))
                    }
                    UserInfoManager.saveUserInfo(it)
                }
            }, {})
            pageFinish()
        }, {})
    }

    /**
     * Finds the first label equal to `tag` and adds its index to the widget's current selection
     * indices. It returns the widget's own instance rather than the argument, so the selection
     * list holds the same objects the widget compares. It returns null when nothing matches.
     */
    private fun selectLabel(labelview: LabelsView, tag: Tag): Tag? {
        for (index in labelview.labels.indices) {
            labelview.labels[index].let {
                if (it == tag) {
                    labelview.setSelects(labelview.selectLabels.toMutableList().apply {
                        add(index)
                    })
                    return labelview.labels[index]
                }
            }
        }
        return null
    }

    private fun showConfirmDialog() {
        val builder = CommonDialog.Builder(context = this)
        // Save posts and leaves through `save`; cancel discards the edits and closes with a plain
        // `finish`. This prompt is reachable only from the back arrow, which is hidden in the
        // creation flow.
        builder.setContent(content = getString(R.string.labe_updated_content))
            .setPositiveButton(getString(R.string.save)) {
                save()
                it.dismiss()
            }.setPositiveTextColor(getColor(R.color.color_FFFFFF_80))
            .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .setBackgroundColor(getColor(R.color.color_2D2D2D))
            .setNegativeButton(getString(R.string.cancel)) {
                it.dismiss()
                finish()
            }.setNegativeTextColor(getColor(R.color.color_FFFFFF_80)).build().show()
    }

    override fun onIntercept(
        label: TextView?,
        data: Any?,
        oldSelect: Boolean,
        newSelect: Boolean,
        position: Int
    ): Boolean {
        // Deselecting is always allowed. A new selection is blocked, with a toast, once 10 tags
        // are already chosen; for example an 11th pick is refused while a 10th is accepted.
        if (oldSelect && newSelect.not()) return false
        var intercept = (selectLabel.value ?: ArrayList<Tag>()).size >= 10
        if (intercept) {
            ToastUtils.show(getString(R.string.can_select_ten_tags))
        }
        return intercept
    }

    /**
     * Handles taps on the selected-tags strip. The add chip opens the custom editor, a custom tag
     * is removed from the list directly, and a category tag is handed to its owning widget's
     * `deselectLabel`.
     */
    override fun onLabelClick(label: View?, data: Any?, position: Int) {
        data?.let {
            if (it is Tag && it.type == ADD_CUSTOM_TYPE) {
                viewBind.etLabel.requestFocus()
                viewBind.etLabel.showKeyboard()
                viewBind.flMark.makeVisible()
                viewBind.etLabel.hint = getString(R.string.show_personalization)
            } else if (it is Tag && it.type == CUSTOM_TYPE) {
                selectLabel.value?.let { list ->
                    list.remove(it)
                    selectLabel.value = list
                }
            } else if (it is Tag) {
                when (it.type) {
                    "mbti" -> viewBind.lvMbti.deselectLabel(it)
                    "interests" -> viewBind.lvInterest.deselectLabel(it)
                    "adventure" -> viewBind.lvExperience.deselectLabel(it)
                    "zodiac" -> viewBind.lvZodiac.deselectLabel(it)
                    "traits" -> viewBind.lvTrait.deselectLabel(it)
                }
            }
        }
        // Added on the first strip tap and kept for the activity's lifetime. It treats a gap of
        // more than 70dp between the root height and the visible frame as an open keyboard. For
        // example, a 2000px root with a 1200px visible frame leaves 800px, so the editor and
        // overlay are shown. A smaller gap hides them and clears the text.
        if (!isKeyboardListenerAdded) {
            isKeyboardListenerAdded = true
            window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
                val r = Rect()
                viewBind.edRoot.getWindowVisibleDisplayFrame(r)
                val screenHeight: Int = viewBind.edRoot.rootView.height
                val heightDiff: Int = screenHeight - r.height()
                if (heightDiff <= getDp(70f)) {
                    viewBind.edRoot.makeGone()
                    viewBind.etLabel.text?.clear()
                    viewBind.flMark.makeGone()
                } else {
                    viewBind.flMark.makeVisible()
                    viewBind.edRoot.makeVisible()
                }
            }
        }
    }

    /**
     * Resets the editor when the page loses focus, so it doesn't return with stale text or a
     * stranded overlay.
     */
    override fun onPause() {
        super.onPause()
        viewBind.edRoot.makeGone()
        viewBind.etLabel.text?.clear()
        viewBind.etLabel.hideKeyboard()
        viewBind.flMark.makeGone()
    }


    /**
     * Loading stays on screen until a callback in `loadTagListData` dismisses it or replaces the
     * page.
     */
    override fun initView(savedInstanceState: Bundle?) {
        showLoading()
        if (isCreate) {
            viewBind.ivBack.makeGone()
            viewBind.ivFinish.text = getString(R.string.next_step)
        } else {
            viewBind.ivBack.makeVisible()
            viewBind.ivFinish.text = getString(R.string.finish)
        }
    }
}
