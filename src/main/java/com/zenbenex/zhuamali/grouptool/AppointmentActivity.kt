/*
 * Drives the screen for one appointment. It reads the group and appointment ids from the launch
 * intent, loads details through AppointmentViewModel, and streams chat messages from
 * AppointmentMessageViewModel into a bullet list that is diffed with DiffUtil. A single input area
 * either opens a text input fragment or, in voice mode, records push-to-talk audio through
 * AudioRecordHepler; LiveData flags for voice mode, finger-outside-button and the exit menu drive
 * the views. IM status, counted-property and notification messages for the appointment's IM group
 * update the member row, background and name, or show a dismiss dialog. Back and shrink hand the
 * current state to the float manager as an AppointmentFloatBean before the page closes.
 */
package com.zenbenex.zhuamali.grouptool

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import coil.Coil
import coil.load
import coil.request.ImageRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityAppointmentBinding
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.grouptool.adapter.AppointmentBulletAdapter
import com.zenbenex.zhuamali.grouptool.adapter.AppointmentWhisperUserAdapter
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.bean.AppointmentDetailBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentRecordRequestBean
import com.zenbenex.zhuamali.grouptool.dialog.AppointmentUpdateDateDialog
import com.zenbenex.zhuamali.grouptool.dialog.AppointmentUpdateNameDialog
import com.zenbenex.zhuamali.grouptool.dialog.WhiteNoiseDialog
import com.zenbenex.zhuamali.grouptool.floatPop.AppointmentFloatBean
import com.zenbenex.zhuamali.grouptool.floatPop.getFloatManager
import com.zenbenex.zhuamali.grouptool.fragment.AAppointmentInputFragment
import com.zenbenex.zhuamali.grouptool.fragment.InputBulletFragment
import com.zenbenex.zhuamali.grouptool.fragment.InputWhisperFragment
import com.zenbenex.zhuamali.grouptool.fragment.InputWhisperReplyFragment
import com.zenbenex.zhuamali.grouptool.fragment.WhisperDetailFragment
import com.zenbenex.zhuamali.grouptool.service.MusicService
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentMessageViewModel
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentViewModel
import com.zenbenex.zhuamali.im.AudioRecordHepler
import com.zenbenex.zhuamali.im.AudioRecordListener
import com.zenbenex.zhuamali.im.MessageDiffCallBack
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.binarySearchProvider
import com.zenbenex.zhuamali.im.message.GroupNtfMessage
import com.zenbenex.zhuamali.im.message.GroupNtfOperation
import com.zenbenex.zhuamali.im.message.GroupStatusCountedMessage
import com.zenbenex.zhuamali.im.message.GroupStatusMessage
import com.zenbenex.zhuamali.im.message.GroupStatusOperation
import com.zenbenex.zhuamali.im.message.PromiseWhisperMessage
import com.zenbenex.zhuamali.im.provider.GroupUnknownVHProvider
import com.zenbenex.zhuamali.main.event.RefreshRoomToolsEvent
import com.zenbenex.zhuamali.manager.IMManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.PermissionInterceptor
import com.zenbenex.zhuamali.utils.changeToImageUrl
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.SpacingDecoration
import io.rong.imlib.IRongCoreListener
import io.rong.imlib.RongCoreClient
import java.io.File
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 约会页面
 */
class AppointmentActivity : BaseViewBindActivity<ActivityAppointmentBinding>() {

    companion object {
        /**
         * 语音播放器加载动画
         */
        const val LOADING_PATH = "file:///android_asset/gif/ic_voice_g.gif"

        /**
         * Intent extra key for the Long group id; initView reads it back with a default of 0.
         */
        const val GROUP_ID_KEY = "group_id_key"

        const val APPOINTMENT_ID_KEY = "appointment_id_key"

        /**
         * 约会相应的群组ID
         */
        const val APPOINTMENT_GROUP_ID_KEY = "appointment_group_id_key"

        /**
         * Extra key for an optional AppointmentFloatBean; when present, initData shows its
         * background, name and music state before the details arrive.
         */
        const val APPOINTMENT_FLOATING_KEY = "appointment_floating_key"

        /**
         * Starts the screen from whichever activity AppStateObservable reports on top; if there is
         * none, nothing is launched. A null floatBean is stored as a null extra and read back as
         * null.
         */
        fun launch(
            groupId: Long, appointmentId: Long, appointmentGroupId: String, floatBean: AppointmentFloatBean? = null
        ) {
            AppStateObservable.getTopActivity()?.let {
                val intent = Intent(it, AppointmentActivity::class.java)
                intent.putExtra(GROUP_ID_KEY, groupId)
                intent.putExtra(APPOINTMENT_ID_KEY, appointmentId)
                intent.putExtra(APPOINTMENT_GROUP_ID_KEY, appointmentGroupId)
                intent.putExtra(APPOINTMENT_FLOATING_KEY, floatBean)
                it.startActivity(intent)
            }
        }
    }

    class ScreenReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_ON -> {
                }

                Intent.ACTION_SCREEN_OFF -> {
                }

