/*
 * Shows a paged, scrollable feed of stamp items for one user and keeps it in step with posting
 * tasks, likes, deletions and profile changes. The fragment reads its mode and user id from its
 * arguments in initView, which must run before initData and initListener because both use the
 * adapter, userId and stampScene set there. MarkFeedViewModel supplies list pages and request
 * states through flows, and the fragment merges them into MarkListAdapter while keeping any header
 * row at the top. EventBus events from other feed screens and the shared posting flows then patch
 * single rows in place. Scroll and stop events record the deepest visible position and hand it to
 * VisitStampAction.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.conversation.widget.ConversationReportDialog
import com.zenbenex.zhuamali.databinding.FragmentMarkFeedBinding
import com.zenbenex.zhuamali.extend.ScreenUtil
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.getScreenSizePair
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.ModifyFriendBean
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.adapter.MarkListAdapter
import com.zenbenex.zhuamali.newmain.adapter.MoreClickListener
import com.zenbenex.zhuamali.newmain.bean.ApproveChangeBean
import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean
import com.zenbenex.zhuamali.newmain.bean.RewardBean
import com.zenbenex.zhuamali.newmain.bean.SendStatus
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.newmain.bean.StampDeleteBean
import com.zenbenex.zhuamali.newmain.bean.StampScene
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.MarkFeedViewModel
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.RequestState
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.newmain.ui.my.viewmodel.ProfileInfoViewModel
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.SuperPAGImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.gyf.immersionbar.ImmersionBar

/**
 * Rows in the adapter are told apart by StampBean.type: 0 for ordinary stamps, 1 for the single
 * posting-task row, 2 for the profile header, while rows of type 3 and 5 are removed before new
 * content is shown.
 */
class MarkFeedFragment : BaseBindFragment<FragmentMarkFeedBinding>() {
    internal val viewModel by viewModels<MarkFeedViewModel>()
    private val profileInfoViewModel by viewModels<ProfileInfoViewModel>()
    private val avatarViewModel by viewModels<AvatarViewModel>()
    internal lateinit var adapter: MarkListAdapter
    /**
     * Zero until initView reads the USER_ID argument, so a load started before initView would ask
     * for user 0.
     */
    private var userId = 0L
    /**
     * Starts as STAMP and is only changed in initView, where the owner check and fromType decide
     * between STAMP and MINE.
     */
    private var stampScene = StampScene.STAMP
    /**
     * Built with no replay and no buffer, so an emit made while nothing collects it is lost
     * instead of queued.
     */
    val feedState = MutableSharedFlow<RequestState>()

    internal var fromType = FROM_TYPE_MARK
    /**
     * Set only in setMoodCenter from the user's isDestroyed flag; while true, the NO_DATA and
     * NETWORK_ERROR states and setMoodCenter show the destroyed view instead of the empty or error
     * view.
     */
    private var isDestroyed = false
    /**
     * Only ever raised, by resetMaxVisiblePosition, so it holds the deepest adapter position seen
     * on screen during this fragment's life.
     */
    internal var maxVisiblePosition = 0
    /**
     * Lets listeners that can fire before initView ends, such as the friend-list observer, check
     * the lateinit adapter without throwing UninitializedPropertyAccessException.
     */
    private val adapterIsInitialized get() = ::adapter.isInitialized
    private val bgResList = mutableListOf(
        R.drawable.bg_tag_gradient1,
        R.drawable.bg_tag_gradient2,
        R.drawable.bg_tag_gradient3,
        R.drawable.bg_tag_gradient4
    )

