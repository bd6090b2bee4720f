/*
 * Builds a chat input bar that switches between typed text, hold-to-talk voice and an
 * emoji/sticker panel, and reports user actions outward through host callbacks and an
 * IOutChangeListener. The fields currentStatus and lastStatus record which mode is showing and
 * which mode to return to. Button clicks, keyboard show and hide notifications, and the public
 * show and close methods all move these two fields together. Emoji and sticker picks collect in
 * emojiMap, fed by AvatarViewModel's pair flow, and are sent as one batch; the IOutSendCallback
 * results then clear the text or the map. bindLifecycle must be called with a Fragment to wire up
 * the LiveData observers, the view model and the sticker pager; until then avatarModel is null and
 * its flows are skipped.
 */
package com.zenbenex.zhuamali.conversation.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.Editable
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import coil.load
import com.hjq.permissions.XXPermissions
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.InputStatus
import com.zenbenex.zhuamali.conversation.adapter.ChatToolsInputAdapter
import com.zenbenex.zhuamali.conversation.getConversationDetailManager
import com.zenbenex.zhuamali.databinding.LayoutInputBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.runOnUiThread
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.grouptool.bean.ActivityTool
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.bean.activityType
import com.zenbenex.zhuamali.im.AudioRecordHepler
import com.zenbenex.zhuamali.im.AudioRecordListener
import com.zenbenex.zhuamali.im.KeyboardListener
import com.zenbenex.zhuamali.im.bean.MentionedInfoBean
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.MaterialSticker
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.helper.createConversationTabs
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.utils.AlbumSelectUtil
import com.zenbenex.zhuamali.utils.TextWatcherAdapter
import com.zenbenex.zhuamali.utils.permission.PermissionHelper
import com.zenbenex.zhuamali.utils.permission.getPermissionHelper
import com.zenbenex.zhuamali.utils.showToast
import com.zenbenex.zhuamali.widget.SpacingDecoration
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements KeyboardListener so the host can forward soft keyboard height changes, and
 * IOutSendCallback so the host can report whether each text, emoji or voice send succeeded.
 */
class InputViewBackup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KeyboardListener, IOutSendCallback {

    /**
     * True while a recording finger has slid outside vInput, and on release this chooses cancel
     * instead of stop. Its observer reacts only while voice mode is on.
     */
    private val isMoveOutside = MutableLiveData<Boolean>(false)
    /**
     * Voice mode flag. Its observer swaps the text field for the hold-to-talk area, and the
     * recorder callbacks set it back to true after a failure, a too-short clip or a timeout, so
     * the bar stays in voice mode.
     */
    internal val isEnabledVoice = MutableLiveData<Boolean>(false)
    internal lateinit var binding: LayoutInputBinding
    /**
     * Non-null only between bindLifecycle and the fragment's onDestroy; bindLifecycle returns
     * early while it is set.
     */
    private var fragment: Fragment? = null
    internal var avatarModel: AvatarViewModel? = null
    /**
     * Main-thread coroutine scope used to emit sticker status and to collect the pair flow;
     * onDestroy cancels only pairJob.
     */
    private val scope by lazy { MainScope() }
    /**
     * Collector of updatePairFlow started in initLifecycleObserve, kept so onDestroy can cancel
     * it.
     */
    private var pairJob: Job? = null

    // 当前输入状态
    private var currentStatus: InputStatus = InputStatus.NONE

    // 上一次的输入状态
    private var lastStatus: InputStatus = InputStatus.NONE
    /**
     * Whether the last updateTools call had a non-empty list; showTools and the enable toggle
     * check it before revealing flTopContainer.
     */
    private var hasTools = false
    /**
     * Set from ACTION_DOWN with permission granted until UP or CANCEL. While it is true, the
     * switch, emoji and picture buttons ignore clicks.
     */
    private var isRecording = false

    // 键盘高度（已加上 8dp 底部间距）
    private var keyBoardHeight = 0

    /**
     * Set when a sticker is staged or replaced by the removal placeholder, and cleared only by a
     * successful emoji send.
     */
    var hasStickerChange = false
    /**
     * The setter calls onInputEnableChange with the old value before storing the new one, so that
     * method can compare the two. Example: going from false to true shows clInput, and also the
     * tool row if hasTools is set.
     */
    var inputEnable = true
        set(value) {
            onInputEnableChange(value, field)
            field = value
        }

    /**
     * When false, the text watcher skips both the '@' detection and the mention-range bookkeeping
     * in whenDelText.
     */
    var atEnable = true

    /**
     * Pending picks keyed by tab, so each tab holds at most one item and a new pick replaces the
     * old one. When the map becomes empty, the send button is disabled.
     */
    internal val emojiMap by lazy {
        ArrayMap<TabType, ITabMaterialBean>()
    }

    private var audioRecordHelper: AudioRecordHepler? = null

