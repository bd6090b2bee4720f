/*
 * A chat input bar that switches between the text keyboard, an emoji and sticker board,
 * hold-to-talk voice recording and a horizontal tools strip. currentStatus holds the visible mode,
 * and lastStatus holds the mode to return to when the emoji board closes. Keyboard height arrives
 * through KeyboardListener and resizes bottomSpace. bindLifecycle must be called once with a
 * Fragment before the voice observers and the view model flow do anything. Input goes out through
 * IOutChangeListener and the setter callbacks, and the host reports each send result back through
 * the IOutSendCallback methods, which clear the text or the staged items.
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
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.hjq.permissions.XXPermissions
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.InputStatus
import com.zenbenex.zhuamali.conversation.adapter.ChatToolsInputAdapter
import com.zenbenex.zhuamali.conversation.getConversationDetailManager
import com.zenbenex.zhuamali.databinding.LayoutInputBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.getStrRes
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
import com.zenbenex.zhuamali.utils.permission.getPermissionHelper
import com.zenbenex.zhuamali.utils.showToast
import com.zenbenex.zhuamali.widget.SpacingDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Acts as KeyboardListener to learn keyboard height and hiding, and as IOutSendCallback so the
 * host can report whether text, voice, image or emoji sends succeeded.
 */
class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    KeyboardListener, IOutSendCallback {
    /**
     * Receives the ActivityType looked up from a clicked tool's activityType string; a null string
     * is looked up as "".
     */
    private var onToolsClick: ((ActivityType?) -> Unit)? = null
    /**
     * The Boolean is true when a keyboard, board or recording opens and false when it closes. The
     * TabType names which one: MSG for the keyboard, EXPRESS for the emoji board, AUDIO for
     * recording.
     */
    private var onInputStatusChange: ((Boolean, TabType) -> Unit)? = null
    /**
     * Non-null means bindLifecycle already ran. It is cleared on the fragment's destroy, so a
     * later bindLifecycle call can bind again.
     */
    private var fragment: Fragment? = null
    private var onBoardUp: (() -> Unit)? = null
    /**
     * The emoji board sets only currentStatus, so lastStatus keeps the text or voice mode that
     * closing the board restores.
     */
    private var currentStatus = InputStatus.NONE
    private var lastStatus = InputStatus.NONE
    private var changeListener: IOutChangeListener? = null
    /**
     * The last keyboard height plus 8dp. It stays 0 until the keyboard has shown once, and
     * showBoardFromEmoji then falls back to the board's height.
     */
    private var keyBoardHeight = 0
    /**
     * Set true when a sticker is staged or replaced by an empty one, and false after a successful
     * emoji send.
     */
    var hasStickerChange = false
    private var onTabClick: ((TabType) -> Unit)? = null
    /**
     * True while voice mode shows the hold-to-talk area. It is observed only after bindLifecycle,
     * so the UI does not follow it before then.
     */
    private val isEnabledVoice = MutableLiveData(false)
    /**
     * True while the finger is outside flVoiceRecord during recording. Releasing in that state
     * cancels the recording instead of sending it.
     */
    private val isMoveOutside = MutableLiveData(false)
    /**
     * True from a granted ACTION_DOWN until UP or CANCEL. It blocks the mode switch, emoji and
     * picture buttons so they cannot interrupt a recording.
     */
    private var isRecording = false
    private val scope by lazy { MainScope() }
    /**
     * Staged selections, one per tab. A later pick for the same tab replaces the earlier one, and
     * sendEmoji hands over the whole map at once.
     */
    private val emojiMap by lazy { ArrayMap<TabType, ITabMaterialBean>() }
    private var audioRecordHelper: AudioRecordHepler? = null
    private var onTextChange: ((String) -> Unit)? = null
    private val toolsAdapter by lazy { ChatToolsInputAdapter() }

    private var onTouch: (() -> Unit)? = null
    /**
     * When false, the next afterTextChanged skips onTextChange once, so clearing the field after a
     * send is not reported as typed text.
     */
    private var postText = true

    private var onAtDelete: ((String) -> Unit)? = null

    private var onAt: (() -> Unit)? = null

    /**
     * Whether the last updateTools list was non-empty; showTools and onInputEnableChange check it
     * before showing the strip.
     */
    private var hasTools: Boolean = false

    fun updateSticker(resourceId: String) {
        // Marks the sticker selection as changed so the host can tell a pending sticker edit
        // exists.
        hasStickerChange = true
        // The latest sticker replaces a staged one or the empty one from removeStickerOld.
        emojiMap[TabType.STICKER] = MaterialSticker(resourceId = resourceId)
        binding.vpAvatar.onSendEnable(true)
    }

