/*
 * Shows a user's profile: a mood card in a collapsing app bar, a feed fragment below it, and a
 * bottom button that opens a chat or an add-friend dialog. initView reads the user id from the
 * intent, decides whether the profile is the viewer's own and attaches the feed fragment. initData
 * requests avatar data and the mood center. initListener collects the view model flows and pushes
 * each new MoodCenterBean into the card, the fragment and the bottom button. A click on that
 * button sets needRefresh, so the mood center is reloaded on the next onResume, and onDestroy may
 * post an InitFissionEvent.
 */
package com.zenbenex.zhuamali.newmain.ui.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.conversation.widget.ConversationReportDialog
import com.zenbenex.zhuamali.databinding.ActivityProfileInfoBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.ScreenUtil
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.friend.view.AddFriendDialog
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.InitFissionEvent
import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean
import com.zenbenex.zhuamali.newmain.dialog.OptionItem
import com.zenbenex.zhuamali.newmain.dialog.OptionsBottomDialog
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFeedFragment
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.MoodCuddleHistoryViewModel
import com.zenbenex.zhuamali.newmain.ui.my.viewmodel.ProfileInfoViewModel
import com.zenbenex.zhuamali.utils.showToast
import com.zenbenex.zhuamali.utils.dialog.CommonDialogBean
import com.zenbenex.zhuamali.utils.dialog.dialogHelper
import com.zenbenex.zhuamali.widget.MoodFromType
import com.zenbenex.zhuamali.widget.OnMoodCardClickListener
import io.rong.imlib.model.Conversation
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus

class ProfileInfoActivity : BaseViewBindActivity<ActivityProfileInfoBinding>() {

    companion object {
        const val USER_ID = "user_id"
        const val SEND_INIT_FISSION_EVENT = "send_init_fission_event"
        /**
         * Builds an explicit intent carrying the user id and the fission flag, which defaults to
         * false, and starts the screen from the given activity.
         */
        fun start(activity: Activity, userId: Long, sendInitFissionEvent: Boolean = false) {
            val intent = Intent(activity, ProfileInfoActivity::class.java)
            intent.putExtra(USER_ID, userId)
            intent.putExtra(SEND_INIT_FISSION_EVENT, sendInitFissionEvent)
            activity.startActivity(intent)
        }
    }

    /**
     * Stays 0 until initView reads the extra, and is also 0 when the extra is missing.
     */
    private var userId = 0L

    private var sendInitFissionEvent: Boolean = false

    private var isMine = false

    private val avatarViewModel: AvatarViewModel by viewModels()

    private val viewModel: ProfileInfoViewModel by viewModels()

    private val moodCuddleHistoryViewModel: MoodCuddleHistoryViewModel by viewModels()

    /**
     * The lazy dialog captures userId on first access, so it must not be touched before initView
     * has set the id.
     */
    private val reportDialog: ConversationReportDialog by lazy {
        ConversationReportDialog(
            null,
            "user",
            userId.toString(),
            this
        )
    }