    /**
     * Host callbacks assigned by the setOn methods below; each is invoked only if it has been set.
     */
    private var onTextChange: ((String) -> Unit)? = null
    private var onBoardUp: (() -> Unit)? = null
    /**
     * Receives (shown, tab): true when the keyboard, emoji panel or a recording opens, and false
     * when it closes.
     */
    private var onInputStatusChange: ((Boolean, TabType) -> Unit)? = null
    private var onTabClick: ((TabType) -> Unit)? = null
    private var onToolsClick: ((ActivityType?) -> Unit)? = null
    private var onAt: (() -> Unit)? = null
    private var onAtDelete: ((String) -> Unit)? = null
    private var onTouch: (() -> Unit)? = null
    private val toolsAdapter by lazy { ChatToolsInputAdapter() }

    /**
     * Receives outgoing text, image paths, voice clips and the emoji batch; while it is null,
     * nothing is forwarded.
     */
    private var changeListener: IOutChangeListener? = null

    /**
     * onTextSend clears this flag before it empties the field, so the resulting afterTextChanged
     * call is not reported to onTextChange; the watcher then sets the flag back to true at once.
     */
    private var postText = true

    /**
     * Looks up the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection and
     * invokes it with a null receiver. Because attachToParent is false, the root is added here
     * explicitly before the views and listeners are set up.
     */
    init {
        val method =
            LayoutInputBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
        binding = method.invoke(null, LayoutInflater.from(context), this, false) as LayoutInputBinding
        addView(binding.root)
        initView()
        initListener()
    }

    /**
     * Replaces the tool list. With updateUnread, the unread flags of the current items are first
     * copied onto matching new items, so badges survive a refresh. The row is shown only when the
     * list is non-empty and neither the keyboard nor the emoji panel is up.
     */
    fun updateTools(
        tools: List<ActivityTool>?,
        updateUnread: Boolean = false
    ) {
        if (updateUnread) {
            updateToolsTips(tools, toolsAdapter.items)
        }
        binding.flTopContainer.isVisible = !tools.isNullOrEmpty() && !isShowBoard()
        hasTools = !tools.isNullOrEmpty()
        toolsAdapter.submitList(tools)
    }

    /**
     * Marks the first tool whose activityType equals type as unread and redraws the whole list. A
     * null type does nothing, while an unmatched type still triggers the full redraw.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateToolsTips(type: String?) {
        type ?: return
        toolsAdapter.items.firstOrNull {
            it.activityType == type
        }?.let {
            it.hasUnread = true
        }
        toolsAdapter.notifyDataSetChanged()
    }

    /**
     * Copies hasUnread from the old item with the same activityType onto each new item; new items
     * with no match keep their own flag. Returns at once if either list is empty.
     */
    private fun updateToolsTips(
        newList: List<ActivityTool>?,
        oldList: List<ActivityTool>
    ) {
        if (newList.isNullOrEmpty() || oldList.isEmpty()) {
            return
        }
        newList.forEach { tool ->
            val findTool = oldList.firstOrNull {
                it.activityType == tool.activityType
            } ?: return@forEach
            tool.hasUnread = findTool.hasUnread
        }

    }

    fun setOnOutChangeListener(changeListener: IOutChangeListener) {
        this.changeListener = changeListener
    }

    /**
     * Stages the sticker under the STICKER key and enables the send button.
     */
    fun updateSticker(resourceId: String) {
        hasStickerChange = true
        // The latest sticker replaces a staged one or the removal placeholder.
        emojiMap[TabType.STICKER] = MaterialSticker(resourceId = resourceId)
        binding.vpAvatar.onSendEnable(true)
    }

    /**
     * 假删除，仅移除暂存的贴纸
     */
    fun removeStickerTemp(resourceId: String) {
        emojiMap.remove(TabType.STICKER)
        // Send stays enabled while other tabs still hold staged picks.
        if (emojiMap.isEmpty()) {
            binding.vpAvatar.onSendEnable(false)
        }
    }

    /**
     * 删除，以空贴纸占位并允许发送
     */
    fun removeStickerOld(resourceId: String) {
        hasStickerChange = true
        // An empty MaterialSticker stands for removal, and keeping it in the map makes the next
        // emoji batch carry it.
        emojiMap[TabType.STICKER] = MaterialSticker()
        binding.vpAvatar.onSendEnable(true)
    }

