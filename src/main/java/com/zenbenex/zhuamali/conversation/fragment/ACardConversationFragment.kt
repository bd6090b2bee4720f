/*
 * Runs a card-style chat screen. initData starts the view-model loads, and the first conversation
 * info to arrive in showConversationInfo triggers the first message fetch. Message lists from
 * uiMessageLiveData go through a DiffUtil pass that updates the adapter and tells subclasses which
 * messages were added or removed. Coroutine collectors in lifecycleScope react to view-model and
 * per-target manager flows, and an EventBus receiver, a network listener and an IM connection
 * listener feed outside events in. Input-view callbacks become send calls, and onDestroy saves the
 * draft and card state before unregistering everything.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.conversation.ConType
import com.zenbenex.zhuamali.conversation.ExpressSender
import com.zenbenex.zhuamali.conversation.PurchaseDialog
import com.zenbenex.zhuamali.conversation.activity.ConversationDetailActivity
import com.zenbenex.zhuamali.conversation.adapter.ChatHistoryAdapter
import com.zenbenex.zhuamali.conversation.bean.AvatarCardBean
import com.zenbenex.zhuamali.conversation.bean.ConversationInfo
import com.zenbenex.zhuamali.conversation.bean.convertToAvatarBean
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.conversation.viewModel.ConversationViewModel
import com.zenbenex.zhuamali.conversation.widget.IOutChangeListener
import com.zenbenex.zhuamali.databinding.FragmentCardConversationBinding
import com.zenbenex.zhuamali.extend.getJSONObject
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.toLongOrDefault
import com.zenbenex.zhuamali.grouptool.ExpertActivity
import com.zenbenex.zhuamali.grouptool.bean.ActivityTool
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.im.AudioPlayHepler
import com.zenbenex.zhuamali.im.MessageDiffCallBack
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.ChatCmdMessage
import com.zenbenex.zhuamali.im.message.ChatCmdOperationType
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.MaterialSticker
import com.zenbenex.zhuamali.main.bean.SaveAvatarError
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.event.ChatToolsChangeEvent
import com.zenbenex.zhuamali.main.event.ChatToolsClickEvent
import com.zenbenex.zhuamali.main.event.RemoveStickerEvent
import com.zenbenex.zhuamali.main.event.StickerOperateEvent
import com.zenbenex.zhuamali.main.helper.ProfileHelper
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.ui.mark.PicPreviewActivity
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.utils.NetworkChangeHelper
import com.zenbenex.zhuamali.utils.NetworkChangeListener
import com.zenbenex.zhuamali.utils.NetworkState
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.utils.showToast
import com.zenbenex.zhuamali.widget.listener.IAvatarUpdate
import io.rong.imlib.IRongCoreListener
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import io.rong.message.ImageMessage
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses must supply getCardView and may override the empty hooks; the network listener and
 * EventBus receiver are registered in initView and removed in onDestroy.
 */
