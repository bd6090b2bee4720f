/*
 * Hosts the three-tab main screen. It swaps the Home, Mark and My fragments inside one container
 * by hiding and showing them, and plays an SVGA animation on the selected tab icon. It also
 * handles deep links, push and widget intents. Fission (invite) state comes from a single
 * MainViewModel flow, requested at start from user info or when a system IM message of type 202
 * arrives. That state picks between a floating fission view, a queued dialog, or hiding both,
 * while a CountDownTimer fed by countDownTime and the server clock updates whichever of them is
 * showing. Pending friend applies and group invites are drained from NotificationManager only
 * while the activity is visible and on Home.
 */
package com.zenbenex.zhuamali.newmain

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coil.ImageLoader
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import com.google.android.material.imageview.ShapeableImageView
import com.gyf.immersionbar.ImmersionBar
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityNewMainBinding
import com.zenbenex.zhuamali.extend.ScreenUtil
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getJSONObject
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.runOnUiThreadDelay
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.festivity.festivityActivityManager
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.friend.view.AddFriendActivity
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.http.model.request.UpdateNotificationStatus
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.main.bean.FissionInfo
import com.zenbenex.zhuamali.main.bean.FriendApplyBean
import com.zenbenex.zhuamali.main.bean.GroupInviteBean
import com.zenbenex.zhuamali.main.bean.IDialogNeedShow
import com.zenbenex.zhuamali.main.bean.UserJoinGroupBean
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.main.viewModel.MainViewModel
import com.zenbenex.zhuamali.manager.DramalyConfigsManager
import com.zenbenex.zhuamali.manager.IMManager
import com.zenbenex.zhuamali.manager.NotificationManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.manager.dressedManager
import com.zenbenex.zhuamali.newmain.ui.home.HomeFragment
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFragment
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.MarkViewModel
import com.zenbenex.zhuamali.newmain.ui.my.MyFragment
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.push.PushHelper
import com.zenbenex.zhuamali.qrcode.bean.ShareLinkScene
import com.zenbenex.zhuamali.qrcode.viewmodel.ScanQrCodeViewModel
import com.zenbenex.zhuamali.remoteWidget.dramaLyWidgetManager
import com.zenbenex.zhuamali.remoteWidget.enterFromWidget
import com.zenbenex.zhuamali.setting.bean.EditUserInfo
import com.zenbenex.zhuamali.setting.bean.WidgetPipEvent
import com.zenbenex.zhuamali.track.LocalTrack
import com.zenbenex.zhuamali.utils.CountDownTimer
import com.zenbenex.zhuamali.utils.DialogQueueListener
import com.zenbenex.zhuamali.utils.DialogQueueManager
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.TimeUtils
import com.zenbenex.zhuamali.utils.TrackCacheUtils
import com.zenbenex.zhuamali.welcome.view.WelcomeActivity
import com.zenbenex.zhuamali.widget.CommonDialog
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import io.rong.message.TextMessage
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import kotlin.text.toLongOrNull

/**
 * Implements OnTimerCallBack so the fission countdown reports to onTick and onTimerFinish here,
 * and DialogQueueListener so dialogs queued with this activity as listener call back through send.
 */