                Intent.ACTION_USER_PRESENT -> {
                }

                else -> {

                }
            }
        }
    }

    /**
     * True while the input area is in push-to-talk mode; false means a tap opens the text bullet
     * input. ivSwitchExpression toggles it, and initObserver swaps the input views on every
     * change.
     */
    var isEnabledVoice = MutableLiveData(false)

    /**
     * 是否展示退出
     */
    private val isShowExit = MutableLiveData(false)

    /**
     * 是否移出圆圈
     */
    private val isMoveOutside = MutableLiveData(false)

    /**
     * 群组ID
     */
    private var groupId: Long = 0

    /**
     * Constructed directly on first use rather than through a ViewModelProvider, so each activity
     * instance gets its own copy; both adapters below receive this same instance.
     */
    private val viewModel: AppointmentViewModel by lazy {
        AppointmentViewModel()
    }

    private var appointmentId: Long = 0

    private var appointmentGroupId = ""

    /**
     * Kept in step with the title by setAppointName and passed to every input fragment and to the
     * float bean.
     */
    private var appointmentName = ""

    /**
     * Non-null means background music was chosen; onResume resumes the player only in that case,
     * and showFloat carries it into the float bean.
     */
    internal var musicId: String? = null

    /**
     * Last value emitted by detailFlow, null until the first emission; name, reminder time and
     * background changes are later patched into it in place.
     */
    internal var appointmentDetailBean: AppointmentDetailBean? = null

    internal val msgModel: AppointmentMessageViewModel by viewModels()

    /**
     * 语音记录帮助类
     */
    internal lateinit var audioRecordHepler: AudioRecordHepler

    /**
     * 弹幕适配器
     */
    internal val adapter: AppointmentBulletAdapter by lazy {
        AppointmentBulletAdapter(lifecycle, viewModel, msgModel)
    }

    /**
     * 悄悄话列表适配器
     */
    internal val whisperAdapter: AppointmentWhisperUserAdapter by lazy {
        AppointmentWhisperUserAdapter(viewModel)
    }

    private val whisperLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    private val mDiffCallback: MessageDiffCallBack by lazy {
        MessageDiffCallBack()
    }

    /**
     * Previous snapshot of the message list, compared against each new LiveData value so that
     * DiffUtil can send range notifications instead of a full reload.
     */
    private val list: MutableList<UiMessage> = mutableListOf()

    private var launcher: ActivityResultLauncher<Intent>? = null

    /**
     * Online time in seconds from timeFlow; startIntervalTime redraws it every second.
     */
    private var duration = 0L

    private var floatBean: AppointmentFloatBean? = null

    /**
     * Held so onDestroy can remove the connection listener if the IM connection never came up
     * while the page was open.
     */
    private var connectionListener: IRongCoreListener.ConnectionStatusListener? = null

    /**
     * Float data is shown first so the page has a background and name before the detail request
     * returns. Messages load at once if IM is already connected; otherwise they load on the first
     * CONNECTED status.
     */
    override fun initData(savedInstanceState: Bundle?) {
        showFloatData()
        viewModel.initOnlineTime(appointmentId)
        viewModel.loadAppointmentDetail(groupId, appointmentId)
        msgModel.init(appointmentGroupId, groupId, appointmentId)
        viewModel.clearUnread(groupId, appointmentId, appointmentGroupId)
        if (IMManager.hasConnected) {
            msgModel.getUiMessageList()
        } else {
            RongCoreClient.addConnectionStatusListener(object : IRongCoreListener.ConnectionStatusListener {
                override fun onChanged(status: IRongCoreListener.ConnectionStatusListener.ConnectionStatus?) {
                    if (status == IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                        // The listener removes itself on the first connect, so a later reconnect
                        // does not load the list again.
                        RongCoreClient.removeConnectionStatusListener(this)
                        msgModel.getUiMessageList()
                    }
                }
            }.also { connectionListener = it })
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        initObserver()

        initMusicPlayer()

        initRecordListener()

        // Back does not simply finish: it shrinks the page into the floating window and then
        // closes it.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showFloat()
            }
        })
        viewBind.ivSwitchExpression.setOnSafeClickListener {
            //核心操作:翻转布尔变量
            isEnabledVoice.value = isEnabledVoice.value?.let { !it }
        }
        viewBind.ivShrink.setOnSafeClickListener {
            showFloat()
        }
        viewBind.ivMore.setOnSafeClickListener {
            //核心操作:翻转布尔变量
            isShowExit.value = isShowExit.value?.let { !it }
        }
        viewBind.ivExit.setOnSafeClickListener {
            onBackButtonClick()
        }
        // Taps open the text input only in text mode; in voice mode the touch listener below
        // consumes the gesture instead.
        viewBind.vInput.setOnSafeClickListener {
            if (isEnabledVoice.value == false) {
                showInput(InputBulletFragment::class, "input_dialog")
            }
        }
        val activity = this
        // Returning false in text mode leaves the event to the click listener above.
        viewBind.vInput.setOnTouchListener { view, event ->
            if (isEnabledVoice.value == false) {
                return@setOnTouchListener false
            }
            val x = event.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // flag records whether the microphone permission was already held when the
                    // finger went down. Recording starts only in that case, so a press that leads
                    // to the first grant does not begin a recording.
                    var flag = XXPermissions.isGranted(
                        activity, Permission.RECORD_AUDIO
                    )
                    XXPermissions.with(activity).permission(Permission.RECORD_AUDIO)
                        .interceptor(
                            PermissionInterceptor(
                                activity.getString(R.string.record_audio_permission_title),
                                activity.getString(R.string.record_audio_permission)
                            )
                        ).request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                if (!allGranted) {
                                    return
                                }
                                if (flag) {
                                    activity.audioRecordHepler.startRecord()
                                }
                            }

                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                // Only a permanent denial offers the settings dialog; an ordinary
                                // denial does nothing further.
                                if (doNotAskAgain) {
                                    activity.showToSettingRecordDialog(permissions)
                                }
                            }
                        })
                }

                // Lifting the finger outside the button discards the recording and lifting it
                // inside sends it; both paths leave voice mode on.
                MotionEvent.ACTION_UP -> {
                    if (activity.isMoveOutside.value == true) {
                        activity.audioRecordHepler.cancelRecord()
                        activity.isMoveOutside.value = false
                        activity.isEnabledVoice.value = true
                    } else {
                        activity.audioRecordHepler.stopRecord()
                        activity.isEnabledVoice.value = true
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // Coordinates are relative to vInput, so for a 200 by 100 px view a point at x
                    // = -5 or y = 120 counts as outside.
                    if (x < 0 || x > viewBind.vInput.width || y < 0 || y > viewBind.vInput.height) {
                        if (activity.isMoveOutside.value == false) {
                            // The flag is written only when the finger crosses the edge, so the
                            // isMoveOutside observer fires once per crossing rather than on every
                            // move event.
                            activity.isMoveOutside.value = activity.isMoveOutside.value?.let { !it }
                        }
                    } else if (activity.isMoveOutside.value == true) {
                        activity.isMoveOutside.value = activity.isMoveOutside.value?.let { !it }
                    }
                }

                // A gesture cancelled by the system is handled like a release outside: the
                // recording is discarded and the flags are reset.
                MotionEvent.ACTION_CANCEL -> {
                    activity.audioRecordHepler.cancelRecord()
                    activity.isMoveOutside.value = false
                    activity.isEnabledVoice.value = true
                }

                else -> return@setOnTouchListener false
            }
            // Consuming every handled event keeps the following ACTION_MOVE and ACTION_UP events
            // coming to this listener.
            true
        }
        viewBind.ivWhispers.setOnSafeClickListener {
            showInput(InputWhisperFragment::class, "input_whisper_dialog")
        }
        //悄悄话列表点击事件
        whisperAdapter.setOnItemClickListener { _, _, position ->
            supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.alpha_in, R.anim.alpha_out,
                R.anim.alpha_in, R.anim.alpha_out
            ).add(
                R.id.fragment_container, WhisperDetailFragment().apply {
                    // The detail fragment receives the full whisper list and the tapped position,
                    // so it can page through the items from there.
                    arguments = bundleOf(
                        "im_group_id_key" to appointmentGroupId,
                        "position_key" to position, "whisper_message_list_key" to whisperAdapter.items
                    )
                }
            ).addToBackStack("whisper_dialog").commitAllowingStateLoss()
        }
        viewBind.ivRank.setOnSafeClickListener {
            AppointmentRankListActivity.launch(this, appointmentId)
        }
        viewBind.ivThemeBg.setOnSafeClickListener {
            // Started through launcher, so the edited background comes back in
            // handleActivityResult.
            CreateAppointmentActivity.launch(
                launcher,
                this,
                appointmentId,
                2,
                groupId,
                appointmentDetailBean?.photoType,
                appointmentDetailBean?.photoUrl
            )
        }
        viewBind.ivTimeBg.setOnSafeClickListener {
            // Only a non-null date from the dialog is written into the cached detail; no view is
            // redrawn here.
            AppointmentUpdateDateDialog(this).showDialog(
                groupId, appointmentId, appointmentDetailBean?.reminderTime,
                result = { reminderDate ->
                    reminderDate?.let {
                        appointmentDetailBean?.reminderTime = it
                    }
                })
        }
        viewBind.ivAppointNameUpdate.setOnSafeClickListener {
            // A new name updates the field, the cached detail and the title, and other room-tools
            // screens are told to refresh.
            AppointmentUpdateNameDialog(this).showDialog(
                groupId,
                appointmentId,
                appointmentName
            ) { name: String? ->
                name?.let {
                    appointmentName = it
                    appointmentDetailBean?.appointmentName = it
                    setAppointName(it)
                    activity.sendRefreshEvent()
                }
            }
        }
        viewBind.ivMusicBg.setOnSafeClickListener {
            // The dialog receives the current musicId and reports choices back through a
            // MusicListener built on this activity.
            WhiteNoiseDialog(this).showDialog(musicId, MusicListener(this))
        }
        // Pull-to-refresh reloads the messages; the observer in observeMessage ends the refresh
        // indicator when the new list arrives.
        viewBind.smartRefresh.setOnRefreshListener {
            msgModel.getUiMessageList()
        }
        //弹幕点击展开事件
        adapter.setOnItemClickListener { _, _, position ->
            val message = adapter.getItem(position) ?: return@setOnItemClickListener
            // Taps are ignored on notification messages, on the user's own messages and on message
            // types without a provider.
            val messageContent = message.content
            if (messageContent is GroupNtfMessage) {
                return@setOnItemClickListener
            }
            if (message.senderUserId == UserInfoManager.userId) {
                return@setOnItemClickListener
            }
            val messageProvider = binarySearchProvider(message.objectName) ?: return@setOnItemClickListener
            //未知消息不响应点击
            if (messageProvider is GroupUnknownVHProvider) {
                return@setOnItemClickListener
            }
            // Any type other than a whisper opens the bullet input with the tapped message
            // attached.
            if (message.objectName != "DR:PromiseWhisper") {
                showInput(InputBulletFragment::class, "input_dialog", message)
                return@setOnItemClickListener
            }
            //如果没有接收到这个消息，直接不处理
            val whisperMessage = message.content as? PromiseWhisperMessage ?: return@setOnItemClickListener
            // Only the receiver of a whisper may answer it; the whisper is marked read before the
            // reply input opens.
            if (whisperMessage.receiverUser?.id != UserInfoManager.userId) {
                return@setOnItemClickListener
            }
            msgModel.haveReadPromiseWhisperMessage(message)
            showInput(InputWhisperReplyFragment::class, "whisper_dialog", message)
        }
        handleTouchChange()
    }

    /**
     * 发送刷新事件
     */
    internal fun sendRefreshEvent() {
        // Limits the refresh to the appointment tool type of this group; the third argument is
        // passed as an empty string.
        val event = RefreshRoomToolsEvent(groupId, mutableListOf(ActivityType.APPOINTMENT.type), "")
        EventBus.getDefault().post(event)
    }

    /**
     * 初始消息变化监听器
     */
    private fun initObserver() {
        // These collectors are tied to lifecycleScope, so they keep running while the page is
        // stopped and end only when it is destroyed.
        lifecycleScope.launch {
            viewModel.detailFlow.collect {
                appointmentDetailBean = it
                showDetailBean(it)
            }
        }
        lifecycleScope.launch {
            viewModel.timeFlow.collect {
                duration = it
            }
        }
        observeMessage()
        observeWhisperMessage()
        startIntervalTime()
        observeUserState()
        // Switching back to text mode also reloads the voice gif into icVoiceCancel and opens the
        // text input at once. The resumed check stops the first delivery of the initial false
        // value from opening the input while the page is still starting.
        isEnabledVoice.observe(this) {
            if (it) {
                viewBind.ivSwitchExpression.setImageResource(R.drawable.ic_appointment_keyboard)
                viewBind.tvVoiceCancel.makeGone()
                viewBind.icVoiceCancel.makeGone()
                viewBind.tvVoice.makeVisible()
                viewBind.ivInput.makeGone()
                viewBind.tvInput.makeGone()
                viewBind.tvVoiceCancel.text = getString(R.string.release_send)
                viewBind.vInput.setBackgroundResource(R.drawable.bg_ffffff_50)
            } else {
                viewBind.ivSwitchExpression.setImageResource(R.drawable.icon_appointment_voice)
                viewBind.tvVoiceCancel.makeGone()
                viewBind.icVoiceCancel.makeGone()
                viewBind.icVoiceCancel.load(LOADING_PATH)
                viewBind.tvVoice.makeGone()
                viewBind.ivInput.makeVisible()
                viewBind.tvInput.makeVisible()
                viewBind.vInput.setBackgroundResource(R.drawable.bg_input)
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    showInput(
                        InputBulletFragment::class, "input_dialog"
                    )
                }
            }
        }
        // Ignored in text mode; in voice mode it switches the hint and the button background
        // between the cancel state and the send state.
        isMoveOutside.observe(this) {
            if (isEnabledVoice.value == false) {
                return@observe
            }
            if (it) {
                //代表移出圆圈
                viewBind.tvVoiceCancel.text = getString(R.string.Swipe_up_to_cancel)
                viewBind.vInput.setBackgroundResource(R.drawable.bg_ff4e4e_50)
            } else {
                viewBind.tvVoiceCancel.text = getString(R.string.release_send)
                viewBind.vInput.setBackgroundResource(R.drawable.bg_ffffff_30_50)
            }
        }
        // Shows or hides the exit menu row and flips the arrow icon on ivMore.
        isShowExit.observe(this) {
            if (it) {
                viewBind.vExitBg.makeVisible()
                viewBind.ivMore.setImageResource(R.drawable.icon_appointment_top_arr)
                viewBind.tvExitActivity.makeVisible()
                viewBind.ivExit.makeVisible()
            } else {
                viewBind.vExitBg.makeGone()
                viewBind.ivMore.setImageResource(R.drawable.icon_appointment_more)
                viewBind.tvExitActivity.makeGone()
                viewBind.ivExit.makeGone()
            }
        }
    }

    /**
     * Builds the fragment through its no-argument constructor, so every AAppointmentInputFragment
     * subclass passed here needs one. The fragment is added on top of the container, and back pops
     * it by its tag.
     */
    private fun showInput(clazz: KClass<out AAppointmentInputFragment>, tag: String, uiMessage: UiMessage? = null) {
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out
        ).add(
            R.id.fragment_container, clazz.java.getDeclaredConstructor().newInstance().apply {
                arguments = bundleOf(
                    "im_group_id_key" to appointmentGroupId,
                    "ait_message_key" to uiMessage,
                    "appointment_name_key" to appointmentName
                )
            }
        ).addToBackStack(tag).commitAllowingStateLoss()
    }

    /**
     * Uses replace rather than add, so the fragment currently in the container is swapped out;
     * popping the "whisper_dialog" entry brings it back.
     */
    fun gotoReplyDialog(item: UiMessage, imGroupId: String?) {
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out
        ).replace(
            R.id.fragment_container, InputWhisperReplyFragment().apply {
                arguments = bundleOf(
                    "im_group_id_key" to imGroupId,
                    "ait_message_key" to item,
                    "appointment_name_key" to appointmentName
                )
            }
        ).addToBackStack("whisper_dialog").commitAllowingStateLoss()
    }

    /**
     * 创建悄悄话列表改变监听器
     */
    private fun observeWhisperMessage() {
        // Whisper list changes reach the whisper row through a WhisperMessageListener bound to
        // this activity.
        msgModel.addOnPromiseWhisperMessageListChangedListener(WhisperMessageListener(this))
    }

    /**
     * 观察状态变化
     */
    private fun observeUserState() {
        //用户信息状态变化
        lifecycleScope.launch {
            // Status messages are dispatched by operation; any other operation value is ignored.
            IMManager.obTargetMessage<GroupStatusMessage>(
                "DR:GroupStatus", appointmentGroupId
            ).collect { message ->
                when (message.operation) {
                    GroupStatusOperation.JOIN_ROOM.value -> addUser(message)
                    GroupStatusOperation.LEAVE_ROOM.value -> removeUser(message)
                    GroupStatusOperation.JOIN_GROUP.value -> addUserToGroup(message)
                    GroupStatusOperation.LEAVE_GROUP.value -> removeUserFromGroup(message)
                }
            }
        }
        //群属性变化
        lifecycleScope.launch {
            // A counted message may carry a new photo_url, a new name, or both; each is applied
            // only when present.
            IMManager.obTargetMessage<GroupStatusCountedMessage>(
                "DR:GroupStatusCounted", appointmentGroupId
            ).collect { message ->
                updateBackground(message)
                updateName(message)
            }
        }
        //通知变化
        lifecycleScope.launch {
            // Only a DISMISS notification reacts, by showing the exit dialog; collectLatest drops
            // any earlier handling that is still running.
            IMManager.obTargetMessage<GroupNtfMessage>(
                "DR:GroupNtf", appointmentGroupId
            ).collectLatest { message ->
                if (message.operation == GroupNtfOperation.DISMISS.value) {
                    showDismissDialog()
                }
            }
        }
    }

    //接收新消息
    private fun observeMessage() {
        // Each callback assigns the new list to the adapter before notifying, so the notified
        // positions match its contents. For example, an old list [a, b] and a new list [a, b, c]
        // give a single onInserted(2, 1).
        msgModel.uiMessageLiveData.observe(this) { uiMessageList ->
            viewBind.smartRefresh.finishRefresh()
            mDiffCallback.setNewList(uiMessageList, list)
            // Move detection is off, so a reordering reaches the adapter as removals and
            // insertions rather than moves.
            val diffResult = DiffUtil.calculateDiff(mDiffCallback, false)
            // The snapshot is replaced only after the diff is computed, because the callback
            // compares against its old contents.
            list.clear()
            list.addAll(uiMessageList)
            diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {
                    adapter.items = uiMessageList
                    adapter.notifyItemRangeInserted(position, count)
                }

                override fun onRemoved(position: Int, count: Int) {
                    adapter.items = uiMessageList
                    adapter.notifyItemRangeRemoved(position, count)
                }

                override fun onMoved(fromPosition: Int, toPosition: Int) {
                    adapter.items = uiMessageList
                    adapter.notifyItemMoved(fromPosition, toPosition)
                }

                override fun onChanged(position: Int, count: Int, payload: Any?) {
                    adapter.items = uiMessageList
                    adapter.notifyItemRangeChanged(position, count, payload)
                }
            })
        }
    }

    /**
     * Acts only on RESULT_OK with the success flag set. A returned photo updates the cached
     * detail, the page is redrawn without re-adding members, other screens are told to refresh,
     * and a RE_BACKGROUND notice is sent to the group whenever record info is present.
     */
    private fun handleActivityResult(result: ActivityResult?) {
        result ?: return
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data ?: return
            if (!intent.getBooleanExtra(
                    "create_or_update_sucess",
                    false
                )
            ) {
                return
            }
            val recordInfo = intent.getParcelableExtra<AppointmentRecordRequestBean>(
                "appointment_record_result"
            )
            recordInfo?.let {
                if (it.photoUrl != null) {
                    appointmentDetailBean?.photoType = it.photoType
                    appointmentDetailBean?.photoUrl = it.photoUrl
                }
                appointmentDetailBean?.let { detailBean ->
                    showDetailBean(detailBean, false)
                    sendRefreshEvent()
                }
                msgModel.sendGroupNtfMessage(
                    GroupNtfOperation.RE_BACKGROUND.value, it.toGroupNtfData()
                )
            }
        }
    }

    private fun handleTouchChange() {
        viewBind.rvBullet.setOnTouchChangeListener {
            // adapter.pause is set to the inverse of the value the bullet list reports when its
            // touch state changes.
            adapter.pause = !it
        }
    }

    /**
     * While the floating window is showing, the view model and the music player stay alive for it;
     * otherwise both are torn down. The user cache, the screen receiver and any pending connection
     * listener are released in either case.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!getFloatManager().showFloat) {
            viewModel.onDestroy()
            musicService?.stop()
            musicService?.release()
        }
        viewModel.clearUserCache()
        unregisterReceiver(screenReceiver)
        connectionListener?.let { RongCoreClient.removeConnectionStatusListener(it) }
    }

    override fun onPause() {
        super.onPause()
        // Clears unread counts each time the page leaves the foreground, as well as once in
        // initData.
        viewModel.clearUnread(groupId, appointmentId, appointmentGroupId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Missing extras fall back to an empty IM group id and to 0 for the numeric ids.
        appointmentGroupId = intent.getStringExtra(APPOINTMENT_GROUP_ID_KEY) ?: ""
        groupId = intent.getLongExtra(GROUP_ID_KEY, 0).orDefault()
        appointmentId = intent.getLongExtra(APPOINTMENT_ID_KEY, 0).orDefault()
        floatBean = intent.getParcelableExtra(APPOINTMENT_FLOATING_KEY)
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleActivityResult(result) }
        // Item animations are disabled, so the range notifications from observeMessage are applied
        // without animation.
        viewBind.rvBullet.itemAnimator = null
        viewBind.rvWhisper.addItemDecoration(SpacingDecoration(8.dp))
        viewBind.rvBullet.adapter = adapter
        whisperAdapter.isAnimationFirstOnly = true
        viewBind.rvWhisper.layoutManager = whisperLayoutManager
        viewBind.rvWhisper.adapter = whisperAdapter
        // 动态注册广播接收器
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)  // 屏幕打开
            addAction(Intent.ACTION_SCREEN_OFF) // 屏幕关闭
            addAction(Intent.ACTION_USER_PRESENT) // 用户解锁
        }
        // Paired with unregisterReceiver in onDestroy; receives screen on, screen off and unlock
        // broadcasts.
        registerReceiver(screenReceiver, filter)
    }

    /**
     * 背景音乐播放器
     */
    private var musicService: MusicService? = null

    private fun initMusicPlayer() {
        // The player is taken from the float manager, so playback can continue in the floating
        // window after this page closes.
        musicService = getFloatManager().getMusicService()
    }

    internal fun play(path: String) {
        // The file path becomes a file Uri and its path is passed on; if that path is null,
        // nothing is played.
        musicService?.playAudioFromUrl(Uri.fromFile(File(path)).path ?: return)
    }

    internal fun pause() {
        // While the floating window is showing, the music is left playing.
        if (!getFloatManager().showFloat) {
            musicService?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when a track was chosen, that is, when musicId is non-null.
        musicId?.let {
            musicService?.resume()
        }
    }

    /**
     * 展示详细内容
     */
    private fun showDetailBean(detailBean: AppointmentDetailBean, isAdd: Boolean = true) {
        // isAdd false skips re-filling the member row; handleActivityResult passes false because
        // the members are already shown.
        viewBind.ivBg.let { imageView ->
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(detailBean.photoUrl.changeToImageUrl())
                    .target(imageView)
                    .build()
            )
        }
        if (isAdd) {
            // The member row is filled from the view model's sorted online list.
            viewBind.llUserContainer.addUser(viewModel.getOnlineSortedList())
        }
        detailBean.appointmentName?.let { name ->
            setAppointName(name)
        }
    }

    private fun initRecordListener() {
        // Each UI change is launched on Dispatchers.Main, so it runs on the main thread whichever
        // thread delivers the callback.
        audioRecordHepler = AudioRecordHepler(object : AudioRecordListener {
            override fun onRecordCancel() {
                //do nothing
            }

            override fun onRecordFail() {
                lifecycleScope.launch(Dispatchers.Main) {
                    viewBind.tvVoiceCancel.makeGone()
                    viewBind.icVoiceCancel.makeGone()
                }
            }

            override fun onRecordShort() {
                lifecycleScope.launch(Dispatchers.Main) {
                    viewBind.tvVoiceCancel.makeGone()
                    viewBind.icVoiceCancel.makeGone()
                }
            }

            override fun onRecordStart() {
                lifecycleScope.launch(Dispatchers.Main) {
                    viewBind.tvVoiceCancel.makeVisible()
                    viewBind.icVoiceCancel.makeVisible()
                }
            }

            override fun onRecordStop(filePath: Uri?, durationTime: Int) {
                LogUtils.debug("dev", "--->: onRecordStop:$filePath  null() called")
                // After sending, the list scrolls to its last item whether or not the send
                // succeeded.
                msgModel.sendAudioMessage(filePath, durationTime) { isSuccess: Boolean ->
                    LogUtils.debug("dev", "--->: onRecordStop send:$isSuccess  null() called")
                    viewBind.rvBullet.scrollToPosition(adapter.itemCount - 1)
                }
            }

            override fun onRecordTimeOut() {
                lifecycleScope.launch(Dispatchers.Main) {
                    viewBind.tvVoiceCancel.makeGone()
                    viewBind.icVoiceCancel.makeGone()
                }
            }
        }, this)
    }


    private fun onBackButtonClick() {
        showConfirmDialog()
    }

    override fun onCreateBefore() {
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))
    }

    private fun showOnlineTime(onlineTime: Long, isShowDivider: Boolean = true) {
        // Takes seconds and shows hours wrapped at 24 and minutes wrapped at 60. For example, 3725
        // gives hours 1 and minutes 2, shown as 01 and 02, while 90000 seconds (25 hours) shows 01
        // and 00. Any failure is logged instead of thrown.
        runCatching {
            val minute = (onlineTime / 60) % 60
            val hours = (onlineTime / 60 / 60) % 24
            viewBind.tvTimeHour.text = "%02d".format(hours)
            viewBind.tvTimeMinute.text = "%02d".format(minute)
            viewBind.tvTimeDivider.visibility = if (isShowDivider) View.VISIBLE else View.INVISIBLE
        }.onFailure {
            LogUtils.error(" AppointmentActivity showOnlineTime $it")
        }
    }

    private fun startIntervalTime() {
        lifecycleScope.launch {
            // The divider is hidden for one second and shown for the next, so it blinks; each
            // redraw reads the latest duration.
            while (true) {
                showOnlineTime(duration, false)
                delay(1000)
                showOnlineTime(duration, true)
                delay(1000)
            }
        }
    }

    /**
     * 添加成员到群
     */
    internal fun addUserToGroup(message: GroupStatusMessage) {
        runCatching {
            // The message data is turned into JSON and parsed as a Friend, and a parse failure
            // ends the method quietly. The view model always gets the user, but the row is updated
            // only if it already has children.
            val data = message.data.toJson() ?: return
            val user = try {
                Gson().fromJson<Friend>(
                    data, object : TypeToken<Friend>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return
            viewModel.addUser(user)
            if (viewBind.llUserContainer.childCount == 0) {
                return
            }
            viewBind.llUserContainer.addUser(user)
        }
    }

    internal fun addUser(message: GroupStatusMessage) {
        runCatching {
            val data = message.data.toJson() ?: return
            val user = try {
                Gson().fromJson<Friend>(
                    data, object : TypeToken<Friend>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return
            viewModel.addUser(user)
            // Unlike addUserToGroup, the row is skipped only while it is empty and no detail has
            // arrived, because showDetailBean fills it later from the view model.
            if (viewBind.llUserContainer.childCount == 0 && appointmentDetailBean == null) {
                return
            }
            viewBind.llUserContainer.addUser(user)
        }
    }

    /**
     * 移除群成员
     */
    internal fun removeUser(message: GroupStatusMessage) {
        runCatching {
            // Messages for another group are ignored; if the removed user is the current user, the
            // page closes.
            if (message.groupId != groupId) return
            val userId = message.userId
            if (isMe(userId)) {
                finish()
            } else {
                viewBind.llUserContainer.removeUser(userId)
            }
        }
    }

    /**
     * Compares the string form of the id, so a null id becomes "null" and matches no real user id.
     */
    private fun isMe(userId: Long?) = userId.toString() == UserInfoManager.userId

    internal fun updateBackground(message: GroupStatusCountedMessage) {
        runCatching {
            // The background changes only when photo_url is a non-empty String.
            val url = message.data?.get("photo_url") as? String
            if (url.isNotNullOrEmpty()) {
                appointmentDetailBean?.photoUrl = url
                viewBind.ivBg.let { imageView ->
                    Coil.imageLoader(imageView.context).enqueue(
                        ImageRequest.Builder(imageView.context)
                            .data(url.changeToImageUrl())
                            .target(imageView)
                            .build()
                    )
                }
            }
        }
    }

    internal fun updateName(message: GroupStatusCountedMessage) {
        runCatching {
            val name = message.data?.get("name") as? String
            if (!name.isNullOrEmpty()) {
                appointmentName = name
                appointmentDetailBean?.appointmentName = name
                setAppointName(name)
            }
        }
    }

    internal fun removeUserFromGroup(message: GroupStatusMessage) {
        runCatching {
            val userId = message.userId
            // Only the view model is updated; the member row is left unchanged.
            viewModel.removeUser(userId)
        }
    }

    internal fun setAppointName(name: String) {
        appointmentName = name
        // Names longer than 8 characters are cut, so "abcdefghij" shows as "abcdefgh...".
        if (name.length <= 8) {
            viewBind.tvAppointName.text = name
            return
        }
        viewBind.tvAppointName.text = "${name.substring(0, 8)}..."
    }

    internal fun showDismissDialog() {
        CommonDialog.Builder(this@AppointmentActivity)
            .setTitle(com.zenbenex.zhuamali.R.string.appointment_dismiss)
            .setContent(com.zenbenex.zhuamali.R.string.appointment_dismiss_content)
            .setCanceledOnTouchOutside(false).setPositiveButton(
                com.zenbenex.zhuamali.R.string.confirm_to_exit
            ) {
                // Confirming stops audio playback and closes the page; the dialog cannot be
                // dismissed by tapping outside.
                msgModel.quitAudioPlayer()
                closePage()
                it.dismiss()
            }.setPositiveTextColor(getColor(R.color.white))
            .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .setBackgroundColor(getColor(R.color.color_2D2D2D)).build().show()
    }

    internal fun showToSettingRecordDialog(permissions: List<String>) {
        CommonDialog.Builder(this@AppointmentActivity)
            .setTitle(com.zenbenex.zhuamali.R.string.enable_microphone_permission_title)
            .setContent(com.zenbenex.zhuamali.R.string.enable_microphone_permission_content)
            .setCanceledOnTouchOutside(true)
            .setBackgroundColor(getColor(R.color.transparent))
            .setShowCloseView(true)
            .setPositiveButton(com.zenbenex.zhuamali.R.string.turn_on_now) { dialog ->
                XXPermissions.startPermissionActivity(
                    this@AppointmentActivity, permissions
                ) {
                    // The dialog closes once the permission settings screen returns.
                    dialog.dismiss()
                }
            }
            .setPositiveTextColor(getColor(R.color.white))
            .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .build()
            .show()
    }

    private fun closePage() {
        // If this is the only open activity, NewMainActivity is started first so that closing this
        // page still leaves a screen in the app.
        if (AppStateObservable.activityCount() == 1) {
            this.startActivity(Intent(this, NewMainActivity::class.java))
        }
        finish()
    }

    internal fun updateMusicUi(isClose: Boolean) {
        // true selects the translucent style with the plain music icon; false selects the white
        // style with the black icon.
        if (isClose) {
            viewBind.ivMusicBg.setBackgroundColor(getColorRes(R.color.color_FFFFFF_20))
            viewBind.ivMusicBg.strokeColor = ColorStateList.valueOf(
                getColorRes(
                    R.color.color_FFFFFF_20
                )
            )
            viewBind.ivMusic.setImageResource(R.drawable.icon_appointment_music)
        } else {
            viewBind.ivMusicBg.setBackgroundColor(getColorRes(R.color.white))
            viewBind.ivMusicBg.strokeColor = ColorStateList.valueOf(getColorRes(R.color.white))
            viewBind.ivMusic.setImageResource(R.drawable.icon_appointment_music_black)
        }
    }

    private fun showFloat() {
        // The background url falls back to an empty string when no detail has arrived yet.
        getFloatManager().showFloatView(
            AppointmentFloatBean(
                groupId, appointmentGroupId, appointmentId, appointmentName,
                appointmentDetailBean?.photoUrl ?: "", musicId
            )
        )
        sendRefreshEvent()
        closePage()
    }

    private fun showFloatData() {
        // An empty or null musicId marks the music control as closed.
        val floatBean = floatBean ?: return
        viewBind.ivBg.load(floatBean.bgUrl.changeToImageUrl())
        setAppointName(floatBean.appointmentName)
        musicId = floatBean.musicId
        updateMusicUi(musicId.isNullOrEmpty())
    }

    private val screenReceiver: ScreenReceiver by lazy {
        ScreenReceiver()
    }

    private fun showConfirmDialog() {
        // The stay button only closes the dialog and hides the exit menu; the leave button stops
        // audio playback and closes the page.
        CommonDialog.Builder(this)
            .setTitle(com.zenbenex.zhuamali.R.string.leave_activity)
            .setContent(com.zenbenex.zhuamali.R.string.leave_activity_content)
            .setPositiveButton(
                com.zenbenex.zhuamali.R.string.stay_a_little_longer
            ) { it ->
                isShowExit.value = false
                it.dismiss()
            }.setPositiveTextColor(getColor(R.color.color_FFFFFF_80))
            .setPositiveButtonBackground(R.drawable.bg_leave_group_cancel)
            .setBackgroundColor(getColor(R.color.color_2D2D2D))
            .setNegativeButton(
                getString(com.zenbenex.zhuamali.R.string.leave)
            ) {
                it.dismiss()
                msgModel.quitAudioPlayer()
                closePage()
            }
            .setNegativeTextColor(getColor(R.color.color_FFFFFF_80))
            .build()
            .show()
    }
}
