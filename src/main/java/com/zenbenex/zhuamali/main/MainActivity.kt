/*
 * Drives the home screen for the current group: a list of tool rows, member rooms, invite
 * placeholders and a count footer, plus badges, dialogs and a fission countdown banner. Loading
 * starts in initRoomData, whose user info arrives on userInfoFlow; initUserInfoData then picks the
 * group and asks for its rooms, and userRoomList feeds showRoomList, which draws only once
 * avatarModel has material data. currentGroupId is the shared state behind almost every refresh,
 * and it should change through setCurrentGroupId so its side effects run. Push, widget and
 * deep-link intents, EventBus events, IM messages and activity results all end in the same refresh
 * calls. The fission banner runs through fissionInfoFlow, startCountdown, the countDownTime
 * LiveData and the timer callbacks onTick and onTimerFinish.
 */
package com.zenbenex.zhuamali.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.animation.addListener
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.marginTop
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppLifecycleListenerAdapter
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityMainBinding
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getJSONObject
import com.zenbenex.zhuamali.extend.getScreenAvailablePairTheCache
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.runOnUiThreadDelay
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.festivity.getFestivityActivityManager
import com.zenbenex.zhuamali.friend.view.AddFriendActivity
import com.zenbenex.zhuamali.group.GroupCache
import com.zenbenex.zhuamali.group.GroupDetailActivity
import com.zenbenex.zhuamali.group.GroupListActivity
import com.zenbenex.zhuamali.group.viewmodel.GroupListViewModel
import com.zenbenex.zhuamali.grouptool.AlbumToolListActivity
import com.zenbenex.zhuamali.grouptool.AnniversaryActivity
import com.zenbenex.zhuamali.grouptool.AppointmentActivity
import com.zenbenex.zhuamali.grouptool.AppointmentRankListActivity
import com.zenbenex.zhuamali.grouptool.ExpertActivity
import com.zenbenex.zhuamali.grouptool.GroupToolsDialog
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.floatPop.getFloatManager
import com.zenbenex.zhuamali.history.RoomHistoryActivity
import com.zenbenex.zhuamali.http.model.request.UpdateNotificationStatus
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.appointmentMessage
import com.zenbenex.zhuamali.main.adapter.RoomListAdapter
import com.zenbenex.zhuamali.main.bean.ClearUnreadBean
import com.zenbenex.zhuamali.main.bean.FissionInfo
import com.zenbenex.zhuamali.main.bean.FriendApplyBean
import com.zenbenex.zhuamali.main.bean.Group
import com.zenbenex.zhuamali.main.bean.GroupInviteBean
import com.zenbenex.zhuamali.main.bean.GroupRoomBean
import com.zenbenex.zhuamali.main.bean.IDialogNeedShow
import com.zenbenex.zhuamali.main.bean.UnreadMessageBean
import com.zenbenex.zhuamali.main.bean.User
import com.zenbenex.zhuamali.main.bean.UserJoinGroupBean
import com.zenbenex.zhuamali.main.bean.convertToMaterialAudit
import com.zenbenex.zhuamali.main.bean.isMyRoom
import com.zenbenex.zhuamali.main.event.CreateGroupSuccessEvent
import com.zenbenex.zhuamali.main.event.GroupChangeEvent
import com.zenbenex.zhuamali.main.event.GroupJoinEvent
import com.zenbenex.zhuamali.main.event.QuiteGroupEvent
import com.zenbenex.zhuamali.main.event.RefreshRoomEvent
import com.zenbenex.zhuamali.main.event.RefreshRoomToolsEvent
import com.zenbenex.zhuamali.main.event.RefreshUnReadMsgEvent
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.main.viewModel.MainViewModel
import com.zenbenex.zhuamali.manager.DramalyConfigsManager
import com.zenbenex.zhuamali.manager.IMManager
import com.zenbenex.zhuamali.manager.NotificationManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.push.PushHelper
import com.zenbenex.zhuamali.remoteWidget.getDramaLyWidgetManager
import com.zenbenex.zhuamali.room.RoomDetailActivity
import com.zenbenex.zhuamali.setting.bean.EditUserInfo
import com.zenbenex.zhuamali.setting.bean.WidgetPipEvent
import com.zenbenex.zhuamali.setting.view.SettingActivity
import com.zenbenex.zhuamali.store.view.StoreActivity
import com.zenbenex.zhuamali.track.LocalTrack
import com.zenbenex.zhuamali.utils.CountDownTimer
import com.zenbenex.zhuamali.utils.DialogQueueListener
import com.zenbenex.zhuamali.utils.DialogQueueManager
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.NetworkChangeHelper
import com.zenbenex.zhuamali.utils.NetworkChangeListener
import com.zenbenex.zhuamali.utils.NetworkState
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.utils.TrackCacheUtils
import com.zenbenex.zhuamali.utils.deleteFile
import com.zenbenex.zhuamali.welcome.view.WelcomeActivity
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.RoomView
import com.zenbenex.zhuamali.widget.SpacingDecoration
import io.rong.message.TextMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the countdown timer's callback (onTick, onTimerFinish), as the dialog queue's listener
 * (send) and as a network listener (onNetworkChange), so those helpers call straight back into
 * this screen.
 */