    /**
     * Also lazy and built from userId, so the first access must come after initView assigns the
     * id, or the fragment would be created for user 0.
     */
    private val markFeedFragment: MarkFeedFragment by lazy {
        MarkFeedFragment.newInstance(MarkFeedFragment.FROM_TYPE_GUEST, userId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge drawing lets content run behind the system bars, which is why
        // setNavBottomMargin then adds the navigation bar height as bottom margins.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setNavBottomMargin()
    }

    private fun initMark() {
        // replace rather than add, so the container never holds more than one copy of the feed
        // fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, markFeedFragment)
            .commit()
    }

    /**
     * Set by the bottom button's click and cleared in onResume after one reload.
     */
    private var needRefresh = false

    private var moodCenter: MoodCenterBean? = null

    private fun setAppBarLayoutScrollFlags() {
        val toolBarParams = viewBind.toolbar.layoutParams as AppBarLayout.LayoutParams
        // A destroyed account gets scroll flags of 0, which pins the toolbar, and marginBackground
        // is shown. Otherwise the toolbar scrolls away and exits until collapsed as the feed
        // scrolls.
        if (moodCenter?.user?.isDestroyed.orFalse()) {
            toolBarParams.scrollFlags = 0
            viewBind.marginBackground.makeVisible()
        } else {
            toolBarParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            viewBind.marginBackground.makeGone()
        }
        // The modified params are reassigned so the view picks up the new flags.
        viewBind.toolbar.layoutParams = toolBarParams
    }

    private fun setNavBottomMargin() {
        val confirmTextParams = viewBind.tvConfirm.layoutParams as ConstraintLayout.LayoutParams
        // For example, with a 48 px navigation bar the confirm button sits 48 px plus 35 dp above
        // the bottom edge. The fragment container gets only the bar height.
        confirmTextParams.bottomMargin = ScreenUtil.getNavigationBarHeight(this) + 35.dp
        viewBind.tvConfirm.layoutParams = confirmTextParams

        val containerParams = viewBind.fragmentContainer.layoutParams as LinearLayout.LayoutParams
        containerParams.bottomMargin = ScreenUtil.getNavigationBarHeight(this)
        viewBind.fragmentContainer.layoutParams = containerParams
    }

    /**
     * Label and background depend only on isFriend. The click sets needRefresh in both branches,
     * so the friend state is fetched again when the user returns.
     */
    private fun setTvConfirm(isFriend: Boolean, name: String?) {
        viewBind.tvConfirm.text =
            if (isFriend) getString(R.string.send_message) else getString(R.string.add_close_friends)
        val resId = if (isFriend) R.drawable.bg_1d1e21_radius_50_stroke1 else R.drawable.bg_908aff_radius_26
        viewBind.tvConfirm.setBackgroundResource(resId)
        viewBind.tvConfirm.isVisible = true
        viewBind.tvConfirm.setOnSafeClickListener {
            needRefresh = true
            if (isFriend) {
                conversationLauncher.launch(
                    userId.toString(),
                    name.orEmpty(),
                    Conversation.ConversationType.PRIVATE
                )
            } else {
                // The toast appears only when the dialog's callback reports true.
                AddFriendDialog().showDialog(userId.toString()) {
                    if (it) {
                        showToast(getStrRes(R.string.apply_success))
                    }
                }
            }
        }
    }

    /**
     * 删除好友提示弹窗
     */
    private fun showConfirmDialog() {
        val commonDialogBean = CommonDialogBean(
            content = getString(R.string.delete_chat_history_friend),
            positiveTextRes = R.string.delete,
            negativeTextRes = R.string.think_about_it,
            title = getString(R.string.confirm_deletion, moodCenter?.user?.showName),
            positiveTextColorRes = R.color.color_FFFFFF_80,
            negativeTextColorRes = R.color.color_FFFFFF_80,
        )
        // On confirm, the success toast is shown, the removal request is issued, and the screen
        // finishes without waiting for the network result.
        dialogHelper.showDialog(commonDialogBean, onPositiveClick = {
            showToast(getString(R.string.released_successfully))
            friendRelationManager.removeFriendByNetwork(userId)
            finish()
        })
    }

    override fun setStatusBar() {
        // ImmersionBar setup for this screen
        val bar = ImmersionBar.with(this)
        // Transparent status bar with dark icons, over a dark navigation bar color.
        bar.transparentStatusBar()
        bar.statusBarDarkFont(true)
        bar.navigationBarColor(R.color.color_1D1E21)
        bar.init()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Both loads only start requests; their results arrive through the flows collected in
        // initListener.
        avatarViewModel.loadData()
        viewModel.getMoodCenter(userId)
    }

    override fun needSetNavigationBarColor(): Boolean {
        return true
    }

    override fun initListener() {
        // Each avatar result refreshes the cache, rebinds the card with the last mood center if
        // one has already arrived, and tells the feed to redraw.
        collectMutableFlow(avatarViewModel.dataResult) {
            avatarViewModel.updateCache()
            moodCenter?.let {
                viewBind.moodCard.setMoodCenter(it)
            }
            markFeedFragment.notifyDataChange()
        }

        viewBind.backIcon.setOnSafeClickListener {
            finish()
        }

        viewBind.moodCard.setOnMoodCardClickListener(object : OnMoodCardClickListener {
            // Only the start of the tie-tie animation triggers a request (moodCuddleUser with 1);
            // the other two callbacks do nothing.
            override fun onTieTieAnimationStart() {
                viewModel.moodCuddleUser(userId, 1)
            }

            override fun onZmClick() {
            }

            override fun startEdit(tabIndex: Int) {
            }
        })

        viewBind.ivMore.setOnSafeClickListener {
            val optionsBottomDialog = OptionsBottomDialog()
            val options = mutableListOf<OptionItem>()
            // A friend gets remark (only when the account is not destroyed), report and a red
            // delete entry; a non-friend gets report only. For example, a destroyed friend sees
            // report and delete. Each action dismisses the sheet after starting its work.
            if (moodCenter?.user?.isFriend.orFalse()) {
                if (!moodCenter?.user?.isDestroyed.orFalse()) {
                    options.add(OptionItem(getString(R.string.remark)) {
                        SettingFriendRemarkActivity.start(this, userId)
                        optionsBottomDialog.dismiss()
                    })
                }
                options.add(OptionItem(getString(R.string.report)) {
                    reportDialog.showDialog()
                    optionsBottomDialog.dismiss()
                })
                options.add(OptionItem(getString(R.string.delete_close_friends), getColorRes(R.color.color_FF4E4E)) {
                    showConfirmDialog()
                    optionsBottomDialog.dismiss()
                })
            } else {
                options.add(OptionItem(getString(R.string.report)) {
                    reportDialog.showDialog()
                    optionsBottomDialog.dismiss()
                })
            }
            optionsBottomDialog.setOptions(options).show(supportFragmentManager)
        }

        // For each emitted bean, the activity stores it, loads the cuddle history unless the
        // account is destroyed, overlays names from the local friend cache, recomputes the scroll
        // flags and binds the card and the fragment.
        collectMutableFlow(viewModel.moodCenterBean) {
            moodCenter = it
            if (!moodCenter?.user?.isDestroyed.orFalse()) {
                moodCuddleHistoryViewModel.getMoodCuddleList(userId)
            }

            // The nickname and note name from the friend cache overwrite the bean's values before
            // binding, so the card and title use the locally known names.
            friendRelationManager.getFriend(userId)?.let { friend ->
                moodCenter?.user?.nickname = friend.nickname
                moodCenter?.user?.noteName = friend.noteName
            }


            setAppBarLayoutScrollFlags()

            viewBind.moodCard.setMoodCenter(it)
            viewBind.moodCard.tieTieListView.setTargetName(it.user?.showName.orEmpty())

            markFeedFragment.setMoodCenter(it)

            // Only other users' profiles show the viewer's own dress as the other avatar and get a
            // bottom button, which stays hidden for destroyed accounts.
            if (!isMine) {
                UserInfoManager.userInfo?.dress?.let { dress ->
                    viewBind.moodCard.setOtherAvatar(dress)
                }

                if (moodCenter?.user?.isDestroyed.orFalse()) {
                    viewBind.tvConfirm.makeGone()
                } else {
                    setTvConfirm(it.user?.isFriend.orFalse(), it.user?.nickname)
                }
            }

        }

        collectMutableFlow(moodCuddleHistoryViewModel.list) {
            // Only the second element of the emitted pair is passed on as the tie-tie list.
            viewBind.moodCard.setTieTieList(it.second)
        }

        collectMutableFlow(markFeedFragment.feedState) {
            // A change in feed state can change whether the toolbar may collapse, so the flags are
            // recomputed.
            setAppBarLayoutScrollFlags()
        }

    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            // Reloads the mood center once after returning from the chat or the add-friend dialog,
            // so the friend button reflects the new relation.
            viewModel.getMoodCenter(userId)
            needRefresh = false
        }
    }