    override fun initData(savedInstanceState: Bundle?) {
        // Uses the userId and stampScene chosen in initView, so it depends on initView having run
        // first.
        viewModel.getMarkList(userId, stampScene)
        if (fromType == FROM_TYPE_MARK) {
            postTaskHelper.restorePostFailCache()
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // getInt only falls back when the arguments bundle is null; a bundle without the key gives
        // 0, which matches none of the FROM_TYPE constants.
        fromType = arguments?.getInt(FROM_TYPE) ?: FROM_TYPE_MARK
        userId = arguments?.getLong(USER_ID) ?: 0L
        // The owner check comes first and the when below overrides it, so only FROM_TYPE_GUEST and
        // FROM_TYPE_DES keep its result: a guest view of your own id gets MINE, while a guest view
        // of another id stays on STAMP.
        if (userId.toString() == UserInfoManager.userId) {
            stampScene = StampScene.MINE
        }
        when (fromType) {
            FROM_TYPE_MARK -> stampScene = StampScene.STAMP
            FROM_TYPE_MINE, FROM_TYPE_MY_PROFILE -> stampScene = StampScene.MINE
        }

        handleBottomMargin()

        adapter = MarkListAdapter(fromType, avatarViewModel, userId, profileInfoViewModel)
        viewBind.recyclerView.adapter = adapter
        // Removing the item animator stops rows that change in place, such as like toggles and
        // posting progress, from playing the default change animation.
        viewBind.recyclerView.itemAnimator = null
        viewBind.refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        viewBind.refreshLayout.setEnableScrollContentWhenLoaded(true)

        // MINE and MY_PROFILE start from an empty MoodCenterBean, so MINE gets a header row right
        // away; for MY_PROFILE only the destroyed flag is read from it.
        if (fromType == FROM_TYPE_MINE || fromType == FROM_TYPE_MY_PROFILE) {
            //fake数据
            setMoodCenter(MoodCenterBean())
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun initFriendUpdate() {
        // Observed with the fragment as lifecycle owner, so updates arrive only while it is
        // started and stop when it is destroyed.
        friendRelationManager.friendInformationListLiveData.observe(this) {
            if (!adapterIsInitialized) return@observe
            // An empty list means nothing has loaded yet, so a friend change does not start a
            // first load; otherwise the list is reloaded with false as the third argument, the
            // same value the login and post-success paths use.
            if (adapter.itemCount > 0) {
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.getMarkList(userId, stampScene, false)
                }
            }
        }
    }

    /**
     * 根据底部系统栏高度调整列表高度
     */
    private fun handleBottomMargin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above, getInsetsIgnoringVisibility reports the bar size even while the
            // bars are hidden, so the list height does not jump when they are toggled.
            viewBind.rootLayout.setOnApplyWindowInsetsListener { v, insets ->
                // 获取系统窗口信息
                val systemBars = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                //获取底部bar的高度
                val bottomMargin = systemBars.bottom
                ScreenUtil.saveNavigationBarHeight(bottomMargin)
                updateRecyclerViewHeight(bottomMargin)
                // The insets are returned unconsumed so child views still receive them.
                insets
            }
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(viewBind.rootLayout) { _, insets ->
                val bottomMargin = insets.systemWindowInsets.bottom
                ScreenUtil.saveNavigationBarHeight(bottomMargin)
                updateRecyclerViewHeight(bottomMargin)
                insets
            }
        }
    }

    //重置maxVisiblePosition
    private fun resetMaxVisiblePosition(onSuccess: (Int) -> Unit) {
        // Runs on lifecycleScope's main dispatcher even when called from an IO coroutine, because
        // the RecyclerView children are read here.
        lifecycleScope.launch {
            // A failure while walking the children is caught, so onSuccess is skipped, but the
            // debug log below still runs.
            runCatching {
                //计算出最大的可见位
                for (i in 0 until viewBind.recyclerView.childCount) {
                    val view = viewBind.recyclerView.getChildAt(i)
                    //需要判断View是否在被RecyclerView显示
                    if (isViewVisible(view)) {
                        val position = viewBind.recyclerView.getChildAdapterPosition(view)
                        if (position > maxVisiblePosition) {
                            maxVisiblePosition = position
                        }
                    }
                }
                onSuccess(maxVisiblePosition)
            }
            LogUtils.debug("dev", "--->resetMaxVisiblePosition: $maxVisiblePosition  null() called")
        }
    }