class MainActivity : BaseViewBindActivity<ActivityMainBinding>(), CountDownTimer.OnTimerCallBack,
    DialogQueueListener, NetworkChangeListener {
    /**
     * Zero means no group has been chosen yet, and refreshCurrentRoomList, the foreground listener
     * and the pull-to-refresh handler all stop early on it.
     */
    internal var currentGroupId: Long = 0
    /**
     * The request keys are put into launched intents under requestCodeKey, and
     * handleActivityResult reads the same extra from the result data. A result is handled only if
     * it carries one of these strings back.
     */
    private val requestSelectGroup = "requestSelectGroup"
    internal val requestUpdateRoom = "requestUpdateRoom"
    private val requestUpdateDress = "requestUpdateDress"
    private val requestToExpert = "requestToExpert"
    private val mainModel: MainViewModel by viewModels()
    private val avatarModel: AvatarViewModel by viewModels()
    private val groupLitModel: GroupListViewModel by viewModels()
    val adapter by lazy(MainActivityAdapterInitializer)
    private var isCreate = false
    /**
     * The latest intent, replaced in onNewIntent; checkGroupToolsStatus reads the widget's groupId
     * from it.
     */
    private var mainIntent: Intent? = null
    /**
     * Read once from the INVITE_CODE extra; when not empty, initUserInfoData looks up the invite
     * before setting up fission.
     */
    private var inviteCode = ""
    /**
     * Decides whether the widget header row is added and whether the first-use guide may show.
     */
    internal var isDefaultGroup = false
    /**
     * The last room list received, kept so that avatarModel.dataResult can draw it once material
     * data has loaded. initRoomData sets it to null so an old list is not drawn for a new load.
     */
    private var roomList: List<GroupRoomBean>? = null
    /**
     * Together with isLoading, this stops the network listener and pull-to-refresh from starting
     * initRoomData again after a load has succeeded or while one is still running.
     */
    private var hasInitData = false
    private var isLoading = false
    private var isFromPush = false
    /**
     * Subscriber object for EventBus, registered in initView and unregistered in onDestroy; its
     * handlers forward into this activity.
     */
    private val eventImpl by lazy { EventImpl(this) }
    private var isFromWidget = false
    /**
     * Tool type handed over by a widget intent. It waits here until the next room list reaches
     * checkGroupToolsStatus, which clears it once handled.
     */
    private var groupToolsType = ""
    /**
     * Set when an IM message with msg_type 202 asks for fission info, and cleared after the next
     * fissionInfoFlow emission, so only that emission refreshes user info.
     */
    private var isFromImUpdataFissionInfo = false

    /**
     * Shared by the RecyclerView and by calculateGuideTopMargin, which asks it where a row is laid
     * out.
     */
    private val layoutManager by lazy { LinearLayoutManager(this) }
    /**
     * Registered in initData and removed in onDestroy.
     */
    private val appLifecycleListener = object : AppLifecycleListenerAdapter() {
        override fun onAppBackground() {
            super.onAppBackground()
            adapter.items.find { it?.type == RoomListAdapter.ITEM_TOOL_APPOINTMENT }?.let {
            }
        }

        override fun onAppForeground() {
            super.onAppForeground()
            // On return to the foreground, reloads the rooms without scrolling to the top and
            // clears the group's unread count; nothing is done before a group is known.
            if (UserInfoManager.isLogin()) {
                if (currentGroupId == 0L) return
                mainModel.getLastRoom(currentGroupId, false)
                mainModel.clearUnreadMessage(ClearUnreadBean(currentGroupId))
            }
        }
    }

    /**
     * 计算第一个room的位置
     *
     * @return 引导动画的顶部外边距
     */
    private fun calculateGuideTopMargin(): Int {
        // The screen height is the fallback answer when there is no room row, or when that row has
        // no view attached because it is off screen or not yet laid out.
        val screenHeight = getScreenAvailablePairTheCache().second
        val index = adapter.items.indexOfFirst {
            it?.type == RoomListAdapter.ITEM_TYPE
        }
        if (index == -1) return screenHeight
        val view = layoutManager.findViewByPosition(index) ?: return screenHeight
        val top = (view.top)
        // The guide sits 121dp below the top of the first room row; a row whose top is at 40px
        // gives 121.dp + 40.
        return 121.dp + top
    }

    /**
     * 根据小组件传入的工具类型处理对应的组工具入口
     *
     * @param roomList 包含工具入口信息的房间列表
     */
    private fun checkGroupToolsStatus(roomList: List<GroupRoomBean>) {
        // Nothing is pending from a widget.
        if (groupToolsType.isEmpty()) {
            return
        }
        if (groupToolsType == ActivityType.ALBUM.type) {
            // The last row of the incoming list carries the group id. The album message shows only
            // when that id matches the widget's groupId, so a list from another group raises no
            // toast.
            val groupId = mainIntent?.getLongExtra("groupId", 0)
            if (roomList.isNotEmpty() && groupId == roomList[roomList.size - 1].groupId) {
                val item = roomList.firstOrNull { it.type == RoomListAdapter.ITEM_TOOL_ALBUM }
                if (item == null) {
                    showToast(getString(R.string.group_have_delete_album))
                }
            }
        } else if (groupToolsType == ActivityType.EXPERT.type) {
            // This early return, like those at 196, 207 and 208, skips the reset at the end, so
            // the tool type stays pending for the next room list.
            val item = roomList.firstOrNull { it.type == RoomListAdapter.ITEM_TOOL_EXPERT } ?: return
            val expert = item.expert ?: return
            val room = roomList.firstOrNull { it.type == RoomListAdapter.ITEM_TYPE }
            // launcher is null until initView registers it, and then no screen is opened.
            launcher?.let {
                ExpertActivity.launch(
                    it,
                    expert.expertId.orDefault(),
                    expert.activityId.orDefault(),
                    room
                )
            }
        } else if (groupToolsType == ActivityType.APPOINTMENT.type) {
            val item = roomList.firstOrNull { it.type == RoomListAdapter.ITEM_TOOL_APPOINTMENT } ?: return
            val appointment = item.appointment ?: return
            AppointmentActivity.launch(
                appointment.groupId.orDefault(),
                appointment.appointmentId.orDefault(),
                appointment.appointmentConvId ?: "",
            )
        }
        // Cleared so the same widget request is handled only once.
        groupToolsType = ""
    }

    /**
     * 检查是否是通知跳转进来的
     *
     * @param fromIntent 来自哪个intent
     */
    private fun checkIfFromPush(fromIntent: Intent? = intent) {
        // Push launches carry isFromPush and a groupId; the group is switched and user info
        // reloaded without reloading material data.
        if (fromIntent == null) return
        isFromPush = fromIntent.getBooleanExtra("isFromPush", false)
        if (!isFromPush) return
        val groupId = fromIntent.getLongExtra("groupId", 0)
        setCurrentGroupId(groupId)
        initRoomData(false)
    }

    /**
     * 检查是否是widget跳转进来的
     *
     * @param isRefresh 是否需要调用接口用来刷新界面
     * @param fromIntent 来自哪个intent
     */
    private fun checkIfFromWidget(isRefresh: Boolean = false, fromIntent: Intent? = intent) {
        //根据是否来自widget赋值
        if (fromIntent == null) return
        // Each widget launch sets this again from its own intent, so a plain launch resets it to
        // false.
        isFromWidget = fromIntent.getBooleanExtra("isFromWidget", false)
        if (!isFromWidget) return
        //取出groupId
        val groupId = fromIntent.getLongExtra("groupId", 0)

        //取出toolType表示是哪种活动
        groupToolsType = fromIntent.getStringExtra("type").orEmpty()

        //来自房间工具没有特殊活动
        if (groupToolsType.isEmpty() || groupToolsType == ActivityType.ROOM.type) {
            // Room taps, and widget intents without a type, open the room screen at once with
            // every extra of the widget intent copied over. The group handling below still runs.
            val intent = Intent(this@MainActivity, RoomDetailActivity::class.java)
            intent.putExtras(fromIntent)
            startActivity(intent)
        }
        //不需要刷新则直接设置当前组
        if (!isRefresh) {
            // The first call, from initView, only records the group, because initData loads
            // everything afterwards.
            setCurrentGroupId(groupId)
            return
        }
        // From onNewIntent: the same group is refreshed in place without scrolling; another group
        // is switched to and reloaded from user info.
        if (currentGroupId == groupId) refreshCurrentRoomList(isScrollTop = false)
        else {
            setCurrentGroupId(groupId)
            initRoomData(false)
        }
    }

    /**
     * The floating view is kept while the list still has an appointment row, and otherwise hidden
     * if it belongs to this group.
     */
    private fun checkNeedsHideFloat(roomList: List<GroupRoomBean>) {
        if (roomList.indexOfFirst { it.type == RoomListAdapter.ITEM_TOOL_APPOINTMENT } != -1) return
        getFloatManager().hideFloatIfCurrentGroup(currentGroupId)
    }

    /**
     * Fallback group built from the visible rows when GroupCache has nothing for the id: the name
     * comes from the title view and the members are the owners of the rows that have one.
     */
    private fun convertRoomListToGroup(roomList: List<GroupRoomBean>?): Group? {
        if (roomList.isNullOrEmpty()) return null
        val group = Group(currentGroupId, viewBind.tvGroupName.text.toString())
        val users = ArrayList<User>()
        group.users = users
        roomList.forEach { bean ->
            bean.owner?.let { owner -> users.add(owner.toUser()) }
        }
        return group
    }

    /**
     * Counts only real room rows; a list with one tool row and two rooms gives 2.
     */
    private fun getRealRoomSize(roomList: List<GroupRoomBean>): Int {
        var count = 0
        roomList.forEach {
            if (it.type == RoomListAdapter.ITEM_TYPE) count++
        }
        return count
    }

    /**
     * Refuses to invite when the group is full. It passes the invite screen the ids of every
     * member except the current user, with a missing id sent as an empty string.
     */
    private fun gotoGroupInvite(groupId: Long) {
        val group = GroupCache.get(groupId) ?: convertRoomListToGroup(roomList)
        if (group == null) {
            showToast(getString(R.string.main_get_group_info_error))
            return
        }
        val users = group.users
        // A group whose users are null or empty counts as 0 members.
        val memberCount = if (users.isNullOrEmpty()) 0 else users.size
        if (memberCount >= GlobalConfig.maxGroupMemberCount) {
            showToast(getString(R.string.main_group_member_limit))
            return
        }
        val userIds = ArrayList<String>()
        group.users?.forEach { user ->
            if (user.userId != UserInfoManager.userId) {
                userIds.add(user.userId ?: "")
            }
        }
        InviteFriendActivity.launch(
            getString(R.string.invite_new_friends_title),
            group.groupName ?: "",
            currentGroupId,
            userIds.toTypedArray(),
            false
        )
    }

    /**
     * Runs the first load, then the delayed festivity check, then any deep link, the widget guide,
     * the notification permission prompt and finally the app lifecycle listener.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initRoomData()

        // The festivity check runs one second after start-up.
        runOnUiThreadDelay(1000) {
            getFestivityActivityManager().checkNeedsShowActivity()
        }

        //初始化来自URL的跳转
        handleIntentFromUrl(intent)

        // The add-widget guide shows only for users already offered the widget who have no widget
        // installed; closing it may start the fission fetch that initFission held back.
        if (UserInfoManager.hasShowWidget() && !getDramaLyWidgetManager().hasWidget()) {
            viewBind.widgetAddGuide.closeIcon.makeVisible()
            viewBind.widgetAddGuide.root.makeVisible()
            viewBind.widgetAddGuide.indicator.load("file:///android_asset/gif/asset_add_widget.gif")
        }

        //检查是否打开了通知
        if (PushHelper.showFirstNotificationsPermissionDialog()) {
            if (PushHelper.isShowNotificationsPermission()) {
                viewBind.rvGroupMember.postDelayed({
                    DialogQueueManager.show("open_notification", 0)
                }, 1000)
            }
        }

        AppStateObservable.addOnAppLifecycleChangeListener(appLifecycleListener)
    }

    /**
     * Observers are set up first, then the click listeners.
     */
    override fun initListener() {

        initObserver()
        viewBind.ivSetting.run {
            setOnSafeClickListener {
                // Every launcher-based click does nothing until initView has registered the
                // launcher.
                launcher?.let { launcher ->
                    launcher.launch(Intent(AppStateObservable.topActivity, SettingActivity::class.java))
                }
            }
        }

        viewBind.llGroupSelect.run {
            setOnSafeClickListener {
                launcher?.let { launcher ->
                    val intent = Intent(AppStateObservable.topActivity, GroupListActivity::class.java)
                    // Tagging the intent lets handleActivityResult route the result to
                    // onGroupSelectedResult.
                    intent.putExtra(requestCodeKey, requestSelectGroup)
                    launcher.launch(intent)
                }
            }
        }

        viewBind.ivAddFriend.run {
            setOnSafeClickListener {
                AddFriendActivity.start(this@MainActivity)
                // Opening the friend screen hides the message badge at once, without waiting for
                // fresh unread data.
                viewBind.tvMessageTip.makeGone()
            }
        }

        viewBind.ivUserIcon.run {
            setOnSafeClickListener {
                launcher?.let { launcher ->
                    val intent =
                        Intent(AppStateObservable.topActivity, CreateOrUpdateAvatarActivity::class.java)
                    intent.putExtra("IS_CREATE_KEY", false)
                    intent.putExtra("USER_INFO_KEY", UserInfoManager.userLoginInfo?.userInfo)
                    intent.putExtra(requestCodeKey, requestUpdateDress)
                    launcher.launch(intent)
                }
            }
        }
        adapter.run {
            setOnItemClickListener { adapter, view, position ->
                onItemClick(position)
            }
            // Long presses on room and anniversary rows open the report sheet; returning true
            // consumes the press, including on other row types.
            setOnItemLongClickListener { adapter, view, position ->
                val itemViewType = adapter.getItemViewType(position)
                if (itemViewType == RoomListAdapter.ITEM_TYPE || itemViewType == RoomListAdapter.ITEM_TOOL_ANNIVERSARY) {
                    val groupRoomBean = adapter.getItem(position)
                    if (groupRoomBean != null) {
                        showMaterialAuditDialog(groupRoomBean)
                    }
                }
                true
            }
            // When the history badge shows a count, the snapshot unread count is cleared on the
            // server, the row's count is set to 0 and the row is redrawn before the history screen
            // opens.
            addOnItemChildClickListener(R.id.iv_history) { _, _, position ->
                val groupRoomBean = this@MainActivity.adapter.getItem(position)
                    ?: return@addOnItemChildClickListener
                if (groupRoomBean.historyCount > 0) {
                    mainModel.clearUnreadMessage(
                        ClearUnreadBean(groupRoomBean.groupId, groupRoomBean.roomId, listOf("snapshots"))
                    )
                    groupRoomBean.historyCount = 0
                    this@MainActivity.adapter.notifyItemChanged(position)
                }
                RoomHistoryActivity.launch(
                    groupRoomBean.roomId.orDefault(), groupRoomBean.isMyRoom()
                )
            }
            // The album button inside a row opens the album list, like a tap on the album row
            // itself.
            addOnItemChildClickListener(R.id.btn_album_tool_view) { _, _, position ->
                val groupRoomBean = this@MainActivity.adapter.getItem(position)
                    ?: return@addOnItemChildClickListener
                groupRoomBean.album?.albumId?.let {
                    AlbumToolListActivity.start(this@MainActivity, currentGroupId, it.toLong())
                }
            }
        }
        viewBind.ivMall.run {
            setOnSafeClickListener {
                StoreActivity.start(this@MainActivity)
            }
        }

        viewBind.tvGroupName.run {
            setOnSafeClickListener {
                GroupDetailActivity.start(this@MainActivity, currentGroupId)
            }
        }
        viewBind.ivGroupDivider.run {
            setOnSafeClickListener {
                GroupDetailActivity.start(this@MainActivity, currentGroupId)
            }
        }
        // The decorate button plays the shrink animation on the room avatar and starts the room
        // screen with a shared element transition at the same moment.
        adapter.addOnItemChildClickListener(R.id.iv_decorate) { _, _, position ->
            val groupRoomBean = adapter.getItem(position)
            if (groupRoomBean != null) {
                showRoomViewAnimaiton(position, groupRoomBean)
                toRoomDetail(position, groupRoomBean)
            }
        }
        // Pull-to-refresh reloads rooms when a group is known. With no group it retries the first
        // load only if none has succeeded and none is running; otherwise it just stops the spinner
        // so it does not stay stuck.
        viewBind.refreshLayout.setOnRefreshListener {
            if (currentGroupId != 0L) refreshCurrentRoomList(isRefreshUnreadMessage = false)
            else {
                if (!hasInitData && !isLoading) {
                    initRoomData()
                } else {
                    viewBind.refreshLayout.finishRefresh()
                }
            }
        }

        // initFission only records the fission state while this guide is shown, so closing the
        // guide does the fetch it held back.
        viewBind.widgetAddGuide.closeIcon.setOnSafeClickListener {
            viewBind.widgetAddGuide.root.makeGone()
            if (currentFission) {
                val userId = UserInfoManager.userId
                mainModel.getFissionInfo(userId.orEmpty())
            }
        }
        viewBind.widgetAddGuide.root.setOnSafeClickListener {
        }
        viewBind.ivAddGroupTools.setOnSafeClickListener {
            // Opens the tools dialog for the current group.
            val dialog = GroupToolsDialog.create(currentGroupId)
            dialog.show(supportFragmentManager)
        }
        // The rank button opens the appointment ranking for that row's appointment; rows without
        // one do nothing.
        adapter.addOnItemChildClickListener(R.id.iv_rank) { _, _, position ->
            val groupRoomBean = adapter.getItem(position)
            if (groupRoomBean != null) {
                val appointment = groupRoomBean.appointment
                appointment?.run {
                    AppointmentRankListActivity.launch(
                        this@MainActivity,
                        appointment.appointmentId.orDefault()
                    )
                }
            }
        }
    }

    /**
     * 刷新当前房间列表
     * Refresh the current room list.
     *
     * @param isRefreshUnreadMessage 是否同时刷新未读消息
     * @param isScrollTop 是否滚动到列表顶部
     */
    fun refreshCurrentRoomList(isRefreshUnreadMessage: Boolean = true, isScrollTop: Boolean = true) {
        // Without a group there is nothing to load.
        if (currentGroupId == 0L) return
        mainModel.getLastRoom(currentGroupId, isScrollTop)
        if (isRefreshUnreadMessage) refreshUnreadMessage()
    }

    /**
     * 刷新当前房间的对应工具
     * Refresh the corresponding tool for the current room.
     *
     * @param groupName 组名
     * @param refreshToolsTypeList 刷新的房间类型列表
     */
    private fun refreshCurrentRoomToolsType(
        groupId: Long, groupName: String?, refreshToolsTypeList: List<String>
    ) {
        // Tool refreshes for any group other than the one shown are ignored.
        if (groupId != currentGroupId) return
        mainModel.getCurrentRoomToolsData(refreshToolsTypeList, groupId)
    }

    /**
     * 创建组成功回调
     *
     * @param groupId 新建的组ID
     * @param groupName 新建的组名
     */
    private fun onGroupCreated(groupId: Long, groupName: String) {
        // A newly created group becomes the current one, is no longer treated as the default
        // group, and is loaded from the top.
        isDefaultGroup = false
        viewBind.tvGroupName.text = groupName
        setCurrentGroupId(groupId)
        refreshCurrentRoomList()
    }

    private fun onGroupJoin(groupId: Long, groupName: String) {
        showToast(getString(R.string.main_join_group_success, groupName))
        viewBind.tvGroupName.text = groupName
        setCurrentGroupId(groupId)
        isDefaultGroup = false
        refreshCurrentRoomList()
    }

    private fun onGroupSelectChange(groupId: Long, groupName: String) {
        // Choosing the group already shown changes nothing.
        if (currentGroupId == groupId) return
        viewBind.tvGroupName.text = groupName
        setCurrentGroupId(groupId)
        isDefaultGroup = false
        refreshCurrentRoomList()
    }

    private fun onGroupSelectedResult(data: Intent?) {
        // groupId is null only when there is no result data; data without the extra gives 0.
        // isDefaultGroup is set from the result before that check.
        val groupId = data?.getLongExtra("groupId", 0)
        val groupName = data?.getStringExtra("groupName") ?: ""
        isDefaultGroup = data?.getBooleanExtra("isDefaultGroup", false).orFalse()
        if (groupId == null) return
        if (!isDefaultGroup) {
            // The guide belongs only to the default group.
            viewBind.llGuide.makeGone()
        }
        setCurrentGroupId(groupId)
        // Rooms and unread counts are fetched, and the group's unread state cleared, using the id
        // just set.
        mainModel.getLastRoom(groupId)
        mainModel.getUnreadMessage(currentGroupId)
        mainModel.clearUnreadMessage(ClearUnreadBean(groupId))
        viewBind.tvGroupName.text = groupName
    }

    private fun onItemClick(position: Int) {
        // Taps are routed by row view type, so each tool row opens its own screen.
        when (adapter.getItemViewType(position)) {
            RoomListAdapter.ITEM_TYPE -> {
                viewBind.llGuide.makeGone()
                val groupRoomBean = adapter.getItem(position)
                if (groupRoomBean != null) {
                    launcher?.let { launcher ->
                        val intent = Intent(AppStateObservable.topActivity, RoomDetailActivity::class.java)
                        intent.putExtra("room_info_key", groupRoomBean)
                        intent.putExtra(requestCodeKey, requestUpdateRoom)
                        launcher.launch(intent)
                    }
                }
                // The first room tap marks the guide as seen, so startGuide hides it from then on.
                if (!UserInfoManager.hasShowGuide()) {
                    UserInfoManager.saveHasShowGuide()
                }
            }

            RoomListAdapter.ITEM_HEADER_TYPE -> {
                // Tapping the widget header marks the offer as seen, removes the header row, which
                // is always at index 0, and moves the guide up 120dp to follow the rows that
                // shifted up.
                UserInfoManager.saveHasShowWidget()
                adapter.removeAt(0)
                viewBind.pagView.updateLayoutParams<LinearLayout.LayoutParams> {
                    topMargin = viewBind.pagView.marginTop - 120.dp
                }
            }

            RoomListAdapter.ITEM_HOLDER_TYPE -> {
                // Placeholder rows open the invite flow for the current group.
                gotoGroupInvite(currentGroupId)
            }

            RoomListAdapter.ITEM_TOOL_ALBUM -> {
                val groupRoomBean = adapter.getItem(position) ?: return
                groupRoomBean.album?.albumId?.let {
                    AlbumToolListActivity.start(this, currentGroupId, it)
                }
            }

            RoomListAdapter.ITEM_TOOL_ANNIVERSARY -> {
                val groupRoomBean = adapter.getItem(position) ?: return
                groupRoomBean.anniversary?.let {
                    AnniversaryActivity.launch(it)
                }
            }

            RoomListAdapter.ITEM_TOOL_EXPERT -> {
                val groupRoomBean = adapter.getItem(position) ?: return
                val expert = groupRoomBean.expert ?: return
                // The first room row, if any, is handed to the expert screen together with the
                // expert's ids.
                val room = adapter.items.firstOrNull { it.type == RoomListAdapter.ITEM_TYPE }
                launcher?.let {
                    ExpertActivity.launch(
                        it,
                        expert.expertId.orDefault(),
                        expert.activityId.orDefault(),
                        room
                    )
                }
            }

            RoomListAdapter.ITEM_TOOL_APPOINTMENT -> {
                val groupRoomBean = adapter.getItem(position) ?: return
                val appointment = groupRoomBean.appointment ?: return
                AppointmentActivity.launch(
                    appointment.groupId.orDefault(),
                    appointment.appointmentId.orDefault(),
                    appointment.appointmentConvId ?: "",
                )
            }
        }
    }

    private fun onProfileUpdate(data: Intent?) {
        if (data == null) return
        val profile = data.getStringExtra("profile")
        // An empty or missing profile URL leaves the avatar alone. A new one reloads the rooms so
        // the user's own room shows the change.
        if (!profile.isNullOrEmpty()) {
            viewBind.ivUserIcon.load(profile) {
                error(R.drawable.ic_avatar_error)
                placeholder(R.drawable.ic_avatar_error)
            }
            mainModel.getLastRoom(currentGroupId)
        }
    }

    private fun onQuiteGroup(groupId: Long) {
        // Leaving a group tells the floating manager and refreshes the group list; groupListFlow
        // then makes its first group current.
        getFloatManager().onQuidGroup(groupId)
        groupLitModel.refreshData()
    }

    /**
     * 初始化房间数据，获取用户数据和当前组房间数据
     * Initialize room data and fetch user data and the room data for the group.
     *
     * @param needsMaterial 是否需要加载素材数据
     */
    private fun initRoomData(needsMaterial: Boolean = true) {
        // Drops any stale list and marks a load as running until userInfoFlow emits. User info is
        // requested for currentGroupId, which is 0 on a first launch.
        roomList = null
        isLoading = true
        mainModel.getUserInfo(currentGroupId)

        // Material data is needed before showRoomList will draw, so callers that skip it depend on
        // data already loaded.
        if (needsMaterial) avatarModel.loadData()
        mainModel.getUpgrade()

        avatarModel.editUserInfo(EditUserInfo(null, null, null, null, null, null, null, 9))
    }

    /**
     * 显示房间列表
     * Display the room list.
     *
     * @param roomList 房间列表
     * @param isScrollTop 是否滚动到顶部
     */
    private fun showRoomList(roomList: List<GroupRoomBean>?, isScrollTop: Boolean = true) {
        // Nothing is drawn for an empty list or for a list whose last row belongs to another
        // group, such as a late response for a group the user has left.
        if (roomList.isNullOrEmpty()) return
        if (roomList.last().groupId != currentGroupId) {
            return
        }
        //检查要不要把浮窗关闭
        checkNeedsHideFloat(roomList)
        //处理小组件跳转带来的组工具类型
        checkGroupToolsStatus(roomList)
        // Placeholder and footer counts come from the real rooms alone, not from tool rows.
        val realRoomSize = getRealRoomSize(roomList)

        getDramaLyWidgetManager().updateWidget()
        val newList = mutableListOf<GroupRoomBean>()
        newList.addAll(roomList)
        // The widget header goes first only when the offer has never been shown, no widget is
        // installed and this is the default group.
        if (!UserInfoManager.hasShowWidget() && // 如果没有显示过组件需求
            !getDramaLyWidgetManager().hasWidget() && // 并且也没有安装组件
            isDefaultGroup // 且是默认组的才加
        ) {
            newList.add(
                0, // 添加到列表的头部
                GroupRoomBean().apply {
                    type = RoomListAdapter.ITEM_HEADER_TYPE
                }
            )
        }
        // One placeholder per free member slot, numbered from the room count up. If
        // maxGroupMemberCount were 6 with 2 rooms, 4 placeholders get counts 2, 3, 4 and 5; a full
        // or overfull group gets none, since the range is empty.
        val addPlaceHolderCount = GlobalConfig.maxGroupMemberCount - realRoomSize
        (0 until addPlaceHolderCount).forEach { index ->
            newList.add(
                GroupRoomBean().apply {
                    type = RoomListAdapter.ITEM_HOLDER_TYPE
                    count = (realRoomSize + index)
                }
            )
        }
        // The count footer is always the last row.
        newList.add(
            GroupRoomBean().apply {
                type = RoomListAdapter.ITEM_COUNT_TYPE
                count = realRoomSize
            }
        )
        // The adapter gets the avatar model before the new list is submitted.
        adapter.bindViewModel(avatarModel)
        adapter.submitList(newList)
        if (isScrollTop) {
            viewBind.rvGroupMember.scrollToPosition(0)
        }
        // Every redraw places the guide again.
        resetGuide()
    }

    /**
     * 重置提示指南
     * Reset the guide for the UI.
     */
    private fun resetGuide() {
        // Posting waits until the RecyclerView has laid out the new rows, so
        // calculateGuideTopMargin can find the first room's view.
        viewBind.rvGroupMember.post {
            startGuide()
        }
    }

    /**
     * 按接口返回的组工具重新排列列表头部的工具项
     *
     * @param beans 有变化的组工具
     */
    private fun resortGroupTools(beans: List<GroupRoomBean>) {
        // Tool rows are all rows before the first room row, not counting the widget header. Each
        // changed bean replaces the row of its type, or only removes it when isDelete is set.
        // Tools are then ordered by refreshTime, newest first, with the header and the room rows kept in
        // place.
        if (beans.isEmpty() || adapter.itemCount == 0) return
        // Taken before the list changes: true when the user is at the very top, or when nothing is
        // visible yet.
        val isNeedScrollToTools = layoutManager.findFirstVisibleItemPosition() < 1
        val hasWidgetHeader = adapter.items.firstOrNull()?.type == RoomListAdapter.ITEM_HEADER_TYPE
        val firstRoomIndex = adapter.items.indexOfFirst { it.type == RoomListAdapter.ITEM_TYPE }
        val newList = ArrayList<GroupRoomBean>()
        val toolList = ArrayList<GroupRoomBean>()
        // Everything from the first room row on, placeholders and footer included, is copied over
        // unchanged.
        val roomItems = adapter.items.subList(firstRoomIndex, adapter.itemCount)
        for (index in 0 until firstRoomIndex) {
            toolList.add(adapter.items[index])
        }
        // The widget header, if present, is kept at position 0 and left out of the sorting.
        val widgetHeader = if (hasWidgetHeader) toolList.removeFirstOrNull() else null
        if (widgetHeader != null) {
            newList.add(widgetHeader)
        }
        // With tools [album, expert] and beans [expert (new), anniversary (isDelete)], the old
        // expert row is replaced by the new one and no anniversary row is left.
        beans.forEach { bean ->
            toolList.removeIf { it.type == bean.type }
            if (!bean.isDelete) {
                toolList.add(bean)
            }
        }
        // Newest refreshTime first; sortedByDescending is stable, so equal times keep their order.
        newList.addAll(toolList.sortedByDescending { it.refreshTime })
        newList.addAll(roomItems)
        adapter.submitList(newList)
        // The first non-header row is index 1 when the widget header is present and 0 otherwise.
        val firstToolIndex = adapter.items.indexOfFirst { it.type != RoomListAdapter.ITEM_HEADER_TYPE }
        if (isNeedScrollToTools) {
            viewBind.rvGroupMember.scrollToPosition(firstToolIndex)
        }
        resetGuide()
    }

    /**
     * 在组更改时调用
     * Called when the group is changed.
     *
     * @param groupId 组ID
     */
    private fun onGroupChange(groupId: Long) {
        // Id 0 means no group and shows no dialogs.
        if (groupId == 0L) return
        showDialogIfNeed()
    }

    /**
     * 保存当前组ID
     * Save the current group ID.
     *
     * @param groupId 组ID
     */
    private fun saveCurrentGroup(groupId: Long) {
        // Stores the chosen group through avatarModel's user-info edit.
        avatarModel.editUserInfo(
            EditUserInfo(null, null, null, null, groupId, null, null, 3)
        )
    }

    private fun showDialogIfNeed() {
        // Hidden screens show nothing; onResume calls this again when the screen returns.
        if (!isActivityVisible) return
        // Dispatchers.Main posts the block instead of running it in place, so when
        // setCurrentGroupId calls this the filter already sees the new currentGroupId.
        lifecycleScope.launch(Dispatchers.Main) {
            val needShowList = NotificationManager.notifyList.filter { it.needShow(currentGroupId) }
            // Shown items are removed from the shared list so each one appears only once.
            NotificationManager.notifyList.removeAll(needShowList)
            // More than three pending notifications collapse into one merged dialog instead of a
            // queue of single dialogs.
            if (needShowList.size > 3) {
                showMergeNotification(needShowList)
                return@launch
            }
            needShowList.forEach {
                when (it) {
                    is UserJoinGroupBean -> DialogQueueManager.showGroupJoinDialog(it)
                    is GroupInviteBean -> DialogQueueManager.showGroupInviteDialog(it, 300)
                    is FriendApplyBean -> DialogQueueManager.show(it, 200)
                }
            }
        }
    }

    /**
     * Besides showing the merged dialog, marks the join and invite notifications in the batch as
     * read; friend requests are not included, and a missing commId is sent as 0.
     */
    private fun showMergeNotification(beans: List<IDialogNeedShow>) {
        CommonDialog.Builder(this)
            .setLayoutRes(R.layout.dialog_notify_top_icon)
            .onBindView { _, _ -> }
            .setCanceledOnTouchOutside(true)
            .setRadius(null, null, 0, 0)
            .setPositiveButton(getString(R.string.check)) {
                AddFriendActivity.start(this@MainActivity)
                it.dismiss()
            }
            .setBackgroundColor(getColor(R.color.transparent))
            .build()
            .show()
        val commIds = ArrayList<Long>()
        beans.forEach {
            if (it is UserJoinGroupBean) {
                commIds.add(it.commId ?: 0L)
            } else if (it is GroupInviteBean) {
                commIds.add(it.commId ?: 0L)
            }
        }
        if (commIds.size > 0) {
            mainModel.updateMessageStatusToRead(UpdateNotificationStatus(1, 1, 0, null, commIds))
        }
    }

    /**
     * 显示瓜分信息视图
     * Display the fission information view.
     */
    private var mFissionInfoDialog: CommonDialog? = null
    /**
     * Handles only showStatus 3 and 2; the invitee avatars and the click action below are set for
     * every status passed in.
     */
    private fun showFissionInfoView(fissionInfo: FissionInfo) {
        if (fissionInfo.showStatus == 3) {
            // If the countdown is running and the info dialog is open, that dialog is swapped for
            // the result dialog and the banner hidden.
            if (countDownTimer.isStart && DialogQueueManager.fissionInfoDialogIsShow()) {
                viewBind.groupFission.makeGone()
                DialogQueueManager.dismissFissionInfoDialog()
                showFissionGetDialog(fissionInfo)
                countDownTimer.cancel()
                return
            }
            // While the result dialog is open the banner is not redrawn.
            if (isShowFissionGetDialog) return
            // Status 3 stops the countdown and shows the banner in its finished state.
            countDownTimer.cancel()
            viewBind.groupFission.makeVisible()
            viewBind.tvFissionTime.background =
                resources.getDrawable(R.drawable.ic_fission_view_time)
            viewBind.tvFissionTime.text = getString(R.string.fission_success)
            viewBind.ivFissionGif.load("file:///android_asset/gif/asset_fission_view_bg_success.gif")

        } else if (fissionInfo.showStatus == 2) {
            // If an info dialog was open it is reopened with the new data and the banner stays
            // hidden; otherwise the banner shows its waiting state. Either way the countdown is
            // started again.
            if (DialogQueueManager.dismissFissionInfoDialog()) {
                DialogQueueManager.showFissionInfoDialog(fissionInfo, 300, this)
                viewBind.groupFission.makeGone()
            } else {
                viewBind.groupFission.makeVisible()
                viewBind.tvFissionTime.background =
                    resources.getDrawable(R.drawable.ic_fission_view_time_ok)
                viewBind.ivFissionGif.load("file:///android_asset/gif/asset_fission_view_bg_wait.gif")
            }
            //开启倒计时
            startCountdown(fissionInfo)
        }

        // Invitees fill the left, middle and right avatars in order; every index from 2 on uses
        // the right one, so a fourth invitee would replace the third.
        fissionInfo.inviteeInfo?.forEachIndexed { index, inviteeInfo ->
            val imageView = when (index) {
                0 -> viewBind.ivFissionUserL
                1 -> viewBind.ivFissionUserM
                else -> viewBind.ivFissionUserR
            }
            inviteeInfo?.showAvatar?.let { avatar ->
                imageView.load(avatar) {
                    placeholder(R.drawable.ic_fission_user_defalut)
                    error(R.drawable.ic_fission_user_defalut)
                }
            }
        }

        // Set again on every call, so the click uses the latest fissionInfo: status 2 reopens the
        // info dialog, status 3 the result dialog, each with its report.
        viewBind.ivFissionGif.setOnSafeClickListener {
            when (fissionInfo.showStatus) {
                2 -> {
                    DialogQueueManager.showFissionInfoDialog(fissionInfo, 300, this@MainActivity)
                    mainModel.sendFissionReport(1)
                }

                3 -> {
                    showFissionGetDialog(fissionInfo)
                    mainModel.sendFissionReport(2)
                }
            }
        }
    }

    private var isShowFissionGetDialog = false

    /**
     * The flag holds off banner updates until the dialog is dismissed; dismissing also sends
     * report 2.
     */
    fun showFissionGetDialog(fissionInfo: FissionInfo) {
        isShowFissionGetDialog = true
        CommonDialog.Builder(this).setLayoutRes(R.layout.dialog_fission_get).onBindView { dialog, view ->
            view.setOnSafeClickListener { dialog.dismiss() }
        }.addOnDismissListener {
            isShowFissionGetDialog = false
            mainModel.sendFissionReport(2)
        }.setCanceledOnTouchOutside(false).setWidthRatio(1f).setHeightRatio(1f)
            .setGravity(Gravity.BOTTOM)
            .setBackgroundColor(getColor(R.color.transparent)).build().show()
    }

    override fun onPause() {
        super.onPause()
        // The countdown stops while paused, and fissionResume starts it again from the stored
        // deadline.
        fissionPause()
    }

    private fun fissionPause() {
        if (countDownTimer.isStart) {
            countDownTimer.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        showDialogIfNeed()
        fissionResume()
        localTrackWidget()
    }

    private fun fissionResume() {
        // Restarts only when a deadline was recorded and the timer is stopped, and only while the
        // latest status is 2 or lower or unknown. With a deadline of 1000 s and a server time of
        // 940 s, 60 is posted and the timer runs 60000 ms.
        if (deadline > 0 && !countDownTimer.isStart) {
            val info = newFissionInfo
            if (info == null || info.showStatus <= 2) {
                //用服务器时间重新计算剩余时间
                val curCurrentTime = DramalyConfigsManager.getServiceTime() / 1000
                val countdown = deadline - curCurrentTime
                countDownTime.value = countdown
            }
        }
    }

    /**
     * Each option sends its own report type, 1 to 4, then closes the sheet.
     */
    private fun showMaterialAuditDialog(groupRoomBean: GroupRoomBean) {
        CommonDialog.Builder(this)
            .setLayoutRes(R.layout.dialog_bottom_report)
            .onBindView { dialog, view ->
                view.findViewById<View>(R.id.tv_illegal).setOnSafeClickListener {
                    sendReport(groupRoomBean, 1)
                    dialog.dismiss()
                }
                view.findViewById<View>(R.id.tv_sexual_abuse).setOnSafeClickListener {
                    sendReport(groupRoomBean, 2)
                    dialog.dismiss()
                }
                view.findViewById<View>(R.id.tv_adv).setOnSafeClickListener {
                    sendReport(groupRoomBean, 3)
                    dialog.dismiss()
                }
                view.findViewById<View>(R.id.tv_other).setOnSafeClickListener {
                    sendReport(groupRoomBean, 4)
                    dialog.dismiss()
                }
            }
            .setGravity(Gravity.BOTTOM)
            .setCanceledOnTouchOutside(true)
            .setRadius(null, null, 0, 0)
            .setWidthRatio(1f)
            .setPositiveButton(getString(R.string.cancel)) {
                it.dismiss()
            }
            .setBackgroundColor(getColor(R.color.color_2D2D2D))
            .build()
            .show()
    }

    /**
     * 发送举报
     * @param groupRoomBean 被举报的内容
     * @param reportType 举报类型
     */
    fun sendReport(groupRoomBean: GroupRoomBean, reportType: Int) {
        // Only success shows a toast; a failed report shows nothing.
        mainModel.report(groupRoomBean.convertToMaterialAudit(currentGroupId, reportType)) {
            if (it) {
                ToastUtils.show(getString(R.string.report_successfull))
            }
        }
    }

    /**
     * 获取邀请组信息
     * Get group invitation information.
     *
     * @param inviteCode 邀请码
     * @param isNeedInitFission 是否需要初始化瓜分
     * @param userInfo 用户信息
     */
    private fun requestInviteGroupInfo(
        inviteCode: String, isNeedInitFission: Boolean = false, userInfo: UserInfo? = null
    ) {
        // Invite lookup for a deep link or a launch invite code. It closes any loading indicator,
        // and still sets up fission when the lookup fails.
        mainModel.getInviteGroupInfo(inviteCode) callback@{ bean ->
            dismissLoading()
            if (bean == null) {
                if (isNeedInitFission) userInfo?.run {
                    initFission(this)
                }
                return@callback
            }
            // An invite sent by the current user shows no dialog, and this return also skips
            // initFission.
            if (bean.inviter?.userId == UserInfoManager.userId) {
                return@callback
            }
            DialogQueueManager.showGroupInviteDialog(bean, 400)
            if (isNeedInitFission) {
                userInfo?.run {
                    initFission(this)
                }
            }
        }
    }

    /**
     * Last known fission state, so initFission acts only when it changes.
     */
    private var currentFission = false
    private fun initFission(userInfo: UserInfo) {
        // While the add-widget guide can show, the state is only recorded; closing the guide does
        // the fetch.
        if (UserInfoManager.hasShowWidget() && !getDramaLyWidgetManager().hasWidget()) {
            currentFission = userInfo.onFission
            return
        }
        // Only changes matter: false to true fetches fission info, true to false hides the banner,
        // and an unchanged value does nothing.
        if (userInfo.onFission != currentFission) {
            currentFission = userInfo.onFission
            if (userInfo.onFission) {
                mainModel.getFissionInfo(UserInfoManager.userId.orEmpty())
            } else {
                viewBind.groupFission.makeGone()
            }
        }
    }

    /**
     * Group-change dialogs and saving happen only for a new id. The field is written afterwards,
     * but the dialog block runs later on the main queue and so sees the new value.
     */
    private fun setCurrentGroupId(value: Long) {
        if (currentGroupId != value) {
            onGroupChange(value)
            saveCurrentGroup(value)
        }
        currentGroupId = value
    }

    /**
     * EventBus registration is guarded so a second register call is not made. The widget check
     * without refresh only records the group, while the push check may start a load at once.
     */
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        eventImpl.run {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
        //注册网络监听
        NetworkChangeHelper.register(this)
        //根据是否来自widget赋值
        checkIfFromWidget()
        //跟据是不是从通知过来的
        checkIfFromPush()
        //清除编辑和头像目录下的图片缓存
        deleteImageCache()

        mainIntent = intent
        isCreate = intent.getBooleanExtra("isCreate", false)
        inviteCode = intent.getStringExtra("INVITE_CODE").orEmpty()
        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why the launcher is created here instead of on first use.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleActivityResult(it)
        }
        viewBind.rvGroupMember.addItemDecoration(SpacingDecoration(0, 12.dp, true))
        // With no item animator, notifyItemChanged on badge rows redraws them in place without a
        // change animation.
        viewBind.rvGroupMember.itemAnimator = null
        viewBind.rvGroupMember.layoutManager = layoutManager
        viewBind.rvGroupMember.adapter = adapter
    }

    /**
     * Every handler runs on the main thread and forwards into the activity, whose private members
     * a Kotlin nested class can reach.
     */
    class EventImpl(private val activity: MainActivity) {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onCreateGroup(event: CreateGroupSuccessEvent) {
            activity.onGroupCreated(event.groupId, event.groupName.orEmpty())
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onInviteGroup(event: GroupJoinEvent) {
            activity.onGroupJoin(event.groupId, event.groupName)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onInviteGroupChange(event: GroupChangeEvent) {
            activity.onGroupSelectChange(event.groupId, event.groupName)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onQuiteGroup(event: QuiteGroupEvent) {
            activity.onQuiteGroup(event.groupId)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun refreshCurrentRoom(event: RefreshRoomEvent) {
            activity.refreshCurrentRoomList(isScrollTop = event.needsScrollTop)
            // The event may also ask for the push permission dialog when notifications are denied.
            if (event.isShowPushDialog) PushHelper.isDeniedNotificationsPermissionAndShowDialog(
                activity
            )
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun refreshRoomTools(event: RefreshRoomToolsEvent) {
            activity.refreshCurrentRoomToolsType(event.groupId, event.groupName, event.toolsType)
            // The widget is updated even when the event was for another group.
            getDramaLyWidgetManager().updateWidget()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun moveTask(event: WidgetPipEvent) {
            // Sends the whole task to the background without finishing this activity.
            activity.moveTaskToBack(true)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun refreshUnReadMsgEvent(event: RefreshUnReadMsgEvent) {
            activity.refreshUnreadMessage()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations made in initView and initData.
        NetworkChangeHelper.unregister(this)
        AppStateObservable.removeAppLifecycleChangeListener(appLifecycleListener)
        eventImpl.run {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onNetworkChange(state: NetworkState) {
        // When the network returns and no load has succeeded or is running, the first load is
        // tried again.
        if (state == NetworkState.Available && !hasInitData && !isLoading) {
            initRoomData()
        }
    }

    /**
     * A new intent is handled in the order deep link, then push, then widget, with the widget
     * check allowed to refresh.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mainIntent = intent
        handleIntentFromUrl(intent)
        checkIfFromPush(intent)
        checkIfFromWidget(true, intent)
    }

    /**
     * Formats the remaining milliseconds as HH:MM:SS. For 3725000: h = 1, the remainder is 125000,
     * m = 2, s = 5, giving "01:02:05". Hours of 100 or more print with three digits.
     */
    override fun onTick(times: Long) {
        //时分秒
        val hourMillis = 3600000L
        val h = times / hourMillis
        val remainder = times % hourMillis
        val minuteMillis = 60000L
        val m = remainder / minuteMillis
        val s = remainder % minuteMillis / 1000
        val timeSB = StringBuilder()
        if (h >= 10) {
            timeSB.append(h)
        } else {
            timeSB.append(0).append(h)
        }
        timeSB.append(":")
        if (m >= 10) {
            timeSB.append(m)
        } else {
            timeSB.append(0).append(m)
        }
        timeSB.append(":")
        if (s >= 10) {
            timeSB.append(s)
        } else {
            timeSB.append(0).append(s)
        }
        // The banner text changes only while the banner is visible; the info dialog's time changes
        // only while it is showing.
        if (viewBind.groupFission.visibility == View.VISIBLE) {
            viewBind.tvFissionTime.text = timeSB.toString()
        }
        mFissionInfoDialog?.run {
            if (this.isShowing) {
                bindView?.findViewById<TextView>(R.id.tv_time)?.text = timeSB.toString()
            }
        }
    }

    override fun onTimerFinish() {
        // At zero the banner is hidden and any open info dialog is closed.
        if (viewBind.groupFission.visibility == View.VISIBLE) {
            viewBind.groupFission.makeGone()
        }
        mFissionInfoDialog?.run {
            if (this.isShowing) {
                dismiss()
            }
        }
    }

    /**
     * Callback from queued dialogs. Action 1 hands over the dialog, which must be a CommonDialog
     * for the cast to work; action 2 asks to show the banner.
     */
    override fun send(bean: Any, any: Any?) {
        if (bean is FissionInfo) {
            if (bean.dialogSendAction == 1) {
                mFissionInfoDialog = any as CommonDialog
                // Status 1 sets a deadline 86400 seconds after the current server time, starts the
                // countdown and sends report 1.
                if (bean.showStatus == 1) {
                    bean.inviteEndTimestamp = (DramalyConfigsManager.getServiceTime() / 1000 + 86400)
                    startCountdown(bean)
                    mainModel.sendFissionReport(1)
                }
            } else if (bean.dialogSendAction == 2) {
                val info = newFissionInfo
                // The banner is shown only while the latest server status is 2 or lower, or none
                // has arrived, so an older dialog cannot roll the banner back.
                if (info == null || info.showStatus <= 2)
                    showFissionInfoView(bean)
            }
        }
    }

    /**
     * Notifications with counts show a number, capped as "99+" above 99; 3 invites plus 2 friend
     * requests show "5". Join requests and later assignments with no counted notifications show a
     * dot drawn from a single space. With no notice data at all the badges are hidden.
     */
    private fun refreshNotifyBadgeInfo(unreadMessageBean: UnreadMessageBean?) {
        unreadMessageBean ?: return
        if (unreadMessageBean.unreadNotices == null) {
            viewBind.tvMessageTip.makeGone()
            viewBind.tvSettingMessageTip.makeGone()
        } else {
            val friendJoinAuditPassedCount =
                unreadMessageBean.unreadNotices?.friendInviteCount ?: 0
            val groupJoinResultCount =
                unreadMessageBean.unreadNotices?.groupInviteCount ?: 0L
            val groupJoinSubmitAuditCount =
                unreadMessageBean.unreadNotices?.groupJoinCount ?: 0
            val auditResultCount = unreadMessageBean.unreadNotices?.auditResultCount ?: 0
            val groupLaterAssignCount =
                unreadMessageBean.unreadNotices?.groupLaterAssignCount ?: 0
            val notificationCount = groupJoinResultCount + friendJoinAuditPassedCount

            if (notificationCount > 0) {
                viewBind.tvMessageTip.makeVisible()
                //显示未读数
                viewBind.tvMessageTip.text =
                    if (notificationCount > 99) "99+" else notificationCount.toString()
            } else if (groupJoinSubmitAuditCount > 0 || groupLaterAssignCount > 0) {
                //显示小红点
                viewBind.tvMessageTip.text = " "
                viewBind.tvMessageTip.makeVisible()
            } else {
                viewBind.tvMessageTip.makeGone()
            }
        }
    }

    /**
     * Applies only to the group shown, comparing ids as strings. No room data clears every room's
     * count; otherwise each room row is matched by roomId and only rows whose count changed are
     * redrawn.
     */
    private fun refreshHistoryBadgeInfo(unreadMessageBean: UnreadMessageBean?) {
        unreadMessageBean ?: return
        if (unreadMessageBean.groupId != currentGroupId.toString()) return
        unreadMessageBean.unreadSnapshots ?: return
        val rooms = unreadMessageBean.unreadSnapshots?.rooms
        if (rooms == null) {
            adapter.items.forEachIndexed { index, it ->
                if (it?.type == RoomListAdapter.ITEM_TYPE && it.historyCount != 0) {
                    it.historyCount = 0
                    adapter.notifyItemChanged(index)
                }
            }
            return
        }
        adapter.items.forEachIndexed { index, it ->
            if (it?.type == RoomListAdapter.ITEM_TYPE) {
                val find = rooms.find { room -> room.roomId == it.roomId.toString() }
                if (find == null && it.historyCount != 0) {
                    it.historyCount = 0
                    adapter.notifyItemChanged(index)
                } else if (find != null && it.historyCount != find.unreadCount.orDefault()) {
                    it.historyCount = find.unreadCount.orDefault()
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    private fun refreshUnreadMessage() {
        mainModel.getUnreadMessage(currentGroupId)
    }

    /**
     * Collects the tool rows shown now, of every type in adapter.toolsList, and passes them to
     * mainModel.resortTools.
     */
    fun updateAppointMessage() {
        val toList = ArrayList<GroupRoomBean>()
        adapter.items.forEach {
            if (it.type in adapter.toolsList) {
                toList.add(it)
            }
        }
        mainModel.resortTools(toList)
    }

    /**
     * The room screen opens only when the row's room_avatar view is found, since it is the shared
     * element; a row off screen opens nothing.
     */
    private fun toRoomDetail(position: Int, groupRoomBean: GroupRoomBean) {

        val intent = Intent(this, RoomDetailActivity::class.java)
        intent.putExtra("room_info_key", groupRoomBean)
        intent.putExtra("room_refresh_key", true)
        intent.putExtra(requestCodeKey, requestUpdateRoom)
        val holder = viewBind.rvGroupMember.findViewHolderForAdapterPosition(position)
        val animationOptions = holder?.itemView?.findViewById<RoomView>(R.id.room_avatar)?.let {
            ActivityOptionsCompat.makeSceneTransitionAnimation(this, it, "room")
        }
        if (animationOptions != null) {
            startActivity(intent, animationOptions.toBundle())
        }
    }

    /**
     * Shrinks the room avatar to 10% around its top-right corner while moving it 23dp left and
     * 23dp down over 300 ms.
     */
    private fun showRoomViewAnimaiton(position: Int, groupRoomBean: GroupRoomBean) {
        val holder = viewBind.rvGroupMember.findViewHolderForAdapterPosition(position)

        val avatar = holder?.itemView?.findViewById<RoomView>(R.id.room_avatar)
        avatar?.pivotX = avatar?.width?.toFloat().orDefault()

        avatar?.pivotY = 0f

        val scaleXAnimator = ObjectAnimator.ofFloat(avatar, View.SCALE_X, 1f, 0.1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(avatar, View.SCALE_Y, 1f, 0.1f)

        val translationXAnimator = ObjectAnimator.ofFloat(avatar, View.TRANSLATION_X, 0f, -23.dp.toFloat())
        val translationYAnimator = ObjectAnimator.ofFloat(avatar, View.TRANSLATION_Y, 0f, 23.dp.toFloat())

        val animatorSet = AnimatorSet()
        animatorSet.apply {
            duration = 300
            playTogether(scaleXAnimator, scaleYAnimator, translationXAnimator, translationYAnimator)  // 缩放与位移同时执行
        }
        animatorSet.start()
        // Added after start, but the 300 ms run has not ended yet, so the end callback still
        // restores the avatar for its next use.
        animatorSet.addListener(onEnd = {
            avatar?.scaleX = 1f
            avatar?.scaleY = 1f
            avatar?.translationX = 0f
            avatar?.translationY = 0f
        })
    }

    /**
     * Null until initView registers it; each launcher-based click checks for null.
     */
    internal var launcher: ActivityResultLauncher<Intent>? = null
    private fun handleActivityResult(it: ActivityResult) {
        // Results are routed by the request string echoed in the result data; anything else is
        // ignored.
        when (it.data?.getStringExtra(requestCodeKey)) {
            requestSelectGroup -> {
                onGroupSelectedResult(it.data)
            }

            requestUpdateDress -> {
                onProfileUpdate(it.data)
            }

            requestUpdateRoom -> {
                mainModel.getLastRoom(currentGroupId)
            }

            requestToExpert -> {
                // After the expert screen, a missing expert row means it has been taken back, and
                // a toast says so.
                val result = adapter.items.find { it?.type == RoomListAdapter.ITEM_TOOL_EXPERT }
                if (result == null) {
                    showToast(getString(R.string.bad_the_expert_take_back))
                }
            }

            else -> {}
        }
    }

    /**
     * Each stream is collected in its own coroutine tied to the activity's lifecycle scope, so all
     * of them stop when the activity is destroyed.
     */
    private fun initObserver() {
        lifecycleScope.launch {
            // Any reply ends the spinner and the running load; only non-null user info marks the
            // data as loaded.
            mainModel.userInfoFlow.collect { userInfo ->
                viewBind.refreshLayout.finishRefresh()
                isLoading = false
                if (userInfo == null) return@collect
                hasInitData = true
                initUserInfoData(userInfo)
                mainModel.getUnreadMessage(userInfo.groupId.orDefault())
            }
        }
        lifecycleScope.launch {
            mainModel.appUpgradeFlow.collect { appData ->
                DialogQueueManager.show(appData, 500)
            }
        }
        lifecycleScope.launch {
            // The list is always kept, but drawn only when material data exists; otherwise
            // avatarModel.dataResult draws it later. Unread counts are fetched either way.
            mainModel.userRoomList.collect {
                viewBind.refreshLayout.finishRefresh()
                roomList = it.data
                if (avatarModel.hasMaterialData()) {
                    showRoomList(it.data, it.isNeedScrollTop)
                }
                mainModel.getUnreadMessage(currentGroupId)
            }
        }
        lifecycleScope.launch {
            // Tool changes from the view model reorder the tool rows without reloading the rooms.
            mainModel.updateToolsBean.collect {
                resortGroupTools(it)
            }
        }
        lifecycleScope.launch {
            avatarModel.dataResult.collect {
                roomList?.run {
                    showRoomList(this)
                }
            }
        }
        lifecycleScope.launch {
            // Renaming the current group updates the title, clears unread state and then fetches
            // the counts again.
            GroupCache.obGroupInfoChange().collect {
                val groupId = it.groupId
                if (groupId != null && groupId == currentGroupId) {
                    viewBind.tvGroupName.text = it.groupName
                    mainModel.clearUnreadMessage(ClearUnreadBean(currentGroupId)) {
                        refreshUnreadMessage()
                    }
                }
            }
        }
        lifecycleScope.launch {
            // A fresh group list makes its first group current; see updateCurrentGroupByGroupList.
            groupLitModel.groupListFlow.collect {
                updateCurrentGroupByGroupList(it)
            }
        }

        lifecycleScope.launch {
            // Any change to the pending notifications may show dialogs for the current group.
            NotificationManager.obNotifyListChangeList().collect {
                showDialogIfNeed()
            }
        }
        lifecycleScope.launch {
            // One unread reply drives the group tip, the notification badge and the history
            // badges.
            mainModel.unreadMessageFlow.collect {
                showGroupTips(it)
                refreshNotifyBadgeInfo(it)
                refreshHistoryBadgeInfo(it)
            }
        }
        lifecycleScope.launch {
            // Notices with msgType 12 reload the rooms without scrolling or fetching unread
            // counts; every other notice fetches unread counts and also applies the pushed data at
            // once.
            NotificationManager.unreadMessageFlow.collect {
                if (it != null && it.msgType == 12) {
                    refreshCurrentRoomList(false, false)
                } else {
                    refreshUnreadMessage()
                    refreshNotifyBadgeInfo(it)
                    refreshHistoryBadgeInfo(it)
                }
            }
        }

        lifecycleScope.launch {
            // distinctUntilChanged reloads the avatar only when its URL changes, and collectLatest
            // drops a load that is overtaken by a newer URL.
            UserInfoManager.obLoginInfoChange().map { it?.userInfo?.avatar }.distinctUntilChanged()
                .collectLatest { avatar ->
                    viewBind.ivUserIcon.load(avatar)
                }
        }

        initFissionObserver()

        lifecycleScope.launch {
            // Messages from system_user are checked for fission updates.
            IMManager.obMessage("system_user").collect {
                handleImMessage(it)
            }
        }

        observeAppointmentMessage()
    }

    private fun observeAppointmentMessage() {
        lifecycleScope.launch {
            // Any appointment-related IM message resends the current tool rows for sorting;
            // collectLatest keeps only the newest update running.
            IMManager.obMessage(*appointmentMessage.toTypedArray()).collectLatest {
                updateAppointMessage()
            }
        }
    }

    /**
     * Remaining seconds posted to start the timer; the first value, -1, is ignored by the
     * observer.
     */
    private val countDownTime = MutableLiveData(-1L)
    /**
     * Fission deadline in seconds, kept so fissionResume can restart the timer after a pause.
     */
    private var deadline = 0L
    private val countDownTimer by lazy(MainActivityCountDownTimerInitializer)
    /**
     * Latest fission info from the server, used to keep older data from replacing newer state.
     */
    private var newFissionInfo: FissionInfo? = null
    private fun initFissionObserver() {
        lifecycleScope.launch {
            mainModel.fissionInfoFlow.collect {
                newFissionInfo = it

                // A finished fission announced over IM also refreshes the user's info.
                if (it.showStatus == 3 && isFromImUpdataFissionInfo) {
                    avatarModel.getUserInfo({}, {})
                }
                // Statuses 2 and 3 use the banner, status 1 queues the info dialog, and any other
                // status hides both.
                when (it.showStatus) {
                    2, 3 -> {
                        showFissionInfoView(it)
                    }

                    1 -> {
                        DialogQueueManager.showFissionInfoDialog(it, 300, this@MainActivity)
                    }

                    else -> {
                        if (viewBind.groupFission.visibility == View.VISIBLE) {
                            viewBind.groupFission.makeGone()
                        }
                        if (mFissionInfoDialog != null && mFissionInfoDialog!!.isShowing) {
                            mFissionInfoDialog?.dismiss()
                        }
                    }
                }
                isFromImUpdataFissionInfo = false
            }
        }
        // Seconds are turned into milliseconds for the timer, and values of 0 or less never start
        // it. The LiveData delivers only while the activity is started.
        countDownTime.observe(this) {
            if (it > 0) {
                countDownTimer.setTimes(it * 1000)
                countDownTimer.start(this)
            }
        }
    }

    /**
     * Times are in seconds. With an end of 5000 and a server time of 4400, 600 is posted. A zero
     * server time, or a deadline that has passed, stores the deadline but posts nothing.
     */
    private fun startCountdown(fissionInfo: FissionInfo) {
        val endTimestamp = fissionInfo.inviteEndTimestamp ?: return
        deadline = endTimestamp.toLong()
        val localCurrentTime = DramalyConfigsManager.getServiceTime() / 1000
        if (localCurrentTime <= 0 || deadline <= 0 || deadline <= localCurrentTime) return
        countDownTime.value = deadline - localCurrentTime
    }

    /**
     * Shown only in the default group before the first room tap. The margin is worked out again on
     * every call so the animation follows the first room row.
     */
    private fun startGuide() {
        if (!UserInfoManager.hasShowGuide() && isDefaultGroup) {
            viewBind.pagView.updateLayoutParams<LinearLayout.LayoutParams> {
                topMargin = calculateGuideTopMargin()
            }
            // Once the animation is playing the function returns here, so only the first call that
            // starts it adds the scroll listener.
            if (viewBind.pagView.isPlaying) return
            viewBind.llGuide.makeVisible()
            viewBind.pagView.setPAGName("main_item_guide.pag")
            viewBind.pagView.setRepeatCount(-1)
            viewBind.pagView.play()
            // Every scroll calls startGuide again, which moves the guide or, once the guide has
            // been marked as seen, hides it.
            viewBind.rvGroupMember.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    startGuide()
                }
            })
            return
        }
        viewBind.llGuide.makeGone()
    }

    /**
     * The first group of the list becomes current and is loaded from the top; a null list changes
     * nothing.
     */
    private fun updateCurrentGroupByGroupList(groups: List<Group>?) {
        groups ?: return
        val group = groups.firstOrNull()
        viewBind.tvGroupName.text = group?.groupName
        setCurrentGroupId(group?.groupId.orDefault())
        isDefaultGroup = group?.isDefaultGroup.orFalse()
        refreshCurrentRoomList()
    }

    /**
     * Fills the header from user info, starts the group list and room loads, sets the group and
     * clears its unread state, then either checks the pending invite or sets up fission.
     */
    private fun initUserInfoData(userInfo: UserInfo) {
        //加载头像
        viewBind.ivUserIcon.load(userInfo.avatar)
        //设置用户名
        viewBind.tvName.text = userInfo.nickname
        //获取组列表数据
        groupLitModel.loadData(false)
        isDefaultGroup = userInfo.isDefaultGroup
        //设置组名
        viewBind.tvGroupName.text = userInfo.groupName
        //获取房间列表数据
        mainModel.getLastRoom(userInfo.groupId.orDefault())
        setCurrentGroupId(userInfo.groupId.orDefault())
        mainModel.clearUnreadMessage(ClearUnreadBean(currentGroupId))

        // With a pending invite code, fission is set up from inside the invite callback.
        if (inviteCode.isNotNullOrEmpty()) requestInviteGroupInfo(
            inviteCode, true, userInfo
        ) else {
            initFission(userInfo)
        }
    }

    /**
     * The tip counts unread messages in other groups: 15 in total with 5 in this group shows 10,
     * above 99 shows "99+", and 0 or fewer shows the group icon again.
     */
    private fun showGroupTips(message: UnreadMessageBean?) {
        message ?: return
        val groupTipsCount =
            message.unreadMessages?.totalUnreadCount.orDefault() - message.unreadMessages?.groupUnreadCount.orDefault()
        if (groupTipsCount <= 0) {
            viewBind.llGroupSelect.setBackgroundResource(R.drawable.bg_main_group_select)
            viewBind.tvTipsCount.makeGone()
            viewBind.ivGroupIcon.makeVisible()
            return
        }
        viewBind.tvTipsCount.makeVisible()
        viewBind.ivGroupIcon.makeGone()

        viewBind.tvTipsCount.text =
            if (groupTipsCount <= 99) groupTipsCount.toString() else "99+"
        viewBind.llGroupSelect.setBackgroundResource(R.drawable.bg_main_group_tips)
    }

    /**
     * Only system notices with msg_type 202 act here: they fetch fission info, marked as coming
     * from IM.
     */
    fun handleImMessage(message: UiMessage) {
        if (isNotifyMessage(message)) {
            val textMessage = message.message.content as TextMessage
            val jsonObject = getJSONObject(textMessage.extra)
            if (jsonObject != null && jsonObject.has("msg_type")) {
                val msgType = jsonObject.optInt("msg_type", -1)
                if (msgType == -1) return
                if (msgType == 202) {
                    isFromImUpdataFissionInfo = true
                    val userId = UserInfoManager.userId
                    mainModel.getFissionInfo(userId.orEmpty())
                }
            }
        }
    }

    /**
     * True only for online system text messages whose extra parses as JSON and has msg_type.
     */
    private fun isNotifyMessage(uiMessage: UiMessage) = uiMessage.message.content is TextMessage &&
            uiMessage.isSystemMessage() && !uiMessage.isOffline && uiMessage.message.content.extra.isNotNullOrEmpty()
            && (getJSONObject(uiMessage.message.content.extra)?.has("msg_type") ?: false)

    /**
     * Deep links are handled only for logged-in users; otherwise the welcome screen starts in a
     * cleared task. An invite link with a short parameter shows loading, refreshes unread counts
     * for a known group and looks up the invite.
     */
    private fun handleIntentFromUrl(intent: Intent?) {
        Log.e("MainActivity", "handleIntentFromUrl")
        if (intent == null) return
        val uri = intent.data ?: return
        val scheme = uri.scheme
        val host = uri.host
        if (!UserInfoManager.isLogin()) {
            val intent = Intent(this, WelcomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            return
        }
        if (host == "invite") {
            val shortUrl = uri.getQueryParameter("short")
            Log.e("MainActivity", "short is $shortUrl")
            if (shortUrl.isNullOrEmpty()) return
            showLoading()
            if (currentGroupId != 0L) mainModel.getUnreadMessage(currentGroupId)
            requestInviteGroupInfo(shortUrl)
        }
    }

    /**
     * The edit and profile image folders are emptied at each start-up.
     */
    private fun deleteImageCache() {
        GlobalConfig.editDir.deleteFile()
        GlobalConfig.profileDir.deleteFile()
    }

    /**
     * Tracks an install once, remembered through TrackCacheUtils, and tracks a removal when
     * TrackCacheUtils says one is pending. The last action found, add or del, is then sent in a
     * user-info edit.
     */
    private fun localTrackWidget() {
        var action = ""
        if (getDramaLyWidgetManager().hasWidget() && !TrackCacheUtils.getInstalledWidget()) {
            TrackCacheUtils.saveInstalledWidget()
            LocalTrack.widgetAdd(MainActivityLocalTrackWidgetAdd())
            action = "add"
        }
        if (!getDramaLyWidgetManager().hasWidget() && TrackCacheUtils.needHandleDeleteWidgetLocal()) {
            TrackCacheUtils.removedWidgetStatus()
            LocalTrack.widgetRemove(MainActivityLocalTrackWidgetRemove())
            action = "del"
        }
        if (action.isNotNullOrEmpty()) {
            avatarModel.editUserInfo(
                EditUserInfo(null, null, null, null, null, null, null, 13, null, null, action)
            )
        }
    }
}