abstract class ACardConversationFragment : AConversationFragment<FragmentCardConversationBinding>(),
    IOutChangeListener, NetworkChangeListener {

    /**
     * Set only when a long press closes an open text keyboard; the chat pop dismiss listener reads
     * it, reopens the keyboard and resets it.
     */
    private var needsShowBoard: Boolean = false
    /**
     * Stays false until the first conversation info arrives; it gates the first message fetch, the
     * refetch on reconnect and the UNKNOWN type passed by the more button.
     */
    private var hasInitMsg: Boolean = false
    /**
     * Copied from every conversation info; chooses between GROUP_OWNER and GROUP_MEMBER when
     * opening the detail screen.
     */
    internal var isOwner: Boolean = false
    /**
     * While true, touching the input dismisses the tools panel; onChatToolsClick clears it and
     * each toolsBeanFlow emission sets it back.
     */
    internal var needsDismiss: Boolean = true

    /**
     * Raised by checkHasExpertSticker for count-limited stickers and consumed in
     * sendExpressMessage: a successful send refreshes the material cache, a failed one just drops
     * the flag.
     */
    private var needsRefreshMaterial: Boolean = false

    /**
     * Holds the last submitted message list and is the same instance assigned to adapter.items, so
     * it is mutated in place instead of replaced.
     */
    private var list: MutableList<UiMessage> = mutableListOf()
    /**
     * Latest conversation info, null until infoFlow first emits; several handlers return early or
     * do nothing while it is null.
     */
    var info: ConversationInfo? = null
    var isInput: Boolean = false
        private set
    @JvmName("isInputOf") fun isInput() = isInput
    /**
     * Scoped to the host activity when there is one, so other fragments of that activity resolve
     * the same view model instance.
     */
    val infoViewModel: ConversationViewModel by viewModels(ownerProducer = {
        activity ?: this
    })
    val avatarModel: AvatarViewModel by viewModels(ownerProducer = {
        activity ?: this
    })
    /**
     * Every assignment, even of an equal bean, calls onAvatarBeanChange; showConversationInfo
     * assigns on each info emission.
     */
    var avatarBean: AvatarCardBean = AvatarCardBean()
        set(value) {
            field = value
            onAvatarBeanChange(value)
        }
    private val mDiffCallback: MessageDiffCallBack by lazy {
        MessageDiffCallBack()
    }

    val helper: ProfileHelper by lazy {
        ProfileHelper()
    }
    /**
     * Built on first access with the fragment lifecycle and both view models, so it must not be
     * touched before the fragment can resolve its view models.
     */
    val adapter: ChatHistoryAdapter by lazy {
        ChatHistoryAdapter(lifecycle, infoViewModel, msgViewModel)
    }

    //表情消息的发送者
    private val expressSender: ExpressSender by lazy {
        // Captures avatarBean once when created; showConversationInfo reassigns
        // expressSender.avatarBean after each info update to keep it current.
        ExpressSender(this, avatarBean, infoViewModel, msgViewModel)
    }

    internal val layoutManger: LinearLayoutManager by lazy {
        LinearLayoutManager(context)
    }

    //EventBus 事件接收
    private val eventImpl: EventImpl by lazy {
        // Keeps the EventBus subscriber methods in a separate object that forwards to this
        // fragment's private handlers.
        EventImpl(this)
    }

    /**
     * Opens the sender's profile, converting the string sender id with toLongOrDefault.
     */
    private val itemProfileListener = BaseQuickAdapter.OnItemChildClickListener<UiMessage> { _, _, position ->
        val item = adapter.getItem(position) as? UiMessage ?: return@OnItemChildClickListener
        activity?.let { ProfileInfoActivity.start(it, item.senderUserId.toLongOrDefault()) }
    }
    /**
     * Finds the tapped image among all image paths by comparing its remote URI with each pair's
     * second value; a miss gives -1, which max clamps to 0 so the preview opens at the first
     * image.
     */
    private val itemPicListener = BaseQuickAdapter.OnItemChildClickListener<UiMessage> { _, _, position ->
        val item = adapter.getItem(position) as? UiMessage ?: return@OnItemChildClickListener
        val image = item.content as? ImageMessage ?: return@OnItemChildClickListener
        val imageList = msgViewModel.imagePaths() ?: return@OnItemChildClickListener
        val index = imageList.indexOfFirst { image.remoteUri.toString() == it.second }
        activity?.let {
            PicPreviewActivity.startWithPair(it, imageList, max(0, index), true)
        }
    }
    /**
     * Freezes the screen for the message menu: it hides tools, closes an open keyboard while
     * remembering to reopen it, blocks list touch and hands the item view to chatPop. It returns
     * true to consume the press, and the chatPop dismiss listener restores touch and the keyboard.
     */
    private val itemLongClickListener = BaseQuickAdapter.OnItemChildLongClickListener<UiMessage> { _, _, position ->
        val item = adapter.getItem(position) as? UiMessage ?: return@OnItemChildLongClickListener false
        val layoutManger = viewBind.rvConversation.layoutManager ?: return@OnItemChildLongClickListener false
        val childAt = layoutManger.findViewByPosition(position) ?: return@OnItemChildLongClickListener false
        viewBind.smartRefresh.enableInvokeTouch = false
        viewBind.cavTools.dismissWithAnimation()
        if (viewBind.inputView.isShowTextBoard()) {
            needsShowBoard = true
            viewBind.inputView.closeKeyboard()
        }
        viewBind.rvConversation.touchEnable = false
        viewBind.chatPop.makeVisible()
        viewBind.chatPop.addView(childAt, item)
        true
    }

    /**
     * Left-avatar long press: private chats fall back to the message menu. So do senders missing
     * from the group member list and a null member list. Otherwise the sender is @-mentioned in
     * the input.
     */
    private val profileLongClickListener = BaseQuickAdapter.OnItemChildLongClickListener<UiMessage> { adapter, view, position ->
        if (isPrivate()) {
            return@OnItemChildLongClickListener itemLongClickListener.onItemLongClick(adapter, view, position)
        }
        //判断是否是群员 如果不是按原来走
        val item = adapter.getItem(position) as? UiMessage ?: return@OnItemChildLongClickListener false
        val members =
            conversationDetailManager.getGroupMembers(targetId)
                ?: return@OnItemChildLongClickListener itemLongClickListener.onItemLongClick(adapter, view, position)
        val friend = members.find { it.userId == item.senderUserId.toLongOrDefault() }
            ?: return@OnItemChildLongClickListener itemLongClickListener.onItemLongClick(adapter, view, position)
        //是群员了 @他
        viewBind.smartRefresh.enableInvokeTouch = false
        viewBind.inputView.atFriendByLongClick(friend)
        return@OnItemChildLongClickListener true
    }

    open fun onAvatarBeanChange(value: AvatarCardBean) {

    }

    /**
     * Calls getCardView on every access, so it is null whenever the subclass returns null.
     */
    private val avatarView: IAvatarUpdate? get() = getCardView()

    open fun onInputStatusChange(inputEnable: Boolean, type: TabType) {

    }

    open fun onInputTextChange(it: String?) {

    }


    private fun isPrivate() = rType == Conversation.ConversationType.PRIVATE

    /**
     * Value 1 for private chats, 3 for every other type; passed with every conversation-info and
     * tools request.
     */
    val paramType: Int
        get() = if (isPrivate()) 1 else 3


    /**
     * 是否正在显示表情面板
     */
    fun isShowEmojiBoard(): Boolean {
        // Returns false when called before the view binding exists instead of touching it.
        if (!viewBindIsInitialized()) return false
        return viewBind.inputView.isShowEmojiBoard()
    }

    abstract fun getCardView(): IAvatarUpdate?




    open fun onMessageAdd(position: Int, list: ArrayList<UiMessage>) {

    }

    open fun onMessageRemoved(position: Int, list: ArrayList<UiMessage>) {
    }

    override fun showSticker() {
        viewBind.inputView.showEmojiBoard(TabType.STICKER)
    }

    open fun stickerOperation(resourceId: String) {

    }

    /**
     * Resets judgeDeduct to 0, then sets it to 1 only when the sticker changed and its material
     * has numLimit > 0. Example: current "a", new "b" with numLimit 3 gives judgeDeduct 1 and
     * needsRefreshMaterial true. A new "a" keeps 0. An id missing from the sticker tab also keeps
     * 0.
     */
    private fun checkHasExpertSticker(oldSticker: Sticker?, targetSticker: Sticker?) {
        targetSticker ?: return
        targetSticker.judgeDeduct = 0
        val oldResourceID = oldSticker?.resourceId
        val newResourceID = targetSticker.resourceId
        if (oldResourceID == newResourceID) return
        val materialSticker = avatarModel.getTabData(TabType.STICKER).find {
            (it as? ITabMaterialBean)?.materialResourceId == newResourceID
        } as? MaterialSticker ?: return
        if (materialSticker.numLimit > 0) {
            //有限制次数的表情发送后需要刷新素材
            targetSticker.judgeDeduct = 1
            needsRefreshMaterial = true
        }
    }

    /**
     * 通用初始化数据
     */
    @CallSuper
    override fun initData(savedInstanceState: Bundle?) {
        // View models are initialised before any request. The info result, delivered through
        // infoFlow, is what starts the first message load. The connection listener added here
        // removes itself on CONNECTED, and onDestroy also removes it.
        infoViewModel.init(targetId, rType)
        msgViewModel.init(targetId, rType, name)
        msgViewModel.getDraft()
        infoViewModel.getConversationInfo(targetId, paramType)
        avatarModel.loadData()
        RongCoreClient.addConnectionStatusListener(connectListener)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when it is already registered.
        NetworkChangeHelper.register(this)
        val eventImpl = eventImpl
        if (!EventBus.getDefault().isRegistered(eventImpl)) {
            EventBus.getDefault().register(eventImpl)
        }
        viewBind.inputView.bindLifecycle(this)
        // Anchors the list to its bottom so the newest messages show first.
        layoutManger.stackFromEnd = true
        viewBind.rvConversation.layoutManager = layoutManger
        viewBind.rvConversation.adapter = adapter
        viewBind.tvTitle.text = name
    }

    @CallSuper
    override fun initListener() {
        // The empty listener makes the voice overlay consume taps while interceptorEvent keeps it
        // visible.
        viewBind.flVoiceEvent.setOnClickListener { }
        viewBind.ivBack.setOnSafeClickListener {
            onBackPress()
        }
        viewBind.ivMore.setOnSafeClickListener {
            // A group opened before the first info arrives is reported as UNKNOWN because isOwner
            // is not known yet; otherwise isOwner picks owner or member.
            val type = if (isPrivate()) ConType.PRIVATE else if (hasInitMsg.not()) {
                ConType.UNKNOWN
            } else if (isOwner) ConType.GROUP_OWNER else ConType.GROUP_MEMBER
            ConversationDetailActivity.launch(targetId, name, type, info?.isConMute.orFalse())
        }
        viewBind.tvTitle.setOnSafeClickListener {
            viewBind.inputView.closeKeyboard()
        }
        viewBind.inputView.setOnOutChangeListener(this)
        initMessageObserve()
        // Right-avatar and image long presses are registered in initItemLongClick; the left avatar
        // alone uses profileLongClickListener.
        adapter.apply {
            addOnItemChildClickListener(R.id.iv_profile_left, itemProfileListener)
            addOnItemChildClickListener(R.id.iv_profile_right, itemProfileListener)
            addOnItemChildClickListener(R.id.iv_content_left, itemPicListener)
            addOnItemChildClickListener(R.id.iv_content_right, itemPicListener)

            addOnItemChildLongClickListener(R.id.cl_root_left, itemLongClickListener)
            addOnItemChildLongClickListener(R.id.iv_profile_left, profileLongClickListener)
            addOnItemChildLongClickListener(R.id.ll_right, itemLongClickListener)
        }
        viewBind.flCardContainer.setOnSafeClickListener {
            viewBind.inputView.closeKeyboard()
        }
        // Tied to the fragment lifecycle; both the back icon and system back go through
        // onBackPress.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPress()
                }
            },
        )
        // Pulling reloads messages; the spinner stops when uiMessageLiveData emits and
        // finishRefresh runs.
        viewBind.smartRefresh.setOnRefreshListener {
            msgViewModel.getUiMessage()
        }
        // Returning false leaves the touch to the refresh layout and list; only ACTION_DOWN closes
        // the keyboard.
        viewBind.smartRefresh.setOnTouchListener { _, e ->
            if (e.actionMasked == MotionEvent.ACTION_DOWN) {
                viewBind.inputView.closeKeyboard()
            }
            return@setOnTouchListener false
        }
        // Records the input state, hides tools and scrolls down when input opens, toggles the
        // voice overlay, then notifies subclasses.
        viewBind.inputView.setOnInputStatusChange { inputEnable, type ->
            isInput = inputEnable
            if (inputEnable) {
                viewBind.cavTools.dismissWithAnimation()
                scrollToBottom()
            }
            interceptorEvent(inputEnable, type)
            onInputStatusChange(inputEnable, type)
        }
        viewBind.inputView.setOnInputTextChange {
            scrollToBottom()
            onInputTextChange(it)
        }
        viewBind.inputView.setOnInputTouchListener {
            if (needsDismiss) {
                viewBind.cavTools.dismissWithAnimation()
            }
        }

        initObserve()
        initItemLongClick()
        initTools()
    }

    /**
     * 消息长按菜单相关监听
     */
    private fun initItemLongClick() {
        adapter.addOnItemChildLongClickListener(R.id.iv_profile_right, itemLongClickListener)
        adapter.addOnItemChildLongClickListener(R.id.iv_content_left, itemLongClickListener)
        adapter.addOnItemChildLongClickListener(R.id.iv_content_right, itemLongClickListener)
        // Delete and recall act on the message handed back by chatPop.
        viewBind.chatPop.setOnDeleteClickListener {
            msgViewModel.deleteMessage(it)
        }
        viewBind.chatPop.setOnRevertClickListener {
            msgViewModel.recallTargetMessage(it)
        }
        // Undoes the long-press freeze: list touch is re-enabled and the keyboard reopens if the
        // long press closed it.
        viewBind.chatPop.setOnDismissListener {
            viewBind.rvConversation.touchEnable = true
            if (needsShowBoard) {
                needsShowBoard = false
                viewBind.inputView.showTextBoard()
            }
        }
    }

    /**
     * 消息列表与指令消息的监听
     */
    private fun initMessageObserve() {
        // The diff is computed against the previous list, and a copy is taken before the list is
        // refilled. Each dispatch callback then reassigns adapter.items to the same list before
        // notifying.
        msgViewModel.uiMessageLiveData.observe(this) { messages ->
            viewBind.smartRefresh.finishRefresh()
            mDiffCallback.setNewList(messages, list)
            // With detectMoves false, DiffUtil reports no moves, so only insert, remove and change
            // callbacks are expected.
            val result = DiffUtil.calculateDiff(mDiffCallback, false)
            val old = ArrayList(list)
            // Size of the intermediate list as DiffUtil dispatches from the end backwards.
            var dispatchSize = old.size
            list.clear()
            list.addAll(messages)
            result.dispatchUpdatesTo(object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {
                    adapter.items = list
                    adapter.notifyItemRangeInserted(position, count)
                    // DiffUtil dispatches back to front. Example: old [A,B,C], new [X,A,B,C,Y].
                    // Insert at 3 makes dispatchSize 4 and start 5-(4-3)=4, giving Y. Insert at 0
                    // makes it 5 and start 0, giving X.
                    dispatchSize += count
                    // Items from position onward are already in their final order, so they match
                    // the tail of the new messages.
                    val start = messages.size - (dispatchSize - position)
                    onMessageAdd(position, ArrayList(messages.subList(start, start + count)))
                }

                override fun onRemoved(position: Int, count: Int) {
                    adapter.items = list
                    adapter.notifyItemRangeRemoved(position, count)
                    dispatchSize -= count
                    // Because dispatch runs from the end and there are no moves, items before
                    // position still match the old list, so the removed ones are read from the old
                    // snapshot at the same index.
                    onMessageRemoved(position, ArrayList(old.subList(position, position + count)))
                }

                override fun onMoved(fromPosition: Int, toPosition: Int) {
                    adapter.items = list
                    adapter.notifyItemMoved(fromPosition, toPosition)
                }

                override fun onChanged(position: Int, count: Int, payload: Any?) {
                    adapter.items = list
                    adapter.notifyItemRangeChanged(position, count, payload)
                }
            })
        }
        // Command messages: DEL_MESSAGES records the operator's recall time locally and in the
        // view model, then forces an info reload. AUDIT and QUIT just force a reload. CHAT_TOOL
        // reads tool_type from the JSON data to mark a tool tip. Other operations are ignored.
        lifecycleScope.launch {
            msgViewModel.cmdMsgFlow.collect {
                val message = it.content as? ChatCmdMessage ?: return@collect
                when (message.operation) {
                    ChatCmdOperationType.DEL_MESSAGES.value -> {
                        // Starts a fresh map when info has no recall map yet; the write back does
                        // nothing while info is null.
                        val recallInfo = info?.recallInfo ?: HashMap()
                        recallInfo[message.operatorUserId.orEmpty()] = message.getRecallTime().orDefault()
                        info?.recallInfo = recallInfo
                        msgViewModel.addRecallUser(message.operatorUserId, message.getRecallTime())
                        infoViewModel.getConversationInfo(targetId, paramType, true)
                    }

                    ChatCmdOperationType.AUDIT.value, ChatCmdOperationType.QUIT.value -> {
                        infoViewModel.getConversationInfo(targetId, paramType, true)
                    }

                    ChatCmdOperationType.CHAT_TOOL.value -> {
                        val jsonObject = message.dataStr.getJSONObject()
                        updateToolsTips(jsonObject?.optString("tool_type"))
                    }
                }
            }
        }
        lifecycleScope.launch {
            // collectLatest cancels any pending handling when a newer status change for this
            // target arrives.
            conversationDetailManager.obtainStatusChange(targetId).collectLatest {
                infoViewModel.getConversationInfo(targetId, paramType, true)
            }
        }
    }

    /**
     * 处理各种监听事件
     */
    private fun initObserve() {
        // The expression board is built before the material list loaded in initData lands; its
        // tabs reread the materials on the cache refresh signal.
        lifecycleScope.launch {
            avatarModel.dataResult.collect { if (it) materialCacheManger.cacheRefreshFlow.emit(true) }
        }
        lifecycleScope.launch {
            infoViewModel.infoFlow.collect {
                showConversationInfo(it)
            }
        }
        lifecycleScope.launch {
            infoViewModel.sendExpressFlow.collect {
                sendExpressMessage(it)
            }
        }
        lifecycleScope.launch {
            // Each purchase error ends the loading state and opens the purchase dialog with an
            // image built from the card's own avatar.
            infoViewModel.purchaseFlow.collect { error ->
                dismissLoading()
                createMyCardProfile {
                    showPurchaseDialog(it, error)
                }
            }
        }
        lifecycleScope.launch {
            msgViewModel.draft.collect {
                // Empty drafts are skipped so they never overwrite text already in the input.
                if (it.isEmpty()) return@collect
                viewBind.inputView.setTextDraft(it, targetId)
            }
        }
        lifecycleScope.launch {
            conversationDetailManager.obtainNameChange(targetId).collectLatest {
                name = it
                viewBind.tvTitle.text = it
            }
        }
        lifecycleScope.launch {
            infoViewModel.toolsBeanFlow.collect {
                needsDismiss = true
                // needsDismiss is restored first. An EXPERT result with no detail is ignored, and
                // one with detail closes the panel and opens ExpertActivity. Any other tool type
                // is shown in the panel.
                if (it.first == ActivityType.EXPERT.type) {
                    it.second ?: return@collect
                    viewBind.cavTools.dismissWithAnimation()
                    ExpertActivity.launch(
                        targetId,
                        paramType,
                        it.second?.expert?.expertId.orDefault(),
                        it.second?.expert?.activityId.orDefault(),
                    )
                    return@collect
                }
                viewBind.cavTools.showTools(it)
            }
        }
        lifecycleScope.launch {
            conversationDetailManager.obtainMuteChange(targetId).collectLatest {
                // Mute is stored as 1 or 0 on the current info; with no info nothing is stored.
                info?.mute = if (it) 1 else 0
            }
        }

        lifecycleScope.launch {
            // Marks the peer online as of now and shows the status row, but only once conversation
            // info exists.
            msgViewModel.onlineMsgFlow.collect {
                info ?: return@collect
                info?.isOnline = true
                info?.happenTime = System.currentTimeMillis()
                viewBind.llOnlineStatusL.makeVisible()
                showOnlineStatus(true, System.currentTimeMillis())
            }
        }
    }

    private fun initTools() {
        viewBind.inputView.setOnToolsClickListener { activityType ->
            onChatToolsClick(activityType?.type, targetId)
        }
    }

    /**
     * 暂停上次播放的消息
     */
    private fun pauseAudioPlay() {
        // A negative lastPlayPosition means no message audio was started, so there is nothing to
        // pause.
        if (adapter.lastPlayPosition >= 0) {
            AudioPlayHepler.instance.pause()
        }
    }

    /**
     * 停止上次播放的消息
     */
    open fun stopAudioPlay() {
        if (adapter.lastPlayPosition < 0) {
            return
        }
        // Clears the position before stopping, so a second call returns early.
        adapter.lastPlayPosition = -1
        AudioPlayHepler.instance.clearCachePath()
        AudioPlayHepler.instance.stopPlay()
    }

    /**
     * 滑动列表到底部，post 到输入框之后执行
     */
    fun scrollToBottom() {
        // Posting to the input view defers the scroll until queued view work has run, so itemCount
        // reflects the latest inserts.
        viewBind.inputView.post {
            viewBind.rvConversation.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * 语音输入时显示拦截点击的图层
     */
    private fun interceptorEvent(inputEnable: Boolean, type: TabType) {
        when (type) {
            TabType.AUDIO -> {
                // The tap-blocking overlay is shown only while audio input is active; other tab
                // types leave it unchanged.
                viewBind.flVoiceEvent.visibility =
                    if (inputEnable) View.VISIBLE else View.GONE
            }

            else -> {}
        }
    }

    /**
     * The first info loads messages. Later infos apply recall info only when they are not cached
     * data. Input is enabled only when quit is 0. The online row shows only for private,
     * non-destroyed, non-cached data. initType is consumed once, on the first non-cached info.
     */
    private fun showConversationInfo(it: ConversationInfo) {
        name = it.showName
        viewBind.tvTitle.text = name
        info = it
        if (hasInitMsg.not()) {
            hasInitMsg = true
            msgViewModel.updateRecallInfo(it.recallInfo)
            msgViewModel.getUiMessage()
        } else {
            if (it.isCache.not()) {
                msgViewModel.updateRecallInfo(it.recallInfo)
            }
        }
        viewBind.inputView.inputEnable = it.quit == 0
        viewBind.groupNotInGroup.isVisible = it.quit != 0
        isOwner = it.isOwner
        val bean = it.convertToAvatarBean()
        avatarBean = bean
        expressSender.avatarBean = avatarBean
        msgViewModel.updateUserExpress(avatarBean.messageExtraBean)
        avatarView?.setData(bean, avatarModel.beanWrapper)

        viewBind.inputView.updateTools(it.showTools, true)
        if (isPrivate()) {
            if (info?.isDestroyed == true || it.isCache) {
                viewBind.llOnlineStatusL.makeGone()
            } else {
                viewBind.llOnlineStatusL.makeVisible()
            }
        } else {
            viewBind.llOnlineStatusL.makeGone()
        }
        if (!it.isCache && isPrivate()) {
            showOnlineStatus(it.isOnline, it.happenTime)
        }
        if (!initType.isNullOrEmpty() && it.isCache.not()) {
            onChatToolsClick(initType.orEmpty(), targetId)
            initType = null
        }
    }

    /**
     * Minutes since happenTime, with null counting as 0. Example: 30 minutes offline gives "30"
     * and enabled. 0 minutes shows "1". Over 60 shows Offline, disabled. Exactly 60 shows "60" but
     * disabled.
     */
    private fun showOnlineStatus(online: Boolean, happenTime: Long?) {
        val offLineTime =
            (System.currentTimeMillis() - (happenTime ?: System.currentTimeMillis()))
                .toDuration(DurationUnit.MILLISECONDS)
                .toInt(DurationUnit.MINUTES)
        viewBind.tvOnlineL.isEnabled = online || offLineTime < 60
        viewBind.ivOnlineL.isEnabled = online || offLineTime < 60
        if (online) {
            viewBind.tvOnlineL.text = getString(R.string.online)
            return
        }
        if (offLineTime > 60) {
            viewBind.tvOnlineL.text = getString(R.string.Offline)
            return
        }
        if (offLineTime == 0) {
            viewBind.tvOnlineL.text = getString(R.string.before_online, "1")
            return
        }
        viewBind.tvOnlineL.text = getString(R.string.before_online, (offLineTime).toString())
    }

    /**
     * Without a card avatar it returns without calling onResult, so no purchase dialog appears.
     */
    open suspend fun createMyCardProfile(onResult: (String) -> Unit) {
        val target = getCardView()?.myAvatar ?: return
        helper.createProfileToBuy(target) {
            onResult(it)
        }
    }

    internal fun showPurchaseDialog(avatarPath: String, bean: SaveAvatarError) {
        PurchaseDialog(this).showDialog(avatarPath, bean) {
            // The dialog can finish after the fragment is detached, so refresh and animation run
            // only while it is added.
            if (isAdded) {
                refreshUserInfo()
                showPurchaseSuccessAnimation()
            }
        }
    }

    private fun showPurchaseSuccessAnimation() {
        viewBind.pagView.makeVisible()
        viewBind.pagView.run {
            // The PAG file is set only when nothing is loaded; later purchases replay the existing
            // composition.
            if (composition != null) {
                play()
            } else {
                setPAGName("in_purchase_success.pag")
                play()
            }
        }
    }

    private fun refreshUserInfo() {
        avatarModel.getUserInfo(
            UserInfoRefreshAction,
            EmptyAction,
        )
    }

    private fun updateToolsTips(type: String?) {
        // Null or blank tool types from command messages are ignored.
        if (type.isNullOrBlank().not()) {
            viewBind.inputView.updateToolsTips(type.orEmpty())
        }
    }

    /**
     * An open board is closed first. Otherwise the activity finishes, and if it is the only
     * activity counted, the main screen is started first so the app is not left empty.
     */
    private fun onBackPress() {
        if (viewBind.inputView.isShowBoard()) {
            viewBind.inputView.closeKeyboard()
        } else {
            if (AppStateObservable.activityCount() == 1) activity?.let {
                it.startActivity(Intent(it, NewMainActivity::class.java))
            }
            activity?.finish()
        }
    }

    /**
     * 发送表情消息Ui控制
     */
    private fun sendExpressMessage(it: Boolean) {
        // The flag is the send result. The input view and loading state are updated either way,
        // and the material cache is refreshed only after a successful send of a count-limited
        // sticker.
        viewBind.inputView.onEmojiSend(it)
        if (it.not()) {
            dismissLoading()
            needsRefreshMaterial = false
            return
        }
        if (needsRefreshMaterial) {
            needsRefreshMaterial = false
            materialCacheManger.refreshMaterialCache()
        }
        dismissLoading()
    }

    private fun saveDraft() {
        // Group drafts also store the mention ranges so @mentions can be restored along with the
        // text.
        if (rType == Conversation.ConversationType.GROUP) {
            conversationDetailManager.saveDraft(targetId, viewBind.inputView.getRangeList())
        }
        msgViewModel.saveDraft(viewBind.inputView.textDraft)
    }

    /**
     * Skipped while info is null; otherwise the current card bean is applied to info before it is
     * cached for this target.
     */
    private fun cacheCurrentData() {
        info ?: return
        val bean = getCardView()?.cardBean
        info?.reset(bean)
        conversationDetailManager.saveConversationCardInfo(targetId, info)
    }

    override fun onDestroy() {
        // The draft and card state are read from the views and saved first, then audio stops, then
        // super runs and every listener is removed.
        saveDraft()
        cacheCurrentData()
        AudioPlayHepler.instance.stopPlay()
        super.onDestroy()
        AudioPlayHepler.instance.removeRefreshListener()
        EventBus.getDefault().unregister(eventImpl)
        msgViewModel.onDestroy()
        RongCoreClient.removeConnectionStatusListener(connectListener)
        NetworkChangeHelper.unregister(this)
    }

    override fun onNetworkChange(state: NetworkState) {
        // Only a transition to Available matters, and only cached info is reloaded with the forced
        // flag.
        if (state != NetworkState.Available) return
        if (info?.isCache.orFalse()) {
            infoViewModel.getConversationInfo(targetId, paramType, true)
        }
    }

    override fun onPause() {
        super.onPause()
        pauseAudioPlay()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Rebinds every row on resume, since playback was paused in onPause.
        adapter.notifyDataSetChanged()
    }

    /**
     * 图片消息
     */
    override fun onImageChange(path: List<String>, type: Int) {
        // Each selected path is sent as its own message, and each result is reported to the input
        // view separately.
        path.forEach {
            msgViewModel.sendImageMessage(it) { result ->
                viewBind.inputView.onImageSend(result)
            }
        }
    }

    /**
     * 表情消息
     */
    override fun onEmojiChange(emojiMap: Map<TabType, ITabMaterialBean>) {
        // The loading shown here is dismissed in sendExpressMessage or by the purchase flow. A
        // sticker is read from the card only when the map has a STICKER entry and is compared with
        // the bean's current sticker.
        showLoading()
        val sticker = if (emojiMap.containsKey(TabType.STICKER)) {
            getCardView()?.mySticker
        } else {
            null
        }
        if (emojiMap.containsKey(TabType.STICKER)) {
            checkHasExpertSticker(
                avatarBean.findMySticker(),
                sticker,
            )
        }
        expressSender.sendExpress(targetId, paramType, emojiMap, sticker)
    }

    /**
     * 收起键盘
     */
    override fun hideInputBoard() {
        viewBind.inputView.closeKeyboard()
    }

    //输入监听

    override fun onTextChange(text: String) {
        // A failed send shows a toast; the input view is told the result either way.
        msgViewModel.sendTextMessage(text) {
            if (it.not()) {
                ToastUtils.show(R.string.failed_to_send)
            }
            viewBind.inputView.onTextSend(it)
        }
    }

    /**
     * 语音消息
     */
    override fun onVoiceChange(path: Uri?, duration: Int) {
        msgViewModel.sendAudioMessage(path, duration) {
            if (it.not()) {
                showToast(getStrRes(R.string.failed_to_send))
            }
            viewBind.inputView.onVoiceSend(it)
        }
    }

    override fun updateCurrentTools(type: String) {
        onChatToolsClick(type, targetId)
    }

    override fun onKeyBoardHide() {
        viewBind.inputView.onKeyBoardHide()
    }

    override fun onKeyBoardShow(keyBoardHeight: Int, totalBottom: Int) {
        viewBind.inputView.onKeyBoardShow(keyBoardHeight, totalBottom)
    }

    /**
     * Removes itself on the first CONNECTED status, and refetches messages only if the initial
     * load has already happened.
     */
    private val connectListener = object : IRongCoreListener.ConnectionStatusListener {
        override fun onChanged(status: IRongCoreListener.ConnectionStatusListener.ConnectionStatus?) {
            if (status != IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED) return
            RongCoreClient.removeConnectionStatusListener(this)
            if (hasInitMsg) {
                msgViewModel.getUiMessage()
            }
        }
    }


    /**
     * Each subscriber runs on the main thread and forwards its event to this fragment's private
     * handler.
     */
    class EventImpl(private val fragment: ACardConversationFragment) {

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onStickerOperation(event: StickerOperateEvent) {
            fragment.onStickerOperation(event.resourceId)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onStickerRemove(event: RemoveStickerEvent) {
            fragment.onStickerRemove(event.resourceId)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onToolsChange(event: ChatToolsChangeEvent) {
            fragment.onChatToolsChange(event.tools, event.targetId)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onToolsClick(event: ChatToolsClickEvent) {
            fragment.onChatToolsClick(event.type, event.targetId)
        }
    }

    private fun onStickerOperation(resourceId: String) {
        viewBind.inputView.updateSticker(resourceId)
        stickerOperation(resourceId)
    }

    private fun onStickerRemove(resourceId: String) {
        stickerOperation(resourceId)
        // The removal path depends on whether the avatar bean currently has its own sticker.
        if (avatarBean.findMySticker() == null) {
            viewBind.inputView.removeStickerTemp(resourceId)
        } else {
            viewBind.inputView.removeStickerOld(resourceId)
        }
    }

    /**
     * 菜单工具选择通知
     */
    private fun onChatToolsChange(tools: List<ActivityTool>?, targetId: String) {
        // Tool updates for other conversations are ignored.
        if (targetId != this.targetId) return
        viewBind.inputView.updateTools(tools)
    }

    /**
     * 工具选择点击通知
     */
    private fun onChatToolsClick(type: String?, targetId: String) {
        // Ignored when the type is null, the event targets another conversation or input is
        // disabled. Otherwise it clears the unread marks locally and remotely and requests the
        // tool detail, which comes back through toolsBeanFlow.
        type ?: return
        if (targetId != this.targetId) return
        if (viewBind.inputView.inputEnable.not()) return
        viewBind.inputView.clearUnread(type)
        needsDismiss = false
        //清除该工具的未读红点
        info?.shorCuts?.find { it.activityType == type }?.unreadCounts = 0
        infoViewModel.clearToolsUnread(type, targetId, paramType)
        infoViewModel.getToolsDetail(type, paramType)
    }

    private fun clearCacheUnread(type: String) {
        val info = conversationDetailManager.getConversationDetail(targetId) ?: return
        info.shorCuts?.find { it.activityType == type }?.unreadCounts = 0
        conversationDetailManager.saveConversationCardInfo(targetId, info)
    }
}