    /**
     * getGlobalVisibleRect returns false when the view is fully clipped; the result is then also
     * required to overlap the display rectangle that starts at 0,0 and has the display size.
     */
    fun isViewVisible(view: View): Boolean {
        val localVisibleRect = Rect()
        val globalVisible: Boolean = view.getGlobalVisibleRect(localVisibleRect)

        val screenRect = Rect()
        val windowManager =
            view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRectSize(screenRect)

        // intersect changes localVisibleRect to the overlap and returns false when there is none,
        // so a view placed entirely outside the display counts as not visible.
        return globalVisible && localVisibleRect.intersect(screenRect)
    }

    private fun handleVisitStamp() {
        // Reads the adapter with no initialization check, so it must not run before initView; it
        // is reached from onStop and the scroll listener.
        if (adapter.itemCount == 0) return
        lifecycleScope.launch(Dispatchers.IO) {
            // Only guest and main-feed modes report the deepest position; the other modes return
            // here without acting.
            if (fromType == FROM_TYPE_GUEST || fromType == FROM_TYPE_MARK) {
                resetMaxVisiblePosition {
                    VisitStampAction(this@MarkFeedFragment)(it)
                }
            }
        }
    }

    /**
     * True as soon as one ordinary stamp row of type 0 exists; header, posting and placeholder
     * rows alone count as no data.
     */
    private fun hasData(): Boolean {
        adapter.items.forEach {
            if (it is StampBean) {
                if (it.type == 0) {
                    return true
                }
            }
        }
        return false
    }