    /**
     * Requests READ_MEDIA_IMAGES and then opens the album. Each picked item contributes its
     * compressed path if it was compressed, otherwise its real path. A cancel or an empty result
     * forwards nothing.
     */
    private fun checkAndSelectPic() {
        val permissionHelper: PermissionHelper = getPermissionHelper()
        permissionHelper.requestPermission(Manifest.permission.READ_MEDIA_IMAGES) {
            AlbumSelectUtil.instance.openImAlbum(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (!result.isNullOrEmpty()) {
                        changeListener?.onImageChange(
                            result.map {
                                if (it.isCompressed) it.compressPath else it.realPath
                            },
                            0
                        )
                    }
                }
            })
        }
    }

    /**
     * Hides the emoji pager and emits (STICKER, false) on the view model's status flow. With clear
     * set, it also drops every staged pick and disables send; showBoardFromEmoji passes false to
     * keep the picks while switching to the keyboard.
     */
    private fun hideEmojiBoardHide(clear: Boolean = true) {
        scope.launch {
            avatarModel?.updateStickerStatus?.emit(Pair(TabType.STICKER,false))
        }
        if (clear) {
            binding.vpAvatar.onHide()
            emojiMap.clear()
            binding.vpAvatar.onSendEnable(false)
        }
        binding.vpAvatar.makeGone()
    }

    private fun hideTools() {
        binding.flTopContainer.makeGone()
    }

    /**
     * The coordinates come from vInput's own touch listener, so they are relative to that view; a
     * point on the edge counts as inside. Example: with a width of 300, x 300 is inside and x 301
     * is outside.
     */
    private fun inInputView(x: Float, y: Float): Boolean {
        return x >= 0 && x <= binding.vInput.width && y >= 0 && y <= binding.vInput.height
    }

    private fun initAt() {
        binding.etInput.addTextChangedListener(object : TextWatcherAdapter() {
            // Marks the send icon as selected for any non-empty text, then forwards the text
            // unless the change came from the clear in onTextSend.
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                binding.ivSend.isSelected = text.isNotEmpty()
                if (!postText) {
                    postText = true
                    return
                }
                onTextChange?.invoke(text)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!atEnable) return
                // A count of 1 means a single character was inserted, and only then is it checked
                // for '@'. When it is an '@', the keyboard is closed, the one character before the
                // cursor is deleted and onAt lets the host choose a member.
                if (count == 1 && s.isNotNullOrEmpty()) {
                    val char = s.toString()[start]
                    val selectionStart = binding.etInput.selectionStart
                    if (char == '@') {
                        closeKeyboard()
                        binding.etInput.text?.delete(selectionStart - 1, selectionStart)
                        onAt?.invoke()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (!atEnable) return
                // Before an edit inside the existing text, whenDelText receives the start, the end
                // of the replaced range and the net length change. Example: replacing 2 characters
                // with 5 at start 4 passes 4, 6 and 3.
                if (start < (binding.etInput.text?.length.orDefault())) {
                    binding.etInput.whenDelText(start, start + count, after - count)
                }
            }

        })
        // Forwards the id the field reports when an edit removes a mention.
        binding.etInput.onAitDeleteListener { memberId ->
            onAtDelete?.invoke(memberId)
        }
    }

    /**
     * Binds the LiveData observers to the fragment's lifecycle and starts the collector that
     * merges view-model picks into emojiMap.
     */
    private fun initLifecycleObserve(fragment: Fragment) {
        isEnabledVoice.observe(fragment) {
            // Voice on: the hold-to-talk area replaces the text field and the switch button shows
            // the keyboard icon. Voice off: the text field returns and vInput is hidden.
            binding.vpAvatar.onVoiceEnable(it)
            if (it) {
                binding.ivSwitchExpression.setImageResource(R.drawable.ic_appointment_keyboard)
                binding.tvVoiceCancel.makeGone()
                binding.icVoiceCancel.makeGone()
                binding.tvVoice.makeVisible()
                binding.etInput.makeGone()
                binding.vInput.makeVisible()
                binding.tvVoiceCancel.text = getString(R.string.release_send)
                binding.vInput.setBackgroundResource(R.drawable.bg_ffffff_50)
            } else {
                binding.ivSwitchExpression.setImageResource(R.drawable.icon_appointment_voice)
                binding.tvVoiceCancel.makeGone()
                binding.icVoiceCancel.makeGone()
                binding.icVoiceCancel.load("file:///android_asset/gif/ic_voice_g.gif")
                binding.tvVoice.makeGone()
                binding.etInput.makeVisible()
                binding.vInput.makeInVisible()
            }
        }
        isMoveOutside.observe(fragment) {
            // Changes to the outside-drag flag are ignored unless voice mode is on. True shows the
            // swipe-to-cancel hint with its background, and false shows the release-to-send hint.
            if (isEnabledVoice.value == false) {
                return@observe
            }
            if (it) {
                binding.tvVoiceCancel.text = getString(R.string.Swipe_up_to_cancel)
                binding.vInput.setBackgroundResource(R.drawable.bg_ff4e4e_50)
            } else {
                binding.tvVoiceCancel.text = getString(R.string.release_send)
                binding.vInput.setBackgroundResource(R.drawable.bg_ffffff_30_50)
            }
        }
        pairJob = scope.launch {
            // Each (tab, item) pair from the view model replaces that tab's staged pick and
            // enables send.
            avatarModel?.updatePairFlow?.collectLatest {
                emojiMap[it.first] = it.second
                binding.vpAvatar.onSendEnable(true)
            }
        }
    }


    /**
     * Wires every control. Clicks on the switch, emoji and picture buttons are dropped while a
     * recording is in progress.
     */
    private fun initListener() {
        initRecordListener()
        binding.vpAvatar.setOnTabClickListener {
            onTabClick?.invoke(it)
            // BOARD_SWITCH leaves the panel for the keyboard or for the previous mode, and SEND
            // emits the staged batch.
            if (it == TabType.BOARD_SWITCH) {
                showBoardFromEmoji()
            } else if (it == TabType.SEND) {
                sendEmoji()
            }
        }
        binding.ivSwitchExpression.setOnSafeClickListener {
            if (isRecording) {
                return@setOnSafeClickListener
            }
            // Voice to text sets TEXT and opens the keyboard. Any other mode to voice hides the
            // keyboard first and flips voice mode 100 ms later. Both branches toggle
            // isEnabledVoice rather than set it, so they rely on the flag being in step with
            // currentStatus.
            if (currentStatus == InputStatus.VOICE) {
                currentStatus = InputStatus.TEXT
                lastStatus = currentStatus
                showTextFromVoice()
                isEnabledVoice.value = isEnabledVoice.value?.not()
            } else {
                // Only a switch away from TEXT reports the keyboard as closed (false, MSG).
                if (currentStatus == InputStatus.TEXT) {
                    onInputStatusChange?.invoke(false, TabType.MSG)
                }
                currentStatus = InputStatus.VOICE
                lastStatus = currentStatus
                showVoiceFromText()
                postDelayed({
                    isEnabledVoice.value = isEnabledVoice.value?.not()
                }, 100)
            }
        }
        // Opens the emoji panel on the EXPRESS tab in place of the input row. lastStatus is left
        // unchanged, so showBoardFromEmoji and closeKeyboard can return to it.
        binding.ivEmoji.setOnSafeClickListener {
            if (isRecording) {
                return@setOnSafeClickListener
            }
            hideTools()
            binding.etInput.hideKeyboard()
            binding.clInput.makeGone()
            binding.vpAvatar.setCurrentItem(TabType.EXPRESS)
            binding.vpAvatar.makeVisible()
            binding.vpAvatar.alpha = 1f
            currentStatus = InputStatus.EMOJI
            onBoardUp?.invoke()
            onInputStatusChange?.invoke(true, TabType.EXPRESS)
        }
        binding.ivPic.setOnSafeClickListener {
            if (isRecording) {
                return@setOnSafeClickListener
            }
            closeKeyboard()
            checkAndSelectPic()
        }
        // Tapping the field from any other mode restores focusability, sets TEXT and opens the
        // keyboard; in TEXT the tap does nothing further here.
        binding.etInput.setOnSafeClickListener {
            if (currentStatus == InputStatus.TEXT) {
                return@setOnSafeClickListener
            }
            hideTools()
            inputRequestFocus()
            currentStatus = InputStatus.TEXT
            binding.etInput.showKeyboard()
        }
        initAt()
        binding.ivSend.setOnSafeClickListener {
            onClickSend()
        }
        // Each page change emits whether the sticker tab is now the visible page.
        binding.vpAvatar.onPageChangeListener {
            scope.launch {
                avatarModel?.updateStickerStatus?.emit(Pair(TabType.STICKER,it==TabType.STICKER))
            }
        }
        initRecordView()
        initToolsListener()
    }

    /**
     * The UI and LiveData writes in these callbacks go through runOnUiThread, since LiveData's
     * setValue must run on the main thread. onRecordStop only forwards the clip and its duration
     * to the listener.
     */
    private fun initRecordListener() {
        audioRecordHelper = AudioRecordHepler(object : AudioRecordListener {
            override fun onRecordFail() {
                runOnUiThread {
                    // Setting the flag to true again re-runs the voice observer, which hides the
                    // recording indicator and shows the hold-to-talk text.
                    isEnabledVoice.value = true
                }
            }

            override fun onRecordShort() {
                showToast(getStrRes(R.string.talking_time_is_too_short))
                runOnUiThread {
                    isEnabledVoice.value = true
                }
            }

            // Swaps the hold-to-talk label for the recording hint and the animated icon.
            override fun onRecordStart() {
                runOnUiThread {
                    binding.tvVoiceCancel.text =
                        getString(R.string.release_send)
                    binding.vInput.setBackgroundResource(R.drawable.bg_ffffff_30_50)
                    binding.tvVoiceCancel.makeVisible()
                    binding.icVoiceCancel.makeVisible()
                    binding.icVoiceCancel.load("file:///android_asset/gif/ic_voice_g.gif")
                    binding.tvVoice.makeGone()
                }
            }

            override fun onRecordStop(path: Uri?, time: Int) {
                changeListener?.onVoiceChange(path, time)
            }

            override fun onRecordTimeOut() {
                runOnUiThread {
                    isEnabledVoice.value = true
                }
            }
        }, context)
    }

    /**
     * Hold-to-talk gesture. Down starts a recording; up stops it, or cancels it if the finger
     * ended outside vInput; cancel always discards it; move tracks whether the finger is outside.
     * Returning true claims the whole gesture, and when voice is off the touch is declined.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initRecordView() {
        binding.vInput.setOnTouchListener { _, event ->
            if (isEnabledVoice.value == false) {
                return@setOnTouchListener false
            }
            val x = event.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isRecording = true
                    // Without RECORD_AUDIO, the permission is requested and the gesture is
                    // declined, so this press records nothing and the user must press again after
                    // granting.
                    if (XXPermissions.isGranted(
                            binding.vInput.context,
                            Manifest.permission.RECORD_AUDIO
                        )
                            .not()
                    ) {
                        getPermissionHelper().requestPermission(Manifest.permission.RECORD_AUDIO)
                        isRecording = false
                        return@setOnTouchListener false
                    }
                    hideTools()
                    onInputStatusChange?.invoke(true, TabType.AUDIO)
                    audioRecordHelper?.startRecord()
                }

                MotionEvent.ACTION_UP -> {
                    isRecording = false
                    // After either path, the flags reset and the voice observer restores the idle
                    // hold-to-talk view and the tool row.
                    if (isMoveOutside.value == true) {
                        audioRecordHelper?.cancelRecord()
                        onInputStatusChange?.invoke(false, TabType.AUDIO)
                    } else {
                        audioRecordHelper?.stopRecord()
                    }
                    isMoveOutside.value = false
                    isEnabledVoice.value = true
                    showTools()
                }

                MotionEvent.ACTION_CANCEL -> {
                    isRecording = false
                    audioRecordHelper?.cancelRecord()
                    onInputStatusChange?.invoke(false, TabType.AUDIO)
                    isMoveOutside.value = false
                    isEnabledVoice.value = true
                    showTools()
                }

                MotionEvent.ACTION_MOVE -> {
                    // The flag flips only when the finger crosses the edge, so its observer runs
                    // once per crossing rather than on every move event.
                    if (inInputView(x, y)) {
                        if (isMoveOutside.value == true) {
                            isMoveOutside.value = isMoveOutside.value?.not()
                        }
                    } else {
                        if (isMoveOutside.value == false) {
                            isMoveOutside.value = isMoveOutside.value?.not()
                        }
                    }
                }
            }
            return@setOnTouchListener true
        }
    }

    /**
     * Converts the tapped tool's activityType string to an ActivityType; a null type is passed as
     * an empty string.
     */
    private fun initToolsListener() {
        toolsAdapter.setOnItemClickListener { _, _, position ->
            val tool = toolsAdapter.getItem(position) ?: return@setOnItemClickListener
            onToolsClick?.invoke(activityType(tool.activityType ?: ""))
        }
    }

    /**
     * Caps the input at 2000 characters and builds the horizontal tool row inside flTopContainer,
     * with 16dp side margins and 5dp item spacing and item animations switched off.
     */
    private fun initView() {
        binding.etInput.addLengthFilter(2000)
        val recyclerView = RecyclerView(context)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.leftMargin = 16.getDp()
        layoutParams.rightMargin = 16.getDp()
        recyclerView.clipChildren = false
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(SpacingDecoration(5.getDp()))
        recyclerView.itemAnimator = null
        recyclerView.adapter = toolsAdapter
        binding.flTopContainer.addView(recyclerView, layoutParams)
    }

    /**
     * Makes the field unfocusable. inputRequestFocus reverses this, and every showKeyboard call in
     * this class comes right after it.
     */
    private fun inputCloseFocus() {
        binding.etInput.isFocusable = false
        binding.etInput.isFocusableInTouchMode = false
    }

    private fun inputRequestFocus() {
        binding.etInput.makeVisible()
        binding.etInput.isFocusable = true
        binding.etInput.isFocusableInTouchMode = true
        binding.etInput.requestFocus()
        val text = binding.etInput.text.toString()
        // Moves the cursor to the end of the existing text. Example: the draft "hello" puts the
        // cursor at 5.
        if (text.isNotEmpty()) {
            binding.etInput.setSelection(text.length)
            binding.etInput.requestLayout()
        }
    }

    /**
     * Blank text, including whitespace only, shows a toast. Otherwise the text goes to the
     * listener, and the field is cleared only when onTextSend reports success.
     */
    private fun onClickSend() {
        val text = binding.etInput.text.toString()
        if (text.isBlank()) {
            showToast(getStrRes(R.string.message_content_cannot_be_empty))
            return
        }
        changeListener?.onTextChange(text)
    }

    /**
     * Does nothing when the value is unchanged. Disabling hides the input row and the tools, shows
     * the ban view and discards typed text. Enabling restores the input row, and the tools only if
     * hasTools is set.
     */
    private fun onInputEnableChange(value: Boolean, field: Boolean) {
        if (value == field) {
            return
        }
        if (value) {
            binding.clInput.makeVisible()
            binding.llInputBan.makeGone()
            if (hasTools) {
                binding.flTopContainer.makeVisible()
            }
        } else {
            binding.clInput.makeGone()
            binding.llInputBan.makeVisible()
            binding.etInput.text?.clear()
            binding.flTopContainer.makeGone()
        }
    }

    /**
     * 发送全部表情
     */
    private fun sendEmoji() {
        // Sends the whole map at once; the map is cleared only by onEmojiSend after a successful
        // send.
        if (emojiMap.isEmpty()) {
            return
        }
        changeListener?.onEmojiChange(emojiMap)
    }

    /**
     * Leaves the emoji panel. From TEXT or NONE, it opens the keyboard and keeps the staged picks,
     * sizing the bottom space to the last keyboard height or, if no keyboard has been seen yet, to
     * the panel's height (keyBoardHeight 0 with a 280 px panel gives 280). Otherwise it clears the
     * picks, restores lastStatus and shows the row again after 100 ms.
     */
    private fun showBoardFromEmoji() {
        binding.vpAvatar.alpha = 0f
        if (lastStatus == InputStatus.TEXT || lastStatus == InputStatus.NONE) {
            hideTools()
            inputRequestFocus()
            updateBottomHeight(if (keyBoardHeight == 0) binding.vpAvatar.height else keyBoardHeight)
            binding.ivSend.makeVisible()
            binding.clInput.makeVisible()
            binding.etInput.showKeyboard()
            hideEmojiBoardHide(false)
            lastStatus = InputStatus.TEXT
            currentStatus = InputStatus.TEXT
        } else {
            hideEmojiBoardHide()
            postDelayed({
                binding.clInput.makeVisible()
                showTools()
            }, 100)
            currentStatus = lastStatus
            onInputStatusChange?.invoke(false, TabType.EXPRESS)
        }
    }

    private fun showTextFromVoice() {
        hideTools()
        binding.tvVoice.makeGone()
        inputRequestFocus()
        binding.etInput.showKeyboard()
    }

    private fun showTools() {
        if (hasTools.not()) {
            return
        }
        binding.flTopContainer.makeVisible()
    }

    /**
     * Hides the keyboard first; the hold-to-talk text and the tool row appear 100 ms later, and
     * staged picks are cleared.
     */
    private fun showVoiceFromText() {
        binding.etInput.hideKeyboard()
        postDelayed({
            binding.tvVoice.makeVisible()
            showTools()
        }, 100)
        hideEmojiBoardHide()
    }

    /**
     * Heights at or below 8.getDp() are raised to it. Example: if 8.getDp() is 24, then 10 becomes
     * 24 and 900 stays 900.
     */
    private fun updateBottomHeight(height: Int) {
        val bottomView = binding.bottomSpace
        val layoutParams = bottomView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = if (height > 8.getDp()) {
            height
        } else {
            8.getDp()
        }
        bottomView.layoutParams = layoutParams
    }

    /**
     * Appends a mention of the friend at the end of the text, then shows the keyboard from
     * whatever mode is active. TEXT and NONE open it directly. EMOJI goes through
     * showBoardFromEmoji, first turning voice off and resetting lastStatus if the panel was opened
     * from voice. VOICE simulates a tap on the switch button.
     */
    fun atFriendByLongClick(friend: Friend) {
        binding.etInput.setSelection(binding.etInput.text?.length.orDefault())
        binding.etInput.insertText(friend)
        if (currentStatus == InputStatus.NONE || currentStatus == InputStatus.TEXT) {
            inputRequestFocus()
            binding.etInput.showKeyboard()
            currentStatus = InputStatus.TEXT
            lastStatus = InputStatus.TEXT
        } else if (currentStatus == InputStatus.EMOJI && lastStatus != InputStatus.VOICE) {
            showBoardFromEmoji()
        } else if (currentStatus == InputStatus.EMOJI) {
            isEnabledVoice.postValue(false)
            lastStatus = InputStatus.NONE
            showBoardFromEmoji()
        } else if (currentStatus == InputStatus.VOICE) {
            binding.ivSwitchExpression.callOnClick()
        }
    }

    /**
     * Later calls return early until onDestroy clears the stored fragment. The view model comes
     * from the activity when the fragment is attached, so it is shared with other fragments of
     * that activity. On destroy, the pair collector is cancelled and the model reference is
     * dropped.
     */
    fun bindLifecycle(fragment: Fragment) {
        if (this.fragment != null) {
            return
        }
        avatarModel = ViewModelProvider(
            fragment.activity ?: fragment
        ).get(AvatarViewModel::class.java)
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                pairJob?.cancel()
                pairJob = null
                this@InputViewBackup.fragment = null
                avatarModel = null
            }
        })
        this.fragment = fragment
        binding.vpAvatar.bindLifecycle(fragment.childFragmentManager)
        binding.vpAvatar.setData(createConversationTabs())
        initLifecycleObserve(fragment)
    }

    /**
     * Clears the unread flag on the first tool of this type, redraws only that row and returns.
     */
    fun clearUnread(type: String?) {
        type ?: return
        val findTool = toolsAdapter.items
        if (findTool.isNullOrEmpty()) {
            return
        }
        findTool.forEachIndexed { index, activityTool ->
            if (activityTool.activityType == type) {
                activityTool.hasUnread = false
                toolsAdapter.notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * Hides the keyboard and the emoji panel and drops staged picks. If TEXT was current or saved,
     * both statuses become NONE; otherwise currentStatus falls back to lastStatus, for example
     * VOICE after a panel opened from voice. Ignored while input is disabled.
     */
    fun closeKeyboard() {
        if (inputEnable.not()) {
            return
        }
        binding.etInput.hideKeyboard()
        hideEmojiBoardHide()
        if (currentStatus == InputStatus.EMOJI) {
            onInputStatusChange?.invoke(false, TabType.EXPRESS)
        }
        if (lastStatus == InputStatus.TEXT || currentStatus == InputStatus.TEXT) {
            lastStatus = InputStatus.NONE
            currentStatus = InputStatus.NONE
            inputCloseFocus()
        }

        currentStatus = lastStatus
        binding.clInput.makeVisible()
        showTools()
    }

    /**
     * Dispatches the event first, then after each UP or CANCEL posts onTouch so that it runs after
     * the touch has been handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val handle = super.dispatchTouchEvent(ev)
        if ((ev != null && ev.action == MotionEvent.ACTION_UP) || (ev?.action == MotionEvent.ACTION_CANCEL)) {
            post {
                onTouch?.invoke()
            }
        }
        return handle
    }

    fun getAtFriends(): List<String> {
        return binding.etInput.getUploadUser()
    }

    /**
     * Converts each mention range to its upload text, display name, start and length; for example,
     * a range from 3 to 8 gives length 5. A null or empty range list gives an empty list.
     */
    fun getRangeList(): List<MentionedInfoBean> {
        return binding.etInput.mRangeManager
            ?.takeIf { it.isNotEmpty() }
            ?.map {
                MentionedInfoBean(
                    it.uploadFormatText,
                    it.showName, it.from, it.to - it.from
                )
            } ?: emptyList()
    }

    fun getTextDraft(): String {
        return binding.etInput.text.toString()
    }

    fun hasAt(): Boolean {
        return binding.etInput.mRangeManager.isNullOrEmpty().not()
    }

    /**
     * True while keyboard text entry or the emoji panel is active; VOICE and NONE count as closed.
     */
    fun isShowBoard(): Boolean {
        return currentStatus == InputStatus.TEXT || currentStatus == InputStatus.EMOJI
    }

    fun isShowEmojiBoard(): Boolean {
        return currentStatus == InputStatus.EMOJI
    }

    fun isShowTextBoard(): Boolean {
        return currentStatus == InputStatus.TEXT
    }

    /**
     * On success, clears staged picks and the sticker-change flag, disables send and closes
     * everything. On failure, the picks stay staged.
     */
    override fun onEmojiSend(result: Boolean) {
        if (result.not()) {
            return
        }
        emojiMap.clear()
        hasStickerChange = false
        binding.vpAvatar.onSendEnable(false)
        binding.vpAvatar.onHide()
        closeKeyboard()
    }

    override fun onImageSend(result: Boolean) {

    }


    /**
     * Drops focus and the send button. If TEXT or NONE was current, both statuses reset and the
     * keyboard is reported as closed; EMOJI and VOICE keep their status. The bottom space shrinks
     * back to 8dp.
     */
    override fun onKeyBoardHide() {
        inputCloseFocus()
        binding.ivSend.makeGone()
        if (currentStatus == InputStatus.TEXT || currentStatus == InputStatus.NONE) {
            lastStatus = InputStatus.NONE
            currentStatus = InputStatus.NONE
            showTools()
            onInputStatusChange?.invoke(false, TabType.MSG)
        }
        updateBottomHeight(8.getDp())
    }

    /**
     * Stores the keyboard height plus 8dp for later use by showBoardFromEmoji and pads the bottom
     * by that amount; for example, 800 px plus an 8dp of 24 px gives 824. The posted callbacks run
     * after this layout pass, and non-empty text is sent to onTextChange again.
     */
    override fun onKeyBoardShow(keyBoardHeight: Int, totalBottom: Int) {
        binding.ivSend.makeVisible()
        this.keyBoardHeight = 8.getDp() + keyBoardHeight
        updateBottomHeight(this.keyBoardHeight)
        post {
            onBoardUp?.invoke()
            onInputStatusChange?.invoke(true, TabType.MSG)
            if (binding.etInput.text.toString().isNotEmpty()) {
                onTextChange?.invoke(binding.etInput.text.toString())
            }
        }
    }

    /**
     * Ignores failure. On success, postText is cleared first so the clear below is not reported
     * through onTextChange.
     */
    override fun onTextSend(result: Boolean) {
        if (result.not()) {
            return
        }
        postText = false
        binding.etInput.text?.clear()
    }

    /**
     * Reports the recording as closed whatever the result.
     */
    override fun onVoiceSend(result: Boolean) {
        onInputStatusChange?.invoke(false, TabType.AUDIO)
    }

    fun setOnAtDeleteListener(onAtDelete: (String) -> Unit) {
        this.onAtDelete = onAtDelete
    }

    fun setOnAtListener(onAt: () -> Unit) {
        this.onAt = onAt
    }

    fun setOnEmojiTabClickListener(onTabClick: (TabType) -> Unit) {
        this.onTabClick = onTabClick
    }

    fun setOnInputStatusChange(onChange: (Boolean, TabType) -> Unit) {
        onInputStatusChange = onChange

    }

    fun setOnInputTextChange(onTextChange: (String) -> Unit) {
        this.onTextChange = onTextChange
    }

    fun setOnInputTouchListener(onTouch: () -> Unit) {
        this.onTouch = onTouch
    }

    fun setOnKeyBoardUpListener(onBoardUp: () -> Unit) {
        this.onBoardUp = onBoardUp
    }

    fun setOnToolsClickListener(onToolsClick: (ActivityType?) -> Unit) {
        this.onToolsClick = onToolsClick
    }

    /**
     * Inserts each friend in list order through insertText, then focuses the field and opens the
     * keyboard without changing currentStatus.
     */
    fun setSelectedAtFriend(friend: List<Friend>) {
        friend.forEach {
            binding.etInput.insertText(it)
        }
        inputRequestFocus()
        binding.etInput.showKeyboard()
    }

    fun setTextDraft(
        content: String,
        targetId: String
    ) {
        val uploadDraft = getConversationDetailManager().getDraft(targetId)
        if (!uploadDraft.isNullOrEmpty()) {
            var lastPos = 0
            uploadDraft.forEach { upload ->
                if (lastPos < upload.location) {
                    val subSequence = content.subSequence(lastPos, upload.location)
                    binding.etInput.addText(subSequence)
                    binding.etInput.setSelection(binding.etInput.text?.length.orDefault())
                }
                // Entries that would run past the end of content are skipped, and lastPos does not
                // advance past them.
                if (upload.location < content.length && (upload.location + upload.length <= content.length)) {
                    binding.etInput.insertText(upload.fakeFriend())
                    binding.etInput.setSelection(binding.etInput.text?.length.orDefault())
                    lastPos = upload.location + upload.length
                }
            }
            if (lastPos < content.length) {
                binding.etInput.addText(content.subSequence(lastPos, content.length))
            }
            hideTools()
        } else {
            hideTools()
            binding.etInput.setText(content)
        }
        // Either way, the field ends in TEXT status with focus and the keyboard up.
        inputRequestFocus()
        lastStatus = InputStatus.TEXT
        currentStatus = InputStatus.TEXT
        binding.etInput.showKeyboard()
    }

    /**
     * Works like the emoji button but opens the given tab, and it is not blocked while a recording
     * is in progress.
     */
    fun showEmojiBoard(tabType: TabType) {
        hideTools()
        binding.etInput.hideKeyboard()
        binding.clInput.makeGone()
        binding.vpAvatar.makeVisible()
        binding.vpAvatar.alpha = 1f
        currentStatus = InputStatus.EMOJI
        binding.vpAvatar.setCurrentItem(tabType)
        onBoardUp?.invoke()
        onInputStatusChange?.invoke(true, TabType.EXPRESS)
    }

    /**
     * Acts only from TEXT or NONE; in EMOJI or VOICE it does nothing.
     */
    fun showTextBoard() {
        if (currentStatus == InputStatus.TEXT || currentStatus == InputStatus.NONE) {
            hideTools()
            inputRequestFocus()
            binding.etInput.showKeyboard()
            lastStatus = InputStatus.TEXT
            currentStatus = InputStatus.TEXT
        }
    }
}