class NewMainActivity : BaseViewBindActivity<ActivityNewMainBinding>(), CountDownTimer.OnTimerCallBack,
    DialogQueueListener {

    /**
     * Tab indexes that also index fragmentArrayList, so the add order in initView must match them;
     * onRestoreInstanceState accepts only values in 0..2.
     */
    companion object {
        const val HOME = 0
        const val MARK = 1
        const val MY = 2
    }

    private lateinit var svgaParser: SVGAParser
    /**
     * Starts at -1, meaning no tab is selected yet, so the first changeTab(HOME) passes the
     * equality check and showTab's exit block matches no branch.
     */
    private var currentIndex = -1
    /**
     * Fresh fragment instances; changeTab first looks for a fragment already registered under the
     * class-name tag and falls back to these.
     */
    private val fragmentArrayList = ArrayList<Fragment>()
    private val markViewModel: MarkViewModel by lazy {
        ViewModelProvider(this)[MarkViewModel::class.java]
    }

    private val mainModel: MainViewModel by viewModels()
    private val shareParseViewModel: ScanQrCodeViewModel by viewModels()

    /**
     * The fragment shown last, hidden at the start of the next changeTab transaction.
     */
    private var mCurrentFragment: Fragment? = null
    private var isFromPush: Boolean = false
    private var isFromWidget: Boolean = false
    private var newMarginBottom = 0
    /**
     * Invite short code from the launch intent; when it is empty, initInviteGroup goes straight to
     * initFission.
     */
    private var inviteCode: String = ""
    /**
     * True while the fission-get dialog is open; showFissionInfoView returns early for status 3
     * while it is set, and the dialog's dismiss listener clears it.
     */
    private var isShowFissionGetDialog = false
    /**
     * Latest emission of fissionInfoFlow; fissionResume and send compare its showStatus and stop
     * countdown work once it is above 2.
     */
    private var newFissionInfo: FissionInfo? = null
    /**
     * Dialog handed over in send when dialogSendAction is 1; onTick writes the time into its
     * tv_time view and onTimerFinish dismisses it.
     */
    private var mFissionInfoDialog: CommonDialog? = null

    //记录手动创建圈子的情况
    private var isCreate = false
    /**
     * Remaining seconds of the fission countdown. The observer ignores the initial -1 and any
     * value at or below 0, and each positive value restarts the timer.
     */
    private var countDownTime = MutableLiveData(-1L)
    /**
     * Invite end time in server seconds, set by startCountdown; 0 means fissionResume has nothing
     * to resume.
     */
    private var deadline: Long = 0L
    private val avatarModel: AvatarViewModel by viewModels()
    private val countDownTimer by lazy(createCountDownTimer)

    override fun needEventBus(): Boolean = true

    /**
     * Referencing the two managers as bare expressions forces their initialization at this point,
     * after the IM connection is started.
     */
    override fun onCreateBefore() {
        //启动融云
        IMManager.initConnect()
        //初始化小组件与好友管理
        dramaLyWidgetManager
        friendRelationManager
    }

    /**
     * enableEdgeToEdge runs before super.onCreate, and setNavBottomMargin then pads the bottom bar
     * from the window insets. When the user is logged out, handleIntentFromUrl (only if a link is
     * present) and checkLogin each start WelcomeActivity in a new cleared task.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        handleIntentFromUrl(intent)
        setNavBottomMargin()
        checkLogin()
        enterFromWidget(this, intent)
    }

    /**
     * Reads the launch extras and fills fragmentArrayList before changeTab(HOME). svgaParser must
     * be created first because showTab parses the tab animation through it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        isCreate = intent.getBooleanExtra("isCreate", false)
        inviteCode = intent.getStringExtra("INVITE_CODE").orEmpty()
        mainIntent = intent
        fragmentArrayList.add(HomeFragment())
        fragmentArrayList.add(MarkFragment())
        fragmentArrayList.add(MyFragment())
        svgaParser = SVGAParser(this)

        changeTab(HOME)
    }

    /**
     * The default argument is the activity's current intent; a null intent leaves isFromPush
     * unchanged.
     */
    private fun checkIfFromPush(intent: Intent? = getIntent()) {
        if (intent == null) return
        isFromPush = intent.getBooleanExtra("isFromPush", false)
    }

    /**
     * Tapping Home also drains pending notifications through showDialogIfNeed; the other tabs only
     * switch, because notifications are shown only on Home.
     */
    override fun initListener() {
        initObserver()
        viewBind.rlHome.setOnSafeClickListener {
            changeTab(HOME)
            showDialogIfNeed()
        }
        viewBind.markLayout.setOnSafeClickListener {
            changeTab(MARK)
        }
        viewBind.myLayout.setOnSafeClickListener {
            changeTab(MY)
        }
    }

    /**
     * The IM collection runs in lifecycleScope for the life of the activity and only observes
     * messages under the "system_user" key.
     */
    private fun initObserver() {
        initFissionObserver()
        //版本更新
        collectMutableFlow(mainModel.appUpgradeFlow) {
            checkUpgrade(it)
        }
        collectMutableFlow(NotificationManager.obNotifyListChangeList()) {
            showDialogIfNeed()
        }
        lifecycleScope.launch {
            IMManager.obMessage("system_user").collect {
                handleImMessage(it)
            }
        }
    }

    /**
     * Set just before a type-202 refresh so the fission collector can tell the next emission was
     * triggered by an IM message; the collector resets it after every emission.
     */
    private var isFromImUpdateFissionInfo = false

    /**
     * Parses only messages that pass isNotifyMessage. A msg_type that is missing or not an int
     * gives -1 and returns, and types other than 202 are ignored. Example: an extra of
     * {"msg_type":202} requests fission info for the current user.
     */
    internal fun handleImMessage(uiMessage: UiMessage) {
        if (isNotifyMessage(uiMessage)) {
            //收到系统通知
            val message = uiMessage.message.content as TextMessage
            val extra = getJSONObject(message.extra)
            if (extra != null && extra.has("msg_type")) {
                val msgType = extra.optInt("msg_type", -1)
                if (msgType == -1) return
                when (msgType) {
                    202 -> {
                        //裂变成功
                        //请求裂变信息来更新裂变信息和裂变按钮和弹窗
                        isFromImUpdateFissionInfo = true
                        mainModel.getFissionInfo(UserInfoManager.getUserId().orEmpty())
                    }
                }
            }
        }
    }

    /**
     * Requires text content, a system message not received offline, a non-empty extra, and an
     * extra that parses to a JSON object with msg_type. Any failed check returns false, so the
     * TextMessage cast in handleImMessage only runs on matching messages.
     */
    private fun isNotifyMessage(uiMessage: UiMessage): Boolean {
        if (uiMessage.message.content is TextMessage
            && uiMessage.isSystemMessage()
            && !uiMessage.isOffline
            && (uiMessage.message.content as TextMessage).extra.isNotNullOrEmpty()
        ) {
            val extra = (uiMessage.message.content as TextMessage).extra
            val jsonObject = getJSONObject(extra)
            return jsonObject?.has("msg_type") == true
        }
        return false
    }

    /**
     * Each emission replaces newFissionInfo; status 3 after an IM trigger also refreshes user
     * info. Status 2 or 3 goes to showFissionInfoView and 1 queues the info dialog. Any other
     * value hides the floating view and dismisses the tracked dialog.
     */
    private fun initFissionObserver() {
        collectMutableFlow(mainModel.fissionInfoFlow) {
            newFissionInfo = it
            if (it.showStatus == 3 && isFromImUpdateFissionInfo) {
                avatarModel.getUserInfo({}, {})
            }
            if (it.showStatus in 2..3) {
                showFissionInfoView(it)
            } else if (it.showStatus == 1) {
                DialogQueueManager.showFissionInfoDialog(it, 300, this@NewMainActivity)
            } else {
                //隐藏裂变弹窗
                if (viewBind.groupFission.isVisible) {
                    viewBind.groupFission.makeGone()
                }
                if (mFissionInfoDialog?.isShowing == true) {
                    mFissionInfoDialog?.dismiss()
                }
            }
            isFromImUpdateFissionInfo = false
        }
        // Converts seconds to milliseconds before starting; for example 3600 gives a 3,600,000 ms
        // timer. LiveData delivers the initial -1 to this new observer, and the > 0 check skips
        // it.
        countDownTime.observe(this) {
            if (it!! > 0) {
                countDownTimer.setTimes(it * 1000)
                countDownTimer.start(this)
            }
        }
    }

    /**
     * 拉取数据
     */
    override fun initData(savedInstanceState: Bundle?) {
        // The festivity check runs one second later on the UI thread, while the rest starts at
        // once. The user-info response drives initInviteGroup, so invite handling and fission
        // setup wait for it.
        runOnUiThreadDelay(1000L) {
            festivityActivityManager.checkNeedsShowActivity()
        }
        mainModel.getUpgrade()

        dressedManager.initLocalAllUserDressed()
        //初始化好友
        friendRelationManager.getAllFriend(true)
        //初始化圈子邀请和裂变信息
        avatarModel.getUserInfo({ userInfo -> userInfo?.let { initInviteGroup(it) } }, {})
        // The notification-permission prompt is queued only when both PushHelper checks pass, and
        // it is posted one second later through rlHome.
        if (PushHelper.showFirstNotificationsPermissionDialog() && PushHelper.isShowNotificationsPermission()) {
            viewBind.rlHome.postDelayed({
                DialogQueueManager.show("open_notification", 0)
            },
                1000
            )
        }

        // Sends an EditUserInfo whose only non-null field is the eighth positional value, 9, on
        // every initData.
        avatarModel.editUserInfo(EditUserInfo(null, null, null, null, null, null, null, 9))
    }

    //初始化圈子邀请
    fun initInviteGroup(userInfo: UserInfo) {
        // With an invite code, fission setup moves into requestInviteInfo's callback. That
        // callback skips initFission for user-share links that return early or open a profile, and
        // the failure path never runs it.
        if (inviteCode.isNotNullOrEmpty()) {
            requestInviteInfo(inviteCode, true, userInfo)
        } else {
            //请求裂变信息来更新裂变信息和裂变按钮和弹窗
            initFission(userInfo)
        }
    }

    /**
     * Self-invites are dropped. On Home the invite is queued to show now; on other tabs it waits
     * in notifyList until showDialogIfNeed drains it on Home.
     */
    private fun showInviteGroupInfo(groupInviteBean: GroupInviteBean) {
        //防止自己邀请自己
        if (groupInviteBean.inviter?.userId == UserInfoManager.getUserId()) {
            return
        }
        if (currentIndex == HOME) {
            DialogQueueManager.showGroupInviteDialog(groupInviteBean, 400)
        } else {
            NotificationManager.notifyList.add(groupInviteBean)
        }
    }

    /**
     * Takes the URI from intent.data, or else from a Parcelable "data" extra, and does nothing if
     * both are missing. A logged-out user is sent to WelcomeActivity whatever the host. For host
     * invite or inviteFriend with a non-empty short parameter (e.g. …/invite?short=abc gives
     * "abc"), Home is selected first so a resulting invite dialog can show. Loading then stays on
     * until requestInviteInfo's callback dismisses it.
     */
    private fun handleIntentFromUrl(intent: Intent?) {
        LogUtils.e("NewMainActivity", "handleIntentFromUrl")
        if (intent == null) return
        val data = intent.data ?: intent.getParcelableExtra<Uri>("data") ?: return
        val schemeString = data.scheme
        val host = data.host
        if (!UserInfoManager.isLogin()) {
            //未登录
            val toLogin = Intent(this, WelcomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(toLogin)
            return
        } else {
            if (host == "invite" || host == "inviteFriend") {
                //邀请
                val shortCode = data.getQueryParameter("short")
                LogUtils.e("NewMainActivity", "short is $shortCode")
                if (shortCode != null && shortCode.isNotEmpty()) {
                    //需要先切换到首页
                    changeTab(HOME)
                    showLoading()
                    requestInviteInfo(shortCode)
                    mainModel.getUnreadMessage()
                }
            }
        }
    }

    /**
     * 收到事件后重新初始化裂变信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initFissionEvent(event: InitFissionEvent) {
        // Uses the cached user info; if none is stored, the event is ignored.
        UserInfoManager.getUserInfo()?.let { initFission(it) }
    }

    /**
     * Only users with onFission request fission info. For the others the floating view is hidden,
     * and no dialog is touched.
     */
    private fun initFission(userInfo: UserInfo) {
        if (userInfo.onFission) {
            mainModel.getFissionInfo(UserInfoManager.getUserId().orEmpty())
        } else {
            viewBind.groupFission.makeGone()
        }
    }

    /**
     * Pending deep-link handling from onNewIntent; each new intent cancels the previous job, so
     * only the latest link is processed.
     */
    private var job: Job? = null

    /**
     * Link handling waits until the activity is resumed and then a further 500 ms, suspending
     * while paused. Push and widget handling run immediately.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mainIntent = intent
        job?.cancel()
        job = lifecycleScope.launchWhenResumed {
            delay(500)
            handleIntentFromUrl(intent)
        }
        checkIfFromPush(intent)
        enterFromWidget(this, intent)
    }

    /**
     * A missing key gives 0, which is Home; values outside 0..2, such as -1, are not restored.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val position = savedInstanceState.getInt("currentIndex")
        if (position in 0..2) {
            changeTab(position)
        }
    }

    /**
     * Runs on every return to the foreground: the widget refresh check, queued notifications,
     * restarting the fission countdown, and widget add/remove tracking.
     */
    override fun onResume() {
        super.onResume()
        checkNeedsRefreshRemoteWidget()
        showDialogIfNeed()
        fissionResume()
        localTrackWidget()
    }

    /**
     * Stops the timer in the background. fissionResume recomputes the remaining time from deadline
     * and server time on return, so the display catches up instead of resuming from a stale value.
     */
    override fun onPause() {
        super.onPause()
        fissionPause()
    }

    //统计小组件的添加和移除
    private fun localTrackWidget() {
        // The add branch needs a widget and the remove branch needs none, so at most one action is
        // sent. When nothing changed, action stays empty and no request is made.
        var action = ""
        if (dramaLyWidgetManager.hasWidget() && !TrackCacheUtils.getInstalledWidget()) {
            TrackCacheUtils.saveInstalledWidget()
            LocalTrack.widgetAdd { LocalTrack.Builder().build() }
            action = "add"
        }
        if (!dramaLyWidgetManager.hasWidget()) {
            if (TrackCacheUtils.needHandleDeleteWidgetLocal()) {
                TrackCacheUtils.removedWidgetStatus()
                LocalTrack.widgetRemove { LocalTrack.Builder().build() }
                action = "del"
            }
        }
        if (action.isNotNullOrEmpty()) {
            avatarModel.editUserInfo(
                EditUserInfo(null, null, null, null, null, null, null, 13, null, null, action)
            )
        }
    }

    private fun fissionPause() {
        if (countDownTimer.isStart) {
            countDownTimer.cancel()
        }
    }

    /**
     * Resumes only when a deadline exists, the timer is idle, and fission has not reached a status
     * above 2. Example: a deadline of 10,000 and server time of 9,400,000 ms give tick 9,400 and
     * 600 s remaining, which the observer turns into a 600,000 ms timer. A negative result is
     * posted but ignored.
     */
    private fun fissionResume() {
        if (deadline > 0 && !countDownTimer.isStart) {
            if (newFissionInfo != null && newFissionInfo!!.showStatus > 2) return
            val tick = DramalyConfigsManager.getServiceTime() / 1000
            countDownTime.value = deadline - tick
        }
    }

    //切换tab动态加载fragment
    private fun changeTab(newIndex: Int) {
        // Reselecting the current tab is a no-op, so repeated taps do not restart the animation or
        // the transaction.
        if (currentIndex == newIndex) return
        val oldIndex = currentIndex
        currentIndex = newIndex
        showTab(oldIndex, newIndex)

        // One transaction hides the previous fragment and adds or shows the next. The lookup by
        // class-name tag reuses a fragment already held by the FragmentManager instead of adding a
        // second copy.
        val transaction = supportFragmentManager.beginTransaction()
        //隐藏当前的fragment
        mCurrentFragment?.let { transaction.hide(it) }

        //获取要显示的fragment
        val toFragment = supportFragmentManager.findFragmentByTag(fragmentArrayList[currentIndex].javaClass.name)
            ?: fragmentArrayList[newIndex]
        // The fragment found by tag, not the list entry, becomes current, so the next switch hides
        // the instance that is actually attached.
        mCurrentFragment = toFragment
        if (!toFragment.isAdded) {
            transaction.add(R.id.fragment_root, toFragment, toFragment.javaClass.name)
        } else {
            transaction.show(toFragment)
        }
        transaction.commit()
    }

    /**
     * The exit block restores the static icon and label of the old tab and hides its animated
     * pair, and -1 matches no branch. The entry block only starts an asynchronous parse, so the
     * new tab keeps its static icon until parsing completes.
     */
    private fun showTab(oldIndex: Int, currentIndex: Int) {
        //切出动画效果以及需要处理的内容
        when (oldIndex) {
            HOME -> {
                viewBind.imHomeIcon.makeVisible()
                viewBind.imHomeIconSvga.makeInVisible()
                viewBind.tvHomeIcon.makeVisible()
                viewBind.tvHomeIconSvga.makeInVisible()
            }

            MARK -> {
                viewBind.imMarkIcon.makeVisible()
                viewBind.tvMarkIcon.makeVisible()
                viewBind.imMarkIconSvga.makeInVisible()
                viewBind.tvMarkIconSvga.makeInVisible()
            }

            MY -> {
                viewBind.imMyIcon.makeVisible()
                viewBind.imMyIconSvg.makeInVisible()
                viewBind.tvMyIcon.makeVisible()
                viewBind.tvMyIconSvga.makeInVisible()
            }
        }

        //切入动画效果以及需要处理的内容
        when (currentIndex) {
            HOME -> {
                loadAnimationFromAssets(
                    viewBind.imHomeIconSvga,
                    "svga/svga_home",
                    viewBind.imHomeIcon,
                    viewBind.tvHomeIcon,
                    viewBind.tvHomeIconSvga,
                    currentIndex
                )
            }

            MARK -> {
                loadAnimationFromAssets(
                    viewBind.imMarkIconSvga,
                    "svga/svga_mark",
                    viewBind.imMarkIcon,
                    viewBind.tvMarkIcon,
                    viewBind.tvMarkIconSvga,
                    currentIndex
                )
            }

            MY -> {
                loadAnimationFromAssets(
                    viewBind.imMyIconSvg,
                    "svga/svga_my",
                    viewBind.imMyIcon,
                    viewBind.tvMyIcon,
                    viewBind.tvMyIconSvga,
                    currentIndex
                )
            }
        }
    }

    /**
     * Swaps a tab's static icon and label for the animated pair once the asset parses. The index
     * check in onComplete drops a late result when the user has switched tabs meanwhile; for
     * example, tapping Mark then My quickly plays only My. Parse errors are ignored, which leaves
     * the static icon shown.
     */
    private fun loadAnimationFromAssets(
        svgaImageView: SVGAImageView,
        fileName: String,
        imIconSelectBg: View,
        tvIcon: TextView,
        tvIconSvga: TextView,
        index: Int
    ) {
        svgaParser.parse(fileName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // 只在仍停留在该tab时播放
                if (currentIndex == index) {
                    val drawable = SVGADrawable(videoItem)
                    svgaImageView.setImageDrawable(drawable)
                    svgaImageView.makeVisible()
                    imIconSelectBg.makeInVisible()
                    tvIcon.makeInVisible()
                    tvIconSvga.makeVisible()
                    svgaImageView.startAnimation()
                }
            }

            override fun onError() {}
        })
    }

    /**
     * Stores the selected tab so onRestoreInstanceState can reselect it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentIndex", currentIndex)
    }

    /**
     * Transparent status and navigation bars with dark status icons, matching the edge-to-edge
     * layout whose bottom margins come from the insets.
     */
    override fun setStatusBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(true)
            navigationBarColor(R.color.transparent)
            init()
        }
    }

    private var mainIntent: Intent? = null

    /**
     * Unlike handleIntentFromUrl, this check runs whether or not the intent carries a link, and
     * the activity itself keeps running after the redirect.
     */
    private fun checkLogin() {
        if (!UserInfoManager.isLogin()) {
            //未登录
            val toLogin = Intent(this, WelcomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(toLogin)
        }
    }

    //小组件相关
    fun widgetAddGuideBottomViewShow() {}

    fun widgetAddGuideBottomViewHide() {}

    /**
     * 检查是否需要更新组件
     */
    private fun checkNeedsRefreshRemoteWidget() {
        // Runs only when a mark widget exists. The widget counts as current if its directory holds
        // a file named exactly today's string from TimeUtils. A missing directory, a null
        // listFiles result or no such file triggers a STAMP update.
        if (!dramaLyWidgetManager.hasMarkWidget()) return
        val fileDir = File(GlobalConfig.widgetDir)
        if (!fileDir.exists()) {
            //如果组件文件路径未创建，则更新组件
            dramaLyWidgetManager.updateWidget(type = ActivityType.STAMP)
            return
        }
        var isUpdated = false
        fileDir.listFiles()?.forEach {
            if (it.name == TimeUtils.getTodayStr()) {
                isUpdated = true
            }
        }
        if (!isUpdated) {
            dramaLyWidgetManager.updateWidget(type = ActivityType.STAMP)
        }
    }

    /**
     * A WidgetPipEvent moves the whole task to the back without finishing the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun moveTask(event: WidgetPipEvent) {
        moveTaskToBack(true)
    }

    /**
     * 底部弹窗相关展示逻辑
     */
    private fun showDialogIfNeed() {
        // Skipped while the activity is not visible or not on Home; pending items stay in
        // notifyList for a later call.
        if (!isActivityVisible) return
        //只在首页展示全局弹窗
        if (currentIndex != HOME) return
        // Items whose needShow(0L) is true are moved out of notifyList, and the others remain.
        // More than three become one merged dialog; for example, five friend applies give one
        // dialog and one read-status update. Three or fewer are queued one by one, friend applies
        // with 200 and group invites with 300. Other types are removed from the list without a
        // dialog on this path.
        lifecycleScope.launch(Dispatchers.Main) {
            //需要展示的list
            val showList =
                NotificationManager.notifyList.asSequence().filter { it.needShow(0L) }.toMutableList()
            NotificationManager.notifyList.removeAll(showList)
            if (showList.size > 3) {
                showMergeNotification(showList)
                return@launch
            }
            showList.forEach {
                when (it) {
                    is FriendApplyBean -> {
                        DialogQueueManager.show(it, 200)
                    }

                    is GroupInviteBean -> {
                        DialogQueueManager.show(it, 300)
                    }
                }
            }
        }

    }

    /**
     * The check button opens AddFriendActivity. Each merged friend-apply, join-group or invite
     * item adds its commId, with 0 for a null id, and one status update covers them all. Other
     * types add nothing, and an empty list sends no request.
     */
    private fun showMergeNotification(beans: List<IDialogNeedShow>) {
        CommonDialog.Builder(this)
            .setLayoutRes(R.layout.dialog_notify_top_icon)
            .onBindView(MergeNotificationDialogContent)
            .setCanceledOnTouchOutside(true)
            .setRadius(null, null, 0, 0)
            .setPositiveButton(getString(R.string.check)) {
                AddFriendActivity.start(this)
                it.dismiss()
            }
            .setBackgroundColor(getColor(R.color.transparent))
            .build()
            .show()
        //更新状态
        val updateList = mutableListOf<Long>()
        beans.forEach {
            when (it) {
                is FriendApplyBean -> updateList.add(it.commId ?: 0)
                is UserJoinGroupBean -> updateList.add(it.commId ?: 0)
                is GroupInviteBean -> updateList.add(it.commId ?: 0)
            }
        }
        if (updateList.size > 0) {
            mainModel.updateMessageStatusToRead(UpdateNotificationStatus(1, 1, commIds = updateList))
        }
    }

    //裂变相关
    override fun onTick(times: Long) {//时分秒
        // Formats remaining milliseconds as zero-padded HH:MM:SS, with hours not wrapped at 24.
        // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05, and
        // 90,000,000 ms shows 25:00:00. The text goes only to the floating view or the tracked
        // dialog, whichever is showing.
        val hour = times / (1000 * 60 * 60)
        val minute = times % (1000 * 60 * 60) / (1000 * 60)
        val second = times % (1000 * 60 * 60) % (1000 * 60) / 1000
        val sb = StringBuilder()
        if (hour < 10) {
            sb.append(0).append(hour).append(":")
        } else {
            sb.append(hour).append(":")
        }
        if (minute < 10) {
            sb.append(0).append(minute).append(":")
        } else {
            sb.append(minute).append(":")
        }
        if (second < 10) {
            sb.append(0).append(second)
        } else {
            sb.append(second)
        }
        if (viewBind.groupFission.isVisible) {
            viewBind.groupFission.tvFissionTime.text = sb.toString()
        }
        if (mFissionInfoDialog?.isShowing == true) {
            //最新的倒计时更新到弹窗
            mFissionInfoDialog?.bindView?.findViewById<TextView>(R.id.tv_time)?.text = sb.toString()
        }
    }

    /**
     * On expiry both fission displays are removed; newFissionInfo and deadline keep their values.
     */
    override fun onTimerFinish() {
        if (viewBind.groupFission.isVisible) {
            viewBind.groupFission.makeGone()
        }
        if (mFissionInfoDialog?.isShowing == true) {
            mFissionInfoDialog?.dismiss()
        }
    }

    /**
     * 处理 保存窗口底部，刷新视图
     */
    private fun handleBottomBarHeight(bottomInset: Int) {
        // The Home tab cell and the bar background are both lifted by the bottom system-bar inset,
        // e.g. 48 px, so the tab bar sits above the navigation bar in edge-to-edge mode.
        viewBind.rlHome.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = bottomInset
        }
        viewBind.navViewBackground.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = bottomInset
        }
    }

    /**
     * API 30 and up reads system-bar insets ignoring visibility, so the margin stays the same when
     * the bars are hidden; older versions use systemWindowInsets. Both paths store the height in
     * ScreenUtil and return the insets unchanged.
     */
    private fun setNavBottomMargin() {
        if (Build.VERSION.SDK_INT >= 30) {
            viewBind.rootLayout.setOnApplyWindowInsetsListener { v, insets ->
                val inset = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                val bottom = inset.bottom
                // 保存 navigationBar 高度
                ScreenUtil.saveNavigationBarHeight(bottom)
                handleBottomBarHeight(bottom)
                insets
            }
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(viewBind.rootLayout) { view, insets ->
                val navigationBars = insets.systemWindowInsets
                val bottom = navigationBars.bottom
                // 保存 navigationBar 高度
                ScreenUtil.saveNavigationBarHeight(bottom)
                view.let {
                    handleBottomBarHeight(bottom)
                }
                insets
            }
        }
    }

    /**
     * A full-screen bottom dialog that touching outside cannot cancel. After the shared content
     * binder runs, the current user's entry in inviteeInfo, if any, fills the self avatar and
     * name. Dismissing clears isShowFissionGetDialog and reports action 2.
     */
    private fun showFissionGetDialog(fissionInfo: FissionInfo) {
        isShowFissionGetDialog = true
        CommonDialog.Builder(this)
            .setLayoutRes(R.layout.dialog_fission_get)
            .onBindView { dialog, view ->
                FissionGetDialogContent(fissionInfo, this)(dialog, view)
                val selfId = UserInfoManager.getUserId()
                val selfInfo = fissionInfo.inviteeInfo?.find { it?.userId == selfId }
                if (selfInfo != null) {
                    val ivSelf = view.findViewById<ShapeableImageView>(R.id.iv_self_avatar)
                    val tvSelf = view.findViewById<TextView>(R.id.tv_self_name)
                    ivSelf.load(selfInfo.showAvatar) {
                        placeholder(R.drawable.ic_fission_user_defalut)
                        error(R.drawable.ic_fission_user_defalut)
                    }
                    tvSelf.text = selfInfo.nickname
                }
            }
            .addOnDismissListener {
                isShowFissionGetDialog = false
                mainModel.sendFissionReport(2)
            }
            .setCanceledOnTouchOutside(false)
            .setWidthRatio(1f)
            .setHeightRatio(1f)
            .setGravity(Gravity.BOTTOM)
            .setBackgroundColor(getColor(R.color.transparent))
            .build()
            .show()
    }

    /**
     * Sets deadline even when no countdown starts, so fissionResume can use it later, and a null
     * end timestamp leaves deadline unchanged. Seconds are posted only when the server time is
     * known (tick > 0) and the deadline is still ahead; for example, deadline 5,000 with tick
     * 4,000 posts 1,000.
     */
    private fun startCountdown(info: FissionInfo) {
        val inviteEndTimestamp = info.inviteEndTimestamp ?: return
        deadline = inviteEndTimestamp.toLong()
        val tick = DramalyConfigsManager.getServiceTime() / 1000
        if (tick > 0 && deadline > 0 && deadline > tick) {
            countDownTime.value = deadline - tick
        }
    }

    private fun showFissionInfoView(info: FissionInfo) {
        // If status 3 arrives while the countdown runs and the info dialog is up, that dialog is
        // swapped for the get dialog and the timer is stopped. Otherwise, unless the get dialog is
        // already open, the floating view switches to its finished look with a success GIF loaded
        // by Coil from assets.
        if (info.showStatus == 3) {
            //已经完成
            if (countDownTimer.isStart && DialogQueueManager.fissionInfoDialogIsShow()) {
                //弹窗显示的时候要dismiss弹窗弹窗
                viewBind.groupFission.makeGone()
                DialogQueueManager.dismissFissionInfoDialog()
                showFissionGetDialog(info)
                countDownTimer.cancel()
                return
            }
            if (isShowFissionGetDialog) return
            //已经完成
            countDownTimer.cancel()
            viewBind.groupFission.makeVisible()
            viewBind.groupFission.tvFissionTime.background =
                resources.getDrawable(R.drawable.ic_fission_view_time) //完成状态下的背景

            viewBind.groupFission.tvFissionTime.text = getString(R.string.fission_success)

            val gifUrl = "file:///android_asset/gif/asset_fission_view_bg_success.gif"
            val imageLoader: ImageLoader = viewBind.groupFission.ivFissionGif.context.imageLoader
            val request = ImageRequest.Builder(viewBind.groupFission.ivFissionGif.context)
                .data(gifUrl)
                .target(viewBind.groupFission.ivFissionGif)
                .build()
            imageLoader.enqueue(request)

        } else if (info.showStatus == 2) { //已经是 用户参加裂变了 但是没过期 展示裂变视图和弹窗
            // The result of dismissFissionInfoDialog picks the path. When it returns true, the
            // info dialog is shown again with the new info and the floating view is hidden.
            // Otherwise the view is revealed only if it was gone, so an already visible view does
            // not reload its GIF or restart the countdown.
            if (DialogQueueManager.dismissFissionInfoDialog()) {
                //之前已经弹过已经显示了
                DialogQueueManager.showFissionInfoDialog(info, 300, this)
                viewBind.groupFission.makeGone()

                startCountdown(info)
            } else {
                if (viewBind.groupFission.isGone) {
                    viewBind.groupFission.makeVisible()
                    viewBind.groupFission.tvFissionTime.background =
                        resources.getDrawable(R.drawable.ic_fission_view_time_ok)

                    val gifUrl = "file:///android_asset/gif/asset_fission_view_bg_wait.gif"
                    val imageLoader: ImageLoader = viewBind.groupFission.ivFissionGif.context.imageLoader
                    val request = ImageRequest.Builder(viewBind.groupFission.ivFissionGif.context)
                        .data(gifUrl)
                        .target(viewBind.groupFission.ivFissionGif)
                        .build()
                    imageLoader.enqueue(request)

                    startCountdown(info)
                }
            }
        }

        // Avatars fill the left, middle and right slots by position, and any index of 2 or more
        // lands in the right slot, so a fourth invitee overwrites the third. A null avatar leaves
        // the slot as it was.
        info.inviteeInfo?.forEachIndexed { index, fissionUser ->
            val ivFissionUser = when (index) {
                0 -> viewBind.groupFission.ivFissionUserL
                1 -> viewBind.groupFission.ivFissionUserM
                else -> viewBind.groupFission.ivFissionUserR
            }
            if (fissionUser?.showAvatar != null) {
                ivFissionUser.load(fissionUser.showAvatar) {
                    placeholder(R.drawable.ic_fission_user_defalut)
                    error(R.drawable.ic_fission_user_defalut)
                }
            }
        }
        // The view keeps the info so its click handler reads the latest copy, and every call
        // reinstalls the handler. A click hides the view and opens the get dialog for status 3, or
        // the info dialog otherwise.
        viewBind.groupFission.setFissionInfo(info)
        viewBind.groupFission.onFissionClickListener {
            val fissionInfo = viewBind.groupFission.getFissionInfo()
            if (fissionInfo.showStatus == 3) {
                //已经完成
                showFissionGetDialog(fissionInfo)
                viewBind.groupFission.makeGone()
            } else {
                //已经是 用户参加裂变了 但是没过期 展示裂变弹窗
                DialogQueueManager.showFissionInfoDialog(fissionInfo, 300, this@NewMainActivity)
                viewBind.groupFission.makeGone()
            }
        }
    }

    /**
     * Replaces the clip with an empty plain-text clip only when the first item has text; a clip
     * whose first item has no text is left as it is.
     */
    private fun clearClipboard() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = clipboard.primaryClip
        if (clipData != null && clipData.itemCount > 0) {
            val text = clipData.getItemAt(0).text
            if (text != null) {
                val newClip = ClipData.newPlainText("", "")
                clipboard.primaryClip = newClip
            }
        }
    }

    //设置part弹窗点击事件的回调
    override fun send(bean: Any, any: Any?) {
        // Handles only FissionInfo beans. Action 1 stores the passed dialog for timer updates. For
        // status 1 it also sets the end to 24 hours after server time, starts the countdown and
        // reports action 1; for example, server time 1,000,000 ms gives 1,000 + 86,400 = 87,400 s.
        // Action 2 shows the floating view unless the latest known status is above 2.
        if (bean is FissionInfo) {
            if (bean.dialogSendAction == 1) {
                mFissionInfoDialog = any as CommonDialog
                if (bean.showStatus == 1) {
                    bean.inviteEndTimestamp = DramalyConfigsManager.getServiceTime() / 1000 + 24 * 60 * 60
                    startCountdown(bean)
                    mainModel.sendFissionReport(1)
                }
            } else if (bean.dialogSendAction == 2) {
                //来自裂变按钮的点击，所以要判断裂变信息是否时效内的
                if (newFissionInfo != null && newFissionInfo!!.showStatus > 2) return
                //弹窗显示的时候要隐藏裂变按钮
                showFissionInfoView(bean)
            }
        }
    }

    private fun requestInviteInfo(
        shortCode: String,
        isNeedInitFission: Boolean = false,
        userInfo: UserInfo? = null
    ) {
        // The clipboard is cleared right after the request starts, not in its callbacks. A null
        // result only falls back to initFission when that was requested. Only alive links act:
        // group links go through showInviteGroupInfo, and user links open the inviter's profile
        // (the id parsed to Long, 0 if not numeric) unless it is the current user. H5 links open
        // the long URL in WebViewActivity.
        shareParseViewModel.getShareInviteInfo(shortCode,
            {
                dismissLoading()
                if (it == null) {
                    if (isNeedInitFission) {
                        userInfo?.let { u -> initFission(u) }
                    }
                    return@getShareInviteInfo
                }
                var noBind = false
                if (it.isAlive.orFalse()) {
                    when (it.shareType) {
                        ShareLinkScene.GROUP.value -> {
                            showInviteGroupInfo(it.toGroupInviteBean())
                        }

                        ShareLinkScene.USER.value -> { //好友
                            if (it.inviter?.userId == UserInfoManager.getUserId()) {
                                return@getShareInviteInfo
                            }
                            it.inviter?.userId?.let { userId ->
                                noBind = true
                                ProfileInfoActivity.start(this, userId.toLongOrNull().orDefault(0L))
                            }
                        }

                        ShareLinkScene.H5.value -> {
                            // h5
                            it.longUrl?.let { url ->
                                WebViewActivity.start(this, url, "")
                            }
                        }
                    }
                }
                if (isNeedInitFission && userInfo != null) {
                    if (!noBind) {
                        initFission(userInfo)
                    }
                }
            }, {
                // On failure only the loading indicator is dismissed; fission setup does not run,
                // even when isNeedInitFission was set.
                dismissLoading()
            })
        clearClipboard()
    }

}