    override fun initListener() {
        // Pull-to-refresh is turned off; reloads come from onRefresh, the retry row and the flows
        // collected below.
        viewBind.refreshLayout.setEnableRefresh(false)
        viewBind.refreshLayout.setOnLoadMoreListener {
            viewModel.getMarkList(userId, stampScene, true)
        }
        collectMutableFlow(viewModel.list) {
            // The first value of the pair tells whether this page is appended to the current rows
            // or replaces them.
            val loadAdd = it.first
            val list = it.second
            if (loadAdd) {
                // Appended pages go through filterData, so a stamp already shown is not added a
                // second time.
                adapter.addAll(
                    filterData(list)
                )
            } else {
                val listAll = ArrayList(list)
                removeEmptyView()
                // Read before submitList so the header or posting row survives the replace: with
                // rows [header, a, b] and a new page [c, d], the adapter ends as [header, c, d].
                val headerList = headerList
                if (headerList.isNotEmpty()) {
                    listAll.addAll(0, headerList)
                }
                adapter.submitList(listAll)
                viewBind.refreshLayout.setEnableLoadMore(true)
            }
        }
        collectMutableFlow(viewModel.state) {
            // Forwarded before handling so outside collectors of feedState see every state,
            // including the ones with no branch here.
            feedState.emit(it)
            when (it) {
                RequestState.REFRESH_FINISH -> {
                    viewBind.refreshLayout.finishRefresh()
                }

                RequestState.LOAD_MORE_FINISH -> {
                    viewBind.refreshLayout.finishLoadMore()
                }

                RequestState.NO_MORE_DATA -> {
                    viewBind.refreshLayout.finishLoadMoreWithNoMoreData()
                }

                RequestState.NO_DATA -> {
                    viewBind.refreshLayout.finishRefresh()
                    viewBind.refreshLayout.setEnableLoadMore(false)
                    if (isDestroyed) {
                        adapter.setDestroyedView()
                    } else {
                        // The empty view is only shown when no ordinary stamp remains, so an empty
                        // later page does not hide rows already on screen.
                        if (!hasData()) {
                            adapter.setEmptyView()
                        }
                    }
                }

                RequestState.NETWORK_ERROR -> {
                    viewBind.refreshLayout.finishRefresh()
                    viewBind.refreshLayout.finishLoadMore()
                    viewBind.refreshLayout.setEnableLoadMore(false)
                    if (isDestroyed) {
                        adapter.setDestroyedView()
                    } else {
                        if (!hasData()) {
                            adapter.setErrorView()
                        }
                    }
                }

                else -> {}
            }
        }
        //post task
        if (fromType == FROM_TYPE_MARK) {
            collectMutableFlow(postTaskHelper.postTaskStateFlow) {
                LogUtils.debug(
                    "dev",
                    "--->postTaskStateFlow: ${it.state.sendStatus}  null() called"
                )
                // REMOVE deletes the posting row only if it is at index 0 and of type 1; a posting
                // row anywhere else is left alone.
                if (it.state.sendStatus == SendStatus.REMOVE) {
                    if (adapter.items.isNotEmpty()) {
                        if ((adapter.items[0] as? StampBean)?.type == 1) {
                            adapter.removeAt(0)
                        }
                    }
                } else {
                    //只保持一个post任务
                    val postBean = adapter.items.firstOrNull {
                        it is StampBean && it.type == 1
                    } as? StampBean
                    if (postBean != null) {
                        postBean.postState = it
                        adapter.notifyItemChanged(adapter.items.indexOf(postBean))
                    } else {
                        adapter.add(
                            0, StampBean(
                                type = 1,
                                postState = it
                            )
                        )
                        //place at top of list
                        viewBind.recyclerView.scrollToPosition(0)
                    }
                }
            }
        }
        //loginInfo变化
        lifecycleScope.launch {
            // map with the identity and distinctUntilChanged let only a changed login value
            // through, and collectLatest drops handling of an older value when a new one arrives.
            UserInfoManager.obLoginInfoChange()
                .map { it }
                .distinctUntilChanged()
                .collectLatest {
                    viewModel.getMarkList(userId, stampScene, false)
                }
        }
        collectMutableFlow(postTaskHelper.moodeCreateResultFlow) {
            viewModel.getMarkList(userId, stampScene)
        }
        //礼物奖励
        collectMutableFlow(postTaskHelper.rewardResult) {
            if (fromType == FROM_TYPE_MARK) {
                showRewardPopUpWindow(it)
            }
        }
        collectMutableFlow(postTaskHelper.postStampSucessFlow) {
            lifecycleScope.launch {
                viewModel.getMarkList(userId, stampScene, false)
            }
            removeEmptyView()
            // The header list holds at most one row, so the new stamp goes to index 0 when there
            // is no header and to index 1 below the header or posting row when there is one.
            val index = headerList.size
            adapter.add(index, it)
            // Load-more stays off while fewer than 20 rows are shown; at 20 or more it is turned
            // on.
            if (adapter.items.size < 20) {
                viewBind.refreshLayout.setEnableLoadMore(false)
            } else {
                viewBind.refreshLayout.setEnableLoadMore(true)
            }
            viewBind.recyclerView.scrollToPosition(0)
        }
        //点击头像
        adapter.addOnItemChildClickListener(R.id.iv_avatar) { _, _, position ->
            adapter.items[position].user?.userId?.let {
                ProfileInfoActivity.start(requireActivity(), it)
            }
        }
        //点赞
        adapter.addOnItemChildClickListener(R.id.iv_like) { _, _, position ->
            approve(position)
        }
        adapter.addOnItemChildClickListener(R.id.iv_like_gif) { _, _, position ->
            approve(position)
        }
        //重试
        adapter.addOnItemChildClickListener(R.id.tv_retry) { _, _, _ ->
            viewModel.getMarkList(userId, stampScene)
        }
        // A double tap on an item runs the same toggle as the like buttons.
        adapter.setOnDubbleClickListener { approve(it) }
        //点击昵称
        adapter.addOnItemChildClickListener(R.id.tv_nickname) { _, _, position ->
            adapter.items[position].user?.userId?.let {
                ProfileInfoActivity.start(requireActivity(), it)
            }
        }
        adapter.setMoreClickListener(object : MoreClickListener {
            override fun onDelete(item: StampBean, postion: Int) {
                CommonDialog.Builder(requireActivity())
                    .setTitle(getStrRes(R.string.delete_the_mark_title))
                    .setPositiveButton(getString(R.string.confirm)) {
                        // Runs only after the user confirms; the cancel button closes the dialog
                        // without any action.
                        DeleteConfirmAction(this@MarkFeedFragment, item).invoke(it)
                    }.setPositiveTextColor(getColor(R.color.color_FFFFFF_80))
                    .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
                    .setBackgroundColor(getColor(R.color.transparent))
                    .setNegativeButton(getString(R.string.cancel)) {

                    }
                    .setNegativeTextColor(getColor(R.color.color_FFFFFF_80))
                    .build()
                    .show()
            }

            override fun onReport(item: StampBean, postion: Int) {
                // The report dialog receives the kind "stamp" and the stamp id as text.
                ConversationReportDialog(
                    this@MarkFeedFragment,
                    "stamp",
                    item.stampId.toString()
                ).showDialog()
            }
        })
        //关闭post
        adapter.addOnItemChildClickListener(R.id.iv_close) { _, _, _ ->
            postTaskHelper.closePostTask()
        }
        //重新编辑
        adapter.addOnItemChildClickListener(R.id.iv_reedit) { _, _, _ ->
            postTaskHelper.reEdit()
        }
        //item点击
        adapter.setOnItemClickListener { _, _, position ->
            adapter.items[position].stampId?.let {
                MarkDescActivity.start(requireActivity(), it)
            }
        }

        //监听item的可见位，更新最大位
        viewBind.recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Every scroll state change can raise the deepest visible position, but the position
            // is only reported once scrolling reaches idle.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                resetMaxVisiblePosition {
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handleVisitStamp()
                }
            }
        })
        if (fromType == FROM_TYPE_MARK) {
            initFriendUpdate()
        }

    }

    /**
     * The row is toggled right away; the request asks for the opposite of the like state read
     * before that toggle, and a null stampId is sent as 0.
     */
    private fun approve(position: Int) {
        val stampBean = adapter.items[position]
        viewModel.approveStamp(stampBean.stampId ?: 0L,
            !stampBean.isApprove.orFalse(),
            onSuccess =
            {
            },
            onFailure = {
                adapter.items.indexOfFirst { item -> item === stampBean }
                    .takeIf { index -> index >= 0 }
                    ?.let { index -> changeApproveState(index) }
            })
        changeApproveState(position)
    }

    /**
     * A null isApprove counts as false, so the first toggle sets it to true.
     */
    private fun changeApproveState(position: Int, needAnim: Boolean = true) {
        val stampBean = adapter.items[position]
        stampBean.isApprove = !stampBean.isApprove.orFalse()
        // The animation flag is only ever set here, never cleared, and remote changes pass
        // needAnim as false so they do not animate.
        if (stampBean.isApprove == true && needAnim) {
            stampBean.needApproverAnim = true
        }
        stampBean.mineApprover()
        adapter.notifyItemChanged(position)
    }

    /**
     * Drops new items whose stampId equals that of any existing item. The match is a lookup
     * across the whole list.
     */
    private fun filterData(list: List<StampBean>): List<StampBean> {
        // Copies are used so the removals below do not touch the adapter's own list.
        val listAll = ArrayList(adapter.items)
        val newList = ArrayList(list)
        listAll.forEach { old ->
            if (old.stampId != null) {
                // Existing rows with a null stampId are skipped as matchers, so new items with a
                // null id are kept: with existing ids 1 and 2 and new ids 2 and 3, only the item
                // with id 3 is returned.
                newList.removeAll { it.stampId == old.stampId }
            }
        }
        return newList
    }

    /**
     * Evaluated anew on each read and holds at most one row: the first row of type 1 or 2.
     */
    private val headerList
        get() = mutableListOf<StampBean>().apply {
            adapter.items.firstOrNull {
                if (it is StampBean) {
                    it.type == 2 || it.type == 1
                } else false
            }?.let {
                add(it)
            }
        }

    private fun removeEmptyView() {
        // Removes only the first row of each of these two types, one at a time.
        adapter.items.firstOrNull { it.type == 3 }
            ?.let {
                adapter.remove(it)
            }
        adapter.items.firstOrNull { it.type == 5 }
            ?.let {
                adapter.remove(it)
            }
    }

    private fun showRewardPopUpWindow(reward: RewardBean) {
        // The cache is updated before the dialog is built, and the gift image is then taken from
        // the avatar view model's sticker material; when that gives null, the material cache is
        // tried, and with no URL at all the image is left empty.
        avatarViewModel.updateCache()
        CommonDialog.Builder(requireActivity())
            .setLayoutRes(R.layout.dialog_post_mark_ask_gift).setBackgroundColor(0)
            .setWidthRatio(1f)
            .onBindView { dialog, view ->
                val pagView = view.findViewById<SuperPAGImageView>(R.id.pag_view)
                pagView.setOnSafeClickListener {
                    dialog?.dismiss()
                }
                val iv_gift_logo = view.findViewById<ImageView>(R.id.iv_gif)
                val tv_giftname = view.findViewById<TextView>(R.id.tv_gift_name)
                val tvButton = view.findViewById<TextView>(R.id.tv_button)
                pagView.setPAGName("get_gift_bg.pag")
                pagView.play()
                pagView.setRepeatCount(-1)
                var url = avatarViewModel.getTabMaterial(
                    TabType.STICKER,
                    reward.gift
                )
                if (url == null) {
                    url = materialCacheManger.getExpertSticker(reward.gift)
                }
                url?.let {
                    iv_gift_logo.load(it)
                }
                // With a gift name of Rose and a count of 3 the label reads "Rose x3".
                tv_giftname.text = reward.giftName + " x" + reward.count
                tvButton.setOnSafeClickListener {
                    dialog?.dismiss()
                }

            }
            .addOnDismissListener { }
            .build()
            .show(childFragmentManager, "page_dialog")
    }

    /**
     * Sets a fixed height instead of relying on the layout, so the list fills the space left
     * between the status bar, the 58 dp offset in MARK and MINE modes, and the bottom system bar.
     */
    private fun updateRecyclerViewHeight(bottomMargin: Int) {
        LogUtils.debug("dev", "--->bottomMargin:$bottomMargin   null() called")
        val recyclerView = viewBind.recyclerView
        // 获取 RecyclerView 的布局参数
        val layoutParams = recyclerView.layoutParams
        // 计算新的高度
        val dp = (
            when (fromType) {
                FROM_TYPE_MARK, FROM_TYPE_MINE -> 58
                else -> 0
            }
        ).dp
        // For example, a screen value of 2400, a status bar of 80, an offset of 174 and a bottom
        // inset of 126 give a list height of 2020 pixels.
        val newHeight =
            getScreenSizePair().second - ImmersionBar.getStatusBarHeight(requireActivity()) - dp - bottomMargin
        // 设置新的高度
        layoutParams.height = newHeight
        // 更新 RecyclerView 的布局参数
        recyclerView.layoutParams = layoutParams
    }

    fun notifyDataChange() {
        // Catches the exception that the lateinit adapter throws when this is called before
        // initView.
        kotlin.runCatching {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in initView so this fragment stops receiving events once
        // it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reloads without the third argument and turns load-more back on, which NO_DATA and
     * NETWORK_ERROR had turned off.
     */
    fun onRefresh() {
        viewModel.getMarkList(userId, stampScene)
        viewBind.refreshLayout.setEnableLoadMore(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStampApproveChange(bean: ApproveChangeBean) {
        // Events raised by a feed of the same fromType are ignored, since only a feed of a
        // different mode has to mirror the change.
        if (fromType == bean.fromType) {
            return
        }
        val stampId = bean.stampId ?: return
        adapter.items.forEachIndexed { index, it ->
            if (it.stampId == stampId) {
                changeApproveState(index, false)
                // Because forEachIndexed is inline, this return leaves the whole handler, so only
                // the first matching row is toggled.
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStampDeleteBean(bean: StampDeleteBean) {
        if (fromType == bean.fromType) {
            return
        }
        adapter.items.firstOrNull {
            it.stampId == bean.stampId
        }?.let {
            adapter.remove(it)
            // When no ordinary stamp is left after the removal, the empty view is shown and
            // NO_DATA goes out on feedState on its own, since the view model did not produce it.
            if (adapter.items.none {
                    it.type == 0
                }) {
                lifecycleScope.launch {
                    feedState.emit(RequestState.NO_DATA)
                }
                viewBind.refreshLayout.setEnableLoadMore(false)
                adapter.setEmptyView()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Reports the deepest position once more when the fragment leaves the screen, covering
        // scrolling that never reached idle.
        handleVisitStamp()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRemark(event: ModifyFriendBean) {
        //更新备注
        event.friends?.let {
            // Any event that carries friends redraws the whole list.
            adapter.notifyDataSetChanged()
        }
        // In modes other than MARK, a profile header at index 0 also gets the matching friend's
        // user object, matched by userId.
        if (fromType != FROM_TYPE_MARK) {
            val items = adapter.items
            if (items.isNotEmpty()) {
                if (items.first().type == 2) {
                    //访客页，改变头像和昵称
                    val moodInfo = items.first().profileInfoBean
                    event.friends?.let {
                        val selectData = it.firstOrNull { friend ->
                            moodInfo?.user?.let { user ->
                                friend.userId == user.userId
                            } ?: false
                        }
                        if (selectData != null) {
                            moodInfo?.user = selectData
                            adapter.notifyItemChanged(0)
                        }
                    }

                }
            }
        }

    }

    /**
     * Called from initView and can also be called from outside; in GUEST and MINE modes it updates
     * the header row in place or inserts one at index 0, so there is never more than one.
     */
    fun setMoodCenter(it: MoodCenterBean) {
        isDestroyed = it.user?.isDestroyed.orFalse()
        if (isDestroyed) {
            adapter.setDestroyedView()
        }
        if (fromType == FROM_TYPE_GUEST || fromType == FROM_TYPE_MINE) {
            //访客页，改变头像和昵称
            val items = adapter.items
            if (items.isNotEmpty()) {
                if (items.first().type == 2) {
                    items.first().profileInfoBean = it
                    adapter.notifyItemChanged(0)
                    // Returns early so an existing header row is not followed by a second inserted
                    // one.
                    return@setMoodCenter//intercept
                }
            }
            adapter.add(
                0,
                StampBean(
                    type = 2,
                    profileInfoBean = it
                )
            )

        }
    }

    companion object {
        val FROM_TYPE_MARK = 1
        val FROM_TYPE_MINE = 2//主页
        val FROM_TYPE_GUEST = 3//访客
        val FROM_TYPE_MY_PROFILE = 4
        val FROM_TYPE_DES = 5//描述图
        val FROM_TYPE = "from_type"
        val USER_ID = "user_id"

        @JvmStatic
        fun newInstance(fromType: Int, userId: Long): MarkFeedFragment {
            val intent = MarkFeedFragment()
            val bundle = Bundle()
            bundle.putInt(FROM_TYPE, fromType)
            bundle.putLong(USER_ID, userId)
            intent.arguments = bundle
            return intent
        }
    }
}
