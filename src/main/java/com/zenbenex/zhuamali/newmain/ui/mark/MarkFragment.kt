/*
 * Shows the user's mood card above an embedded feed fragment. MarkViewModel is scoped to the
 * activity; it emits the mood center and two unread counts through shared flows, and this fragment
 * binds them to the card. Those values are requested again on pull-to-refresh, on resume (counts
 * only) and after a mood is posted. When AvatarViewModel reports that its material loaded, the
 * card and the feed are rebound. The latest mood center is kept so the editor opens with the
 * current mood.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.databinding.FragmentMarkBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean
import com.zenbenex.zhuamali.newmain.dialog.MoodCuddleHistoryDialog
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.MarkViewModel
import com.zenbenex.zhuamali.widget.MoodFromType
import com.zenbenex.zhuamali.widget.OnMoodCardClickListener

/**
 * 点滴页：顶部我的心情卡片，下面是点滴列表
 */
class MarkFragment : BaseBindFragment<FragmentMarkBinding>() {

    companion object {
        /**
         * 下拉刷新：心情卡片、未读数和点滴列表一起刷新
         */
        @JvmStatic
        fun handleRefresh(fragment: MarkFragment, refreshLayout: RefreshLayout) {
            // The refresh layout is closed at once, without waiting for the requests to finish.
            fragment.markViewModel.getMoodCenter()
            fragment.refreshUnreadNum()
            fragment.feedFragment.onRefresh()
            refreshLayout.finishRefresh()
        }

        /**
         * 形象素材就绪后重新绑定心情卡片
         */
        @JvmStatic
        fun refreshAvatarData(fragment: MarkFragment) {
            fragment.avatarViewModel.updateCache()
            // The mood is bound again only if one has already arrived. Otherwise the next
            // moodCenterBean emission binds it.
            fragment.moodCenter?.let { fragment.viewBind.moodCard.setMoodCenter(it) }
            fragment.feedFragment.notifyDataChange()
        }
    }

    private val avatarViewModel by viewModels<AvatarViewModel>()

    /**
     * 与 NewMainActivity 共用
     */
    private val markViewModel by lazy {
        // Looked up in the activity's store on first access, so it needs the fragment to be
        // attached.
        ViewModelProvider(requireActivity())[MarkViewModel::class.java]
    }

    private val feedFragment by lazy {
        // The user id is parsed as Long. A missing or non-numeric id becomes 0.
        MarkFeedFragment.newInstance(MarkFeedFragment.FROM_TYPE_MARK, UserInfoManager.getUserId()?.toLongOrNull() ?: 0L)
    }

    /**
     * Holds the last non-null mood center. Null means none has loaded yet.
     */
    private var moodCenter: MoodCenterBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        viewBind.moodCard.initMood(avatarViewModel, true, false, from = MoodFromType.TOP_CARD)
        // The feed fragment is created on this first access and added once as a child.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, feedFragment)
            .commit()
    }

    override fun initListener() {
        viewBind.stampLayout.setOnRefreshListener { handleRefresh(this, it) }
        viewBind.ivEdit.setOnSafeClickListener { startEditMood(0) }
        viewBind.moodCard.setOnMoodCardClickListener(object : OnMoodCardClickListener {
            override fun startEdit(tabIndex: Int) {
                startEditMood(tabIndex)
            }

            // 点滴互动消息
            override fun onZmClick() {
                activity?.let { InteractHistoryActivity.start(it) }
            }

            // 谁贴贴了我
            override fun onTieTieClick() {
                MoodCuddleHistoryDialog.create(UserInfoManager.getUserId()?.toLongOrNull()).show(childFragmentManager)
                // The clear request is sent when the dialog opens. The badge drops to 0 only after
                // the server call succeeds.
                markViewModel.clearCuddleUnreadCount()
            }
        })
        collectMutableFlow(avatarViewModel.dataResult) {
            // Only a true result rebinds the card and the feed.
            if (it) refreshAvatarData(this)
        }
        collectMutableFlow(markViewModel.moodCenterBean) {
            // Null emissions are ignored, so the card keeps the previous mood.
            moodCenter = it ?: return@collectMutableFlow
            viewBind.moodCard.setMoodCenter(it)
        }
        collectMutableFlow(markViewModel.stampInboxNum) {
            viewBind.moodCard.setStampUnreadNum(it)
        }
        collectMutableFlow(markViewModel.cuddleUnreadNum) {
            viewBind.moodCard.setCuddleUnreadNum(it)
        }
        // 发布心情后刷新卡片
        collectMutableFlow(postTaskHelper.moodeCreateResultFlow) {
            markViewModel.getMoodCenter()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        avatarViewModel.loadData()
        markViewModel.getMoodCenter()
    }

    override fun onResume() {
        super.onResume()
        // Unread counts refresh on every resume. The mood card refreshes only at first load, on
        // pull-to-refresh and after a new post.
        refreshUnreadNum()
    }

    private fun refreshUnreadNum() {
        markViewModel.getStampInboxNum()
        markViewModel.getCuddleUnreadCount()
    }

    private fun startEditMood(tabIndex: Int) {
        val activity = activity ?: return
        // The flag tells the editor whether a mood already exists.
        EditMoodActivity.start(activity, tabIndex, moodCenter != null, moodCenter)
    }
}