    private fun sendEmoji() {
        if (emojiMap.isEmpty()) return
        changeListener?.onEmojiChange(emojiMap)
    }

    /**
     * Unlike removeStickerTemp, this keeps a STICKER key, holding a default-built MaterialSticker.
     * Send therefore stays enabled and the listener still receives the sticker tab.
     */
    fun removeStickerOld(resourceId: String) {
        hasStickerChange = true
        emojiMap[TabType.STICKER] = MaterialSticker()
        binding.vpAvatar.onSendEnable(true)
    }

    /**
     * Drops only the staged sticker. Send is disabled only if no other tab still has a staged
     * item.
     */
    fun removeStickerTemp(resourceId: String) {
        emojiMap.remove(TabType.STICKER)
        if (emojiMap.isEmpty()) binding.vpAvatar.onSendEnable(false)
    }

    private var avatarModel: AvatarViewModel? = null

    var atEnable = true

    var inputEnable: Boolean = true
        set(value) {
            // Called before field is assigned, so onInputEnableChange sees the new and old values,
            // and inputEnable still reads the old value during that call.
            onInputEnableChange(value, field)
            field = value
        }

    /**
     * Only the first call takes effect. The view model comes from the activity's store when
     * attached, otherwise from the fragment's, so every fragment of one activity gets the same
     * AvatarViewModel.
     */
    fun bindLifecycle(fragment: Fragment) {
        if (this.fragment != null) return
        val viewModelStoreOwner: ViewModelStoreOwner = fragment.activity ?: fragment
        avatarModel = ViewModelProvider(viewModelStoreOwner).get(AvatarViewModel::class.java)
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // After destroy, avatarModel is null, so later emits through avatarModel?. become
            // no-ops.
            override fun onDestroy(owner: LifecycleOwner) {
                this@InputView.fragment = null
                avatarModel = null
            }
        })
        this.fragment = fragment
        // The child fragment manager is handed over before setData. The observers are set up last
        // because the flow collection reads avatarModel when it launches.
        binding.vpAvatar.bindLifecycle(fragment.childFragmentManager)
        binding.vpAvatar.setData(createConversationTabs())
        initLifecycleObserve(fragment)
    }

    private fun initLifecycleObserve(fragment: Fragment) {
        // Rebuilds the bar whenever voice mode toggles: the hold-to-talk area replaces etInput
        // when true, and etInput returns when false.
        isEnabledVoice.observe(fragment) { enabled ->
            binding.vpAvatar.onVoiceEnable(enabled)
            if (enabled) {
                binding.ivSwitchExpression.setImageResource(R.drawable.ic_appointment_keyboard)
                binding.tvVoiceTip.makeGone()
                binding.icVoiceCancel.makeGone()
                binding.tvHoldToTalk.makeVisible()
                binding.etInput.makeGone()
                binding.flVoiceRecord.makeVisible()
                binding.tvVoiceTip.text = getString(R.string.release_send)
                binding.flVoiceRecord.setBackgroundResource(R.drawable.bg_ffffff_50)
            } else {
                binding.ivSwitchExpression.setImageResource(R.drawable.icon_appointment_voice)
                binding.tvVoiceTip.makeGone()
                binding.icVoiceCancel.makeGone()
                // Loads the same gif that onRecordStart loads, while the view stays hidden.
                binding.icVoiceCancel.load("file:///android_asset/gif/ic_voice_g.gif")
                binding.tvHoldToTalk.makeGone()
                binding.etInput.makeVisible()
                binding.flVoiceRecord.makeInVisible()
            }
        }
        isMoveOutside.observe(fragment) {
            // Outside voice mode, drag state changes are ignored, so stale values cannot restyle
            // the bar.
            if (isEnabledVoice.value == false) return@observe
            if (it) {
                binding.tvVoiceTip.text = getString(R.string.Swipe_up_to_cancel)
                binding.flVoiceRecord.setBackgroundResource(R.drawable.bg_ff4e4e_50)
            } else {
                binding.tvVoiceTip.text = getString(R.string.release_send)
                binding.flVoiceRecord.setBackgroundResource(R.drawable.bg_ffffff_30_50)
            }
        }
        // Each pair from updatePairFlow stages its item under its tab, replacing any earlier one,
        // and enables send. If avatarModel is null at launch, nothing is collected and the job
        // ends.
        val collectJob = scope.launch {
            avatarModel?.updatePairFlow?.collectLatest {
                emojiMap[it.first] = it.second
                binding.vpAvatar.onSendEnable(true)
            }
        }
        // Stops the collection when the fragment is destroyed, because scope itself is not tied to
        // the fragment.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                collectJob.cancel()
            }
        })
    }

    /**
     * Opens the board on the given tab but always reports EXPRESS. lastStatus is untouched, so
     * closing returns to the previous text or voice mode.
     */
    fun showEmojiBoard(tabType: TabType) {
        hideTools()
        hideKeyboard(binding.etInput)
        binding.clInputBar.makeGone()
        binding.vpAvatar.makeVisible()
        binding.vpAvatar.alpha = 1f
        currentStatus = InputStatus.EMOJI
        binding.vpAvatar.setCurrentItem(tabType)
        onBoardUp?.invoke()
        onInputStatusChange?.invoke(true, TabType.EXPRESS)
    }

    fun closeKeyboard() {
        // Does nothing while input is disabled, so inputForbid must call it before the setter
        // stores false.
        if (!inputEnable) return
        hideKeyboard(binding.etInput)
        // Hides the board and also clears staged emoji items.
        hideEmojiBoardHide(true)
        if (currentStatus == InputStatus.EMOJI)
            onInputStatusChange?.invoke(false, TabType.EXPRESS)
        if (currentStatus == InputStatus.TEXT || lastStatus == InputStatus.TEXT) {
            lastStatus = InputStatus.NONE
            currentStatus = InputStatus.NONE
            inputCloseFocus()
        }
        currentStatus = lastStatus
        binding.clInputBar.makeVisible()
        showTools()
    }

    fun showTextBoard() {
        // Ignored in EMOJI or VOICE mode, which need showBoardFromEmoji or the switch button
        // instead.
        if (currentStatus == InputStatus.TEXT || currentStatus == InputStatus.NONE) {
            hideTools()
            inputRequestFocus()
            showKeyboard(binding.etInput)
            currentStatus = InputStatus.TEXT
            lastStatus = InputStatus.TEXT
        }
    }

    /**
     * updateTools and inputForbid use this to tell whether the keyboard or the emoji board is
     * currently open.
     */
    fun isShowBoard() =
        currentStatus == InputStatus.TEXT || currentStatus == InputStatus.EMOJI

    fun isShowTextBoard() = currentStatus == InputStatus.TEXT

    fun isShowEmojiBoard() = currentStatus == InputStatus.EMOJI

    override fun onKeyBoardShow(keyBoardHeight: Int, totalBottom: Int) {
        binding.ivSend.makeVisible()
        // Example: a 300px keyboard with 8dp equal to 24px gives a 324px bottom space.
        this.keyBoardHeight = 8.getDp() + keyBoardHeight
        updateBottomHeight(this.keyBoardHeight)
        // Posted so the callbacks run in a later main-thread message, after the new height has
        // been requested. Any existing text is replayed to onTextChange.
        post {
            onBoardUp?.invoke()
            onInputStatusChange?.invoke(true, TabType.MSG)
            if (binding.etInput.text.toString().isNotNullOrEmpty()) {
                onTextChange?.invoke(binding.etInput.text.toString())
            }
        }
    }

    override fun onKeyBoardHide() {
        inputCloseFocus()
        binding.ivSend.makeGone()
        // In EMOJI or VOICE mode the keyboard closed because the mode switched, so the status and
        // tools are left alone.
        if (currentStatus == InputStatus.TEXT || currentStatus == InputStatus.NONE) {
            lastStatus = InputStatus.NONE
            currentStatus = InputStatus.NONE
            showTools()
            onInputStatusChange?.invoke(false, TabType.MSG)
        }
        updateBottomHeight(8.getDp())
    }

    private fun updateBottomHeight(height: Int) {
        binding.bottomSpace.apply {
            val layoutParams = this.layoutParams as MarginLayoutParams
            // Enforces an 8dp minimum: passing 0 still yields 8dp.
            layoutParams.height = height.coerceAtLeast(8.getDp())
            this.layoutParams = layoutParams
        }
    }

    override fun onTextSend(result: Boolean) {
        // On failure the typed text stays for a retry. postText is set false before clearing so
        // afterTextChanged does not report the emptied field.
        if (!result) return
        postText = false
        binding.etInput.text?.clear()
    }

    override fun onVoiceSend(result: Boolean) {
        // Reports recording closed whatever the result.
        onInputStatusChange?.invoke(false, TabType.AUDIO)
    }

    override fun onImageSend(result: Boolean) {
    }

    override fun onEmojiSend(result: Boolean) {
        // Only a successful send clears the staged items, disables send and closes the board via
        // closeKeyboard.
        if (!result) return
        emojiMap.clear()
        hasStickerChange = false
        binding.vpAvatar.onSendEnable(false)
        binding.vpAvatar.onHide()
        closeKeyboard()
    }

    private fun checkAndSelectPic() {
        // Opens the album only after READ_MEDIA_IMAGES is granted.
        getPermissionHelper().requestPermission(Manifest.permission.READ_MEDIA_IMAGES) {
            AlbumSelectUtil.instance
                .openImAlbum(object : OnResultCallbackListener<LocalMedia> {
                    override fun onCancel() {
                    }

                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // A null or empty pick sends nothing. Each picked item gives its realPath
                        // when not compressed, otherwise its compressPath.
                        if (result.isNullOrEmpty()) return
                        changeListener?.onImageChange(
                            result.map {
                                if (!it.isCompressed) it.realPath else it.compressPath
                            },
                            0
                        )
                    }
                })
        }
    }

    /**
     * Turning focusability off keeps etInput from taking focus until inputRequestFocus turns it on
     * again.
     */
    private fun inputCloseFocus() {
        binding.etInput.isFocusable = false
        binding.etInput.isFocusableInTouchMode = false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Super runs first and its result is returned unchanged. onTouch is posted after any UP or
        // CANCEL passing through this view, including ones a child handled.
        val superDispatchTouchEvent = super.dispatchTouchEvent(ev)
        if (ev?.action == MotionEvent.ACTION_UP ||
            ev?.action == MotionEvent.ACTION_CANCEL
        ) {
            post { onTouch?.invoke() }
        }
        return superDispatchTouchEvent
    }

    private fun hideTools() {
        binding.flTopContainer.makeGone()
    }

    private fun showTools() {
        if (!hasTools) return
        binding.flTopContainer.makeVisible()
    }

    /**
     * Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) reflectively, without
     * attaching. This property is declared above init, and Kotlin runs initializers in textual
     * order, so binding is set before init adds its root.
     */
    private var binding = LayoutInputBinding::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        java.lang.Boolean.TYPE
    ).invoke(null, LayoutInflater.from(context), this, false) as LayoutInputBinding

    init {
        lastStatus = InputStatus.NONE
        currentStatus = InputStatus.NONE
        addView(binding.root)
        // Views are set up before listeners, and initListener also installs the record touch
        // listener and the tools click handler.
        initView()
        initListener()
    }

    /**
     * Copies hasUnread from the current adapter items onto new items with the same activityType,
     * so unread markers survive a refresh. It changes the newData objects in place and does
     * nothing if either list is empty.
     */
    private fun updateToolsTips(
        newData: List<ActivityTool>?, list: List<ActivityTool>
    ) {
        if (newData.isNullOrEmpty() || list.isEmpty()) {
            return
        }
        newData.forEach {
            val data = list.firstOrNull { x -> x.activityType == it.activityType }
            if (data != null) {
                it.hasUnread = data.hasUnread
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateToolsTips(type: String?) {
        // Marks only the first tool of this type. The whole list is refreshed even when nothing
        // matched.
        if (type == null) return
        toolsAdapter.items.firstOrNull { it.activityType == type }?.apply {
            hasUnread = true
        }
        toolsAdapter.notifyDataSetChanged()
    }

    /**
     * 更新工具栏
     */
    fun updateTools(tools: List<ActivityTool>?, updateUnread: Boolean = false) {
        // With updateUnread, unread flags are carried over before the adapter list is replaced.
        if (updateUnread) {
            updateToolsTips(newData = tools, list = toolsAdapter.items)
        }
        // The strip stays hidden while a board is open, even when there are tools; hasTools lets
        // showTools reveal it later.
        binding.flTopContainer.visibility = if (tools.isNullOrEmpty() || isShowBoard()) View.GONE else View.VISIBLE
        hasTools = tools.isNullOrEmpty().not()
        toolsAdapter.submitList((tools))
    }

    fun clearUnread(type: String?) {
        if (type == null) return
        // Clears only the first match; the return leaves clearUnread itself, because
        // forEachIndexed is inline.
        toolsAdapter.items.forEachIndexed { index, activityTool ->
            if (activityTool.activityType == type) {
                activityTool.hasUnread = false
                toolsAdapter.notifyItemChanged(index)
                return
            }
        }
    }

    private fun inputRequestFocus() {
        binding.etInput.makeVisible()
        binding.etInput.isFocusable = true
        binding.etInput.isFocusableInTouchMode = true
        binding.etInput.requestFocus()
        val text = binding.etInput.text.toString()
        // Moves the caret to the end of existing text, so typing appends.
        if (text.isNotEmpty()) {
            binding.etInput.setSelection(text.length)
            binding.etInput.requestLayout()
        }
    }

    private fun initAt() {
        binding.etInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Passes the range about to be replaced to whenDelText. Example: deleting 3
                // characters at 5 gives start 5, count 3, after 0, so whenDelText(5, 8, -3).
                if (atEnable.not()) return
                if (start < binding.etInput.text?.length.orDefault()) {
                    binding.etInput.whenDelText(start, start + count, after - count)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (atEnable.not()) return
                // Only a single typed '@' triggers this; pasting several characters that include
                // '@' does not. The '@' before the caret is deleted and onAt lets the host pick
                // friends, which setSelectedAtFriend then inserts.
                if (count == 1 && s.isNotNullOrEmpty()) {
                    if (s.toString()[start] == '@') {
                        closeKeyboard()
                        val end = binding.etInput.selectionStart
                        binding.etInput.text?.delete(end - 1, end)
                        onAt?.invoke()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Runs even when atEnable is false, so the send button state always follows the
                // text.
                binding.ivSend.isSelected = text.isNotEmpty()
                if (postText.not()) {
                    postText = true
                    return
                }
                onTextChange?.invoke(text)
            }
        })
        // Forwards the string that etInput reports when a mention is deleted.
        binding.etInput.onAitDeleteListener {
            onAtDelete?.invoke(it)
        }
    }

    private fun initListener() {
        initRecordListener()
        // onTabClick sees every tab first. BOARD_SWITCH then leaves the board, and SEND hands over
        // the staged items.
        binding.vpAvatar.setOnTabClickListener { tab ->
            onTabClick?.invoke(tab)
            if (tab == TabType.BOARD_SWITCH || tab == TabType.SEND) {
                if (tab == TabType.BOARD_SWITCH) {
                    showBoardFromEmoji()
                } else {
                    sendEmoji()
                }
            }
        }
        binding.ivSwitchExpression.setOnSafeClickListener {
            if (isRecording) return@setOnSafeClickListener
            // From VOICE, the text UI is shown and the voice flag flips at once.
            if (currentStatus == InputStatus.VOICE) {
                currentStatus = InputStatus.TEXT
                lastStatus = InputStatus.TEXT
                showTextFromVoice()
                isEnabledVoice.value = isEnabledVoice.value?.not()
            } else {
                // From TEXT, keyboard closing is reported first. The flag flips 100ms later, after
                // the keyboard hide has started. Flipping with not() assumes isEnabledVoice
                // matches the current mode.
                if (currentStatus == InputStatus.TEXT) {
                    onInputStatusChange?.invoke(
                        false,
                        TabType.MSG
                    )
                }
                currentStatus = InputStatus.VOICE
                lastStatus = InputStatus.VOICE
                showVoiceFromText()
                postDelayed({
                    isEnabledVoice.value = isEnabledVoice.value?.not()
                }, 100)
            }
        }
        // Does the same as showEmojiBoard(TabType.EXPRESS) and also leaves lastStatus unchanged.
        binding.ivEmoji.setOnSafeClickListener {
            if (isRecording) return@setOnSafeClickListener
            hideTools()
            hideKeyboard(binding.etInput)
            binding.clInputBar.makeGone()
            binding.vpAvatar.setCurrentItem(TabType.EXPRESS)
            binding.vpAvatar.makeVisible()
            binding.vpAvatar.alpha = 1f
            currentStatus = InputStatus.EMOJI
            onBoardUp?.invoke()
            onInputStatusChange?.invoke(true, TabType.EXPRESS)
        }
        binding.ivPic.setOnSafeClickListener {
            if (isRecording) return@setOnSafeClickListener
            // Boards are closed before the album opens.
            closeKeyboard()
            checkAndSelectPic()
        }
        binding.etInput.setOnSafeClickListener {
            // Enters text mode without setting lastStatus, unlike showTextBoard.
            if (currentStatus == InputStatus.TEXT) return@setOnSafeClickListener
            hideTools()
            inputRequestFocus()
            currentStatus = InputStatus.TEXT
            showKeyboard(binding.etInput)
        }
        initAt()
        binding.ivSend.setOnSafeClickListener {
            onClickSend()
        }
        binding.vpAvatar.onPageChangeListener {
            // Tells the view model whether the sticker page is now current.
            scope.launch {
                avatarModel?.updateStickerStatus?.emit(TabType.STICKER to (it == TabType.STICKER))
            }
        }
        initRecordView()
        initToolsListener()
    }

    private fun initToolsListener() {
        // A position with no item is ignored.
        toolsAdapter.setOnItemClickListener { _, _, position ->
            val item = toolsAdapter.getItem(position) ?: return@setOnItemClickListener
            onToolsClick?.invoke(activityType(item.activityType ?: ""))
        }
    }

    private fun showBoardFromEmoji() {
        // Makes the board transparent before the keyboard arrives.
        binding.vpAvatar.alpha = 0f
        // For a previous text mode or none, the bottom space is held at the last keyboard height,
        // or at the board height if the keyboard never showed, so the bar does not jump. Staged
        // items are kept.
        if (lastStatus == InputStatus.TEXT || lastStatus == InputStatus.NONE) {
            hideTools()
            inputRequestFocus()
            updateBottomHeight(
                if (keyBoardHeight == 0) {
                    binding.vpAvatar.height
                } else keyBoardHeight
            )
            binding.ivSend.makeVisible()
            binding.clInputBar.makeVisible()
            showKeyboard(binding.etInput)
            hideEmojiBoardHide(false)
            lastStatus = InputStatus.TEXT
            currentStatus = InputStatus.TEXT
        } else {
            hideEmojiBoardHide(true)
            postDelayed({
                binding.clInputBar.makeVisible()
                showTools()
            }, 100)
            currentStatus = lastStatus
            onInputStatusChange?.invoke(false, TabType.EXPRESS)
        }
    }

    private fun showTextFromVoice() {
        hideTools()
        binding.tvHoldToTalk.makeGone()
        inputRequestFocus()
        showKeyboard(binding.etInput)
    }

    private fun initRecordListener() {
        // View and LiveData updates are wrapped in runOnUiThread. Listener calls are made directly
        // on whatever thread the callback arrives on.
        audioRecordHelper = AudioRecordHepler(object : AudioRecordListener {
            override fun onRecordStart() {
                runOnUiThread {
                    binding.tvVoiceTip.text = getString(R.string.release_send)
                    binding.flVoiceRecord.setBackgroundResource(R.drawable.bg_ffffff_30_50)
                    binding.tvVoiceTip.makeVisible()
                    binding.icVoiceCancel.makeVisible()
                    binding.icVoiceCancel.load("file:///android_asset/gif/ic_voice_g.gif")
                    binding.tvHoldToTalk.makeGone()
                }
            }

            override fun onRecordStop(uri: Uri?, duration: Int) {
                // Hands the recording to the host, which answers through onVoiceSend.
                changeListener?.onVoiceChange(uri, duration)
            }

            override fun onRecordFail() {
                runOnUiThread {
                    // Setting true re-runs the voice observer, which resets the hint and the
                    // hold-to-talk area.
                    isEnabledVoice.value = true
                }
                onInputStatusChange?.invoke(
                    false,
                    TabType.AUDIO
                )
            }

            override fun onRecordShort() {
                showToast(getStrRes(R.string.talking_time_is_too_short))
                runOnUiThread {
                    isEnabledVoice.value = true
                }
                onInputStatusChange?.invoke(
                    false,
                    TabType.AUDIO
                )
            }

            // Resets the voice UI but, unlike the fail and short cases, does not report AUDIO
            // closed.
            override fun onRecordTimeOut() {
                runOnUiThread {
                    isEnabledVoice.value = true
                }
            }
        }, context)
    }

    /**
     * The bar and tools return after 100ms, and the emoji board is hidden with its staged items
     * cleared.
     */
    private fun showVoiceFromText() {
        hideKeyboard(binding.etInput)
        postDelayed({
            binding.tvHoldToTalk.makeVisible()
            showTools()
        }, 100)
        hideEmojiBoardHide(true)
    }

    private fun onInputEnableChange(newValue: Boolean, oldValue: Boolean) {
        // Setting the same value again does nothing.
        if (newValue == oldValue) {
            return
        }
        if (newValue.not()) {
            inputForbid()
        } else {
            binding.clInputBar.makeVisible()
            binding.tvInputForbid.makeGone()
            // The tools strip comes back only if the last tool list was non-empty.
            if (hasTools) {
                binding.flTopContainer.makeVisible()
            }
        }
    }

    private fun inputForbid() {
        // With no board open, the forbid state applies immediately.
        if (!isShowBoard()) {
            binding.clInputBar.apply {
                makeGone()
            }
            binding.tvInputForbid.makeVisible()
            binding.etInput.apply {
                text?.clear()
            }
            binding.flTopContainer.makeGone()
            return
        }
        // Otherwise the boards close first, while inputEnable still reads true, and the hidden bar
        // and cleared text are applied 300ms later.
        closeKeyboard()
        postDelayed({
            binding.clInputBar.apply {
                makeGone()
            }
            binding.tvInputForbid.makeVisible()
            binding.etInput.apply {
                text?.clear()
            }
            binding.flTopContainer.makeGone()
        }, 300L)
    }

    val textDraft get() = binding.etInput.text.toString()

    /**
     * Without saved mention ranges for targetId, the content is restored as plain text and the
     * keyboard opens.
     */
    fun setTextDraft(content: String, targetId: String) {
        val draft = getConversationDetailManager().getDraft(targetId)
        if (draft.isNullOrEmpty()) {
            hideTools()
            binding.etInput.setText(content)
            inputRequestFocus()
            currentStatus = InputStatus.TEXT
            lastStatus = InputStatus.TEXT
            showKeyboard(binding.etInput)
            return
        }
        // Rebuilds text around mentions. Example: "hi @Ann ok" with a mention at 3, length 4, adds
        // "hi ", inserts the mention, sets lastIndex to 7, then adds " ok".
        var lastIndex = 0
        draft.forEach {
            if (lastIndex < it.location) {
                binding.etInput.addText(content.subSequence(lastIndex, it.location))
                binding.etInput.setSelection(binding.etInput.text?.length.orDefault())
            }
            // A mention that runs past the content is skipped, and lastIndex does not advance past
            // it.
            if (it.location < content.length && (it.location + it.length) <= content.length) {
                binding.etInput.insertText(it.fakeFriend())
                binding.etInput.setSelection(binding.etInput.text?.length.orDefault())
                lastIndex = it.location + it.length
            }
        }
        if (lastIndex < content.length) {
            binding.etInput.addText(content.subSequence(lastIndex, content.length))
        }
        hideTools()
        inputRequestFocus()
        currentStatus = InputStatus.TEXT
        lastStatus = InputStatus.TEXT
        showKeyboard(binding.etInput)
    }

    fun atFriendByLongClick(friend: Friend) {
        // Appends the mention at the end of the text, then opens text entry according to the
        // current mode.
        binding.etInput.setSelection(binding.etInput.text?.length.orDefault())
        binding.etInput.insertText(friend)
        if (currentStatus == InputStatus.NONE || currentStatus == InputStatus.TEXT) {
            inputRequestFocus()
            showKeyboard(binding.etInput)
            currentStatus = InputStatus.TEXT
            lastStatus = InputStatus.TEXT
        } else if (currentStatus == InputStatus.EMOJI && lastStatus != InputStatus.VOICE) {
            showBoardFromEmoji()
        } else if (currentStatus == InputStatus.EMOJI) {
            // If the emoji board came from voice, voice mode is turned off asynchronously and
            // lastStatus is set to NONE, so showBoardFromEmoji takes the keyboard path.
            isEnabledVoice.postValue(false)
            lastStatus = InputStatus.NONE
            showBoardFromEmoji()
        } else if (currentStatus == InputStatus.VOICE) {
            // In voice mode, a click on the switch button is simulated to reach text mode.
            binding.ivSwitchExpression.callOnClick()
        }
    }

    // 接收选中的要@的好友
    fun setSelectedAtFriend(friend: List<Friend>) {
        // The status fields are not changed here.
        friend.forEach { binding.etInput.insertText(it) }
        inputRequestFocus()
        showKeyboard(binding.etInput)
    }

    fun getAtFriends(): List<String> = binding.etInput.getUploadUser()

    /**
     * Each range becomes a MentionedInfoBean whose length is to - from; for example, 3 to 7 gives
     * 4.
     */
    fun getRangeList(): List<MentionedInfoBean> {
        val rangeList = binding.etInput.mRangeManager
        if (rangeList.isNullOrEmpty()) {
            return emptyList()
        }
        val list = ArrayList<MentionedInfoBean>()
        rangeList.forEach {
            list.add(MentionedInfoBean(it.uploadFormatText, it.showName, it.from, it.to - it.from))
        }
        return list
    }

    fun hasAt(): Boolean {
        val rangeList = binding.etInput.mRangeManager
        if (rangeList.isNullOrEmpty()) {
            return false
        }
        return true
    }

    // 点击发送消息
    private fun onClickSend() {
        val msg = binding.etInput.text.toString()
        if (msg.isBlank()) {
            showToast(getStrRes(R.string.message_content_cannot_be_empty))
            return
        }
        changeListener?.onTextChange(msg)
    }

    // 设置接收@好友删除的监听
    fun setOnAtDeleteListener(onAtDelete: (String) -> Unit) {
        this.onAtDelete = onAtDelete
    }

    // 设置@好友的监听
    fun setOnAtListener(onAt: () -> Unit) {
        this.onAt = onAt
    }

    // 设置点击到表情tab的监听
    fun setOnEmojiTabClickListener(onTabClick: (TabType) -> Unit) {
        this.onTabClick = onTabClick
    }

    // 设置输入内容输出的监听
    fun setOnOutChangeListener(changeListener: IOutChangeListener) {
        this.changeListener = changeListener
    }

    // 设置点击到工具栏的监听
    fun setOnToolsClickListener(onToolsClick: (ActivityType?) -> Unit) {
        this.onToolsClick = onToolsClick
    }

    // 设置聊天键盘弹起的监听
    fun setOnKeyBoardUpListener(onBoardUp: () -> Unit) {
        this.onBoardUp = onBoardUp
    }

    // 设置聊天输入状态改变的监听
    fun setOnInputStatusChange(onChange: (Boolean, TabType) -> Unit) {
        onInputStatusChange = onChange
    }

    // 设置聊天输入文字改变的监听
    fun setOnInputTextChange(onTextChange: (String) -> Unit) {
        this.onTextChange = onTextChange
    }

    // 设置聊天输入框触摸的监听
    fun setOnInputTouchListener(onTouch: () -> Unit) {
        this.onTouch = onTouch
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initRecordView() {
        // Returns false outside voice mode, so the touch is not consumed.
        binding.flVoiceRecord.setOnTouchListener { _, event ->
            if (isEnabledVoice.value == false) return@setOnTouchListener false
            val moveX = event.x
            val moveY = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isRecording = true
                    if (!XXPermissions.isGranted(
                            binding.flVoiceRecord.context,
                            Manifest.permission.RECORD_AUDIO
                        )
                    ) {
                        // Without RECORD_AUDIO, permission is requested and false is returned, so
                        // the rest of this gesture does not reach the listener.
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
                    // Releasing inside the area stops recording, which leads to onRecordStop and a
                    // send. Releasing outside cancels and reports AUDIO closed.
                    if (isMoveOutside.value == true) {
                        audioRecordHelper?.cancelRecord()
                        onInputStatusChange?.invoke(false, TabType.AUDIO)
                    } else
                        audioRecordHelper?.stopRecord()
                    isMoveOutside.value = false
                    // Setting true re-runs the voice observer, which restores the idle
                    // hold-to-talk look.
                    isEnabledVoice.value = true
                    showTools()
                }

                MotionEvent.ACTION_MOVE -> {
                    // 手指移出录音区域时切换为取消状态，移回时恢复
                    if (inInputView(moveX, moveY)) {
                        if (isMoveOutside.value == true) {
                            isMoveOutside.value = false
                        }
                    } else {
                        if (isMoveOutside.value == false) {
                            isMoveOutside.value = true
                        }
                    }

                }

                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled gesture always discards the recording.
                    isRecording = false
                    audioRecordHelper?.cancelRecord()
                    onInputStatusChange?.invoke(false, TabType.AUDIO)
                    isMoveOutside.value = false
                    isEnabledVoice.value = true
                    showTools()
                }
            }
            return@setOnTouchListener true
        }
    }

    private fun inInputView(x: Float, y: Float): Boolean {
        // Edges count as inside: with a width of 300, x = 300 is inside and x = 301 is outside.
        if (x < 0 || x > binding.flVoiceRecord.width || y < 0 || y > binding.flVoiceRecord.height) return false
        return true
    }

    private fun initView() {
        // Limits input to 2000 characters.
        binding.etInput.addLengthFilter(2000)
        RecyclerView(context).apply {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width minus 16dp on each side,
            // with height fitting the items.
            val lpParams = FrameLayout.LayoutParams(-1, -2)
            lpParams.leftMargin = 16.getDp()
            lpParams.rightMargin = 16.getDp()
            clipChildren = false
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingDecoration(5.getDp()))
            // Item animations are turned off, so unread refreshes redraw without animation.
            itemAnimator = null
            adapter = toolsAdapter
            binding.flTopContainer.addView(this, lpParams)
        }
    }

    /**
     * Always tells the view model the sticker page is inactive and hides the board. With
     * isClearEmoji, it also clears the staged items and disables send.
     */
    private fun hideEmojiBoardHide(isClearEmoji: Boolean = true) {
        scope.launch {
            avatarModel?.updateStickerStatus?.emit(TabType.STICKER to false)
        }
        if (isClearEmoji) {
            binding.vpAvatar.onHide()
            emojiMap.clear()
            binding.vpAvatar.onSendEnable(false)
        }
        binding.vpAvatar.makeGone()
    }
}