    override fun needEventBus(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        userId = intent.getLongExtra(USER_ID, 0L)
        sendInitFissionEvent = intent.getBooleanExtra(SEND_INIT_FISSION_EVENT, false)
        // The id is compared as a string because UserInfoManager.userId is compared in string
        // form.
        isMine = userId.toString() == UserInfoManager.userId
        viewBind.moodCard.initMood(
            avatarViewModel,
            isMine,
            false,
            16.dp,
            from = MoodFromType.PROFILE
        )
        viewBind.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                val maxScrollSize = viewBind.appBarLayout.totalScrollRange
                // The fraction collapsed is |offset| divided by the total scroll range. For
                // example, an offset of -150 in a 300 px range gives 0.5, so the card and the
                // title are both half transparent. Past 0.9 the card is hidden outright.
                val percentage = abs(verticalOffset).toFloat() / maxScrollSize
                viewBind.moodCard.alpha = if (percentage > 0.9f) 0f else 1 - percentage
                viewBind.titleText.alpha = percentage
            }
        })
        // The viewer's own profile hides the more button and the bottom button and uses the "my
        // profile" title.
        if (isMine) {
            viewBind.ivMore.makeGone()
            viewBind.tvConfirm.makeGone()
            viewBind.titleText.text = getStrRes(R.string.my_profile_page_title)
        } else {
            viewBind.titleText.text = getStrRes(R.string.ta_profile_page_title)
        }
        // Runs last, after userId is set, so the lazy fragment is created for the correct user.
        initMark()
    }

    override fun onDestroy() {
        // The event is posted only when the screen was started with sendInitFissionEvent set to
        // true and is really finishing, not when it is recreated.
        if (sendInitFissionEvent && isFinishing) {
            val initFissionEvent = InitFissionEvent()
            // Post the event on the default event bus instance
            EventBus.getDefault().post(initFissionEvent)
        }
        super.onDestroy()
    }

}
