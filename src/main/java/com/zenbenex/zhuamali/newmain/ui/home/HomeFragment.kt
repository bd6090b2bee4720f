/*
 * Hosts the home conversation list. ConversationListViewModel loads and posts the rows; this
 * fragment may put a widget guide row in front of them and hands the result to
 * ConversationAdapter. Loads run at startup, on pull-to-refresh or load-more, and on each IM
 * CONNECTED event, and refreshEventLiveData reports back to close the refresh layout.
 * conversationModel.init(homeViewModel) runs before the first load so the view model can request
 * display data. Other flows, collected for the view lifecycle, keep the header name, avatar and
 * notice dot up to date, along with each conversation's mute and exit state.
 */
package com.zenbenex.zhuamali.newmain.ui.home

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.databinding.FragmentHomeBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.view.AddFriendActivity
import com.zenbenex.zhuamali.helper.ProtocolUrlHelper
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.main.viewModel.MainViewModel
import com.zenbenex.zhuamali.manager.IMManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.bean.ConversationBean
import com.zenbenex.zhuamali.newmain.dialog.ChatOptionsPopupWindow
import com.zenbenex.zhuamali.newmain.ui.home.viewmodel.ConversationListViewModel
import com.zenbenex.zhuamali.newmain.ui.home.viewmodel.HomeViewModel
import com.zenbenex.zhuamali.newmain.ui.home.viewmodel.RefreshState
import com.zenbenex.zhuamali.remoteWidget.dramaLyWidgetManager
import com.zenbenex.zhuamali.setting.view.WidgetGuideActivity
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * 首页：会话列表
 */
class HomeFragment : BaseBindFragment<FragmentHomeBinding>() {

    /**
     * These static click handlers take the adapter and a position. Each one ignores positions
     * whose item is not a ConversationBean.
     */
    companion object {
        /**
         * 点击会话进入聊天
         */
        @JvmStatic
        fun onConversationItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
            val bean = adapter.getItem(position) as? ConversationBean ?: return
            // The widget guide row has no conversation, so clicking it opens no chat.
            if (bean.conversation == null) return
            conversationLauncher.launch(bean.targetId, bean.name, bean.coversationType)
        }

        /**
         * 左滑：删除双方（群里是我发的）聊天记录
         */
        @JvmStatic
        fun onClearAllMessageClick(fragment: HomeFragment, adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
            val bean = adapter.getItem(position) as? ConversationBean ?: return
            // The empty callback ignores the result; the view model is left to update the list.
            fragment.conversationModel.clearAllMessage(bean) {}
        }

        /**
         * 左滑：只删除我这边的聊天
         */
        @JvmStatic
        fun onClearMyMessageClick(fragment: HomeFragment, adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
            val bean = adapter.getItem(position) as? ConversationBean ?: return
            // Both flags are true, so the deletion goes to the server and history is cleared. The
            // cut-off is the current time.
            fragment.conversationModel.clearMyConversation(true, true, bean, System.currentTimeMillis()) {}
        }
    }

    /**
     * Not private, so the companion handlers can reach it through the fragment instance.
     */
    val conversationModel: ConversationListViewModel by viewModels()

    private val homeViewModel: HomeViewModel by viewModels()

    private val mainModel: MainViewModel by activityViewModels()

    /**
     * Built once on first access, and takes the material snapshot at that moment.
     */
    val adapter by lazy {
        ConversationAdapter(AvatarMaterialWrapper(materialCacheManger.getMaterialBean()))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This view stays hidden. The guide on this page is the list row added by
        // withWidgetHeader.
        viewBind.widgetAddGuide.root.isVisible = false
        viewBind.rvConversationList.layoutManager = LinearLayoutManager(requireContext())
        viewBind.rvConversationList.adapter = adapter
        adapter.setEmptyView()
    }

    override fun initListener() {
        adapter.addOnItemChildClickListener(R.id.siv_card) { a, v, p -> HomeItemClickRouter(0).onItemClick(a, v, p) }
        adapter.addOnItemChildClickListener(R.id.tv_clear_all_message) { a, v, p ->
            HomeFragmentItemClickListener(this, 0).onItemClick(a, v, p)
        }
        adapter.addOnItemChildClickListener(R.id.tv_clear_my_message) { a, v, p ->
            HomeFragmentItemClickListener(this, 1).onItemClick(a, v, p)
        }
        // 小组件引导条目：点击看教程，关闭后不再展示
        adapter.addOnItemChildClickListener(R.id.iv_bg) { _, _, _ ->
            openGuide("widgetGuide", true)
        }
        adapter.addOnItemChildClickListener(R.id.iv_close) { _, _, position ->
            UserInfoManager.saveHasShowWidget()
            // Only the adapter row is removed. The saved flag makes withWidgetHeader leave the row
            // out of every list posted later.
            adapter.removeAt(position)
        }
        adapter.setOnPlayVideoClick { openGuide("instructionalVideo", false) }
        viewBind.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh and load-more differ only in the first flag. The refresh layout is
            // closed when refreshEventLiveData reports the matching state.
            conversationModel.getConversationList(false, true, 0)
        }
        viewBind.refreshLayout.setOnLoadMoreListener {
            conversationModel.getConversationList(true, true, 0)
        }
        viewBind.ivChat.setOnSafeClickListener {
            ChatOptionsPopupWindow(requireContext()).showAt(it)
        }
        viewBind.ivAddFriend.setOnSafeClickListener {
            AddFriendActivity.start(requireContext())
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        conversationModel.init(homeViewModel)
        // The view model posts its own list instance, and withWidgetHeader always returns a new
        // list, so the adapter never holds the shared one.
        conversationModel.conversationListLiveData.observe(viewLifecycleOwner) {
            adapter.setDataCollection(withWidgetHeader(it))
        }
        conversationModel.refreshEventLiveData.observe(viewLifecycleOwner) {
            when (it) {
                RefreshState.REFRESH_FINISH -> viewBind.refreshLayout.finishRefresh()
                RefreshState.LOADMORE_FINISH -> viewBind.refreshLayout.finishLoadMore()
                // This also disables further load-more until the next refresh resets the layout.
                RefreshState.LOADMORE_NOT_DATA -> viewBind.refreshLayout.finishLoadMoreWithNoMoreData()
                else -> {}
            }
        }
        // 好友申请等通知的红点
        viewLifecycleOwner.collectMutableFlow(mainModel.unreadMessageFlow) {
            val notices = it?.unreadNotices
            // The dot shows when friend invites, group invites and join requests add up to more
            // than zero. A missing count counts as zero.
            viewBind.tvMessageTip.isVisible = notices != null &&
                    ((notices.friendInviteCount ?: 0) + (notices.groupInviteCount ?: 0L) + (notices.groupJoinCount ?: 0)) > 0
        }
        // 融云连上（含重连）后重新拉会话列表，连上之前本地会话取不到
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view lifecycle scope, so the collection stops when the view is
            // destroyed. Every CONNECTED emission, including reconnects, causes a silent reload
            // from the top.
            IMManager.obConnectionStatusChange().filter { it == ConnectionStatus.CONNECTED }
                .collect { conversationModel.getConversationList(false, false, 0) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            conversationDetailManager.obtainMuteChange().collect(ConversationMuteCollector(this@HomeFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            conversationDetailManager.obtainStatusChange().collect(ConversationExitCollector(this@HomeFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            UserInfoManager.obLoginInfoChange().collect { loginInfo ->
                viewBind.tvName.text = loginInfo?.userInfo?.nickname.orEmpty()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // distinctUntilChanged avoids loading the same avatar twice. A null avatar keeps the
            // current image.
            AvatarFlow(UserInfoManager.obLoginInfoChange()).distinctUntilChanged().collect { avatar ->
                viewBind.ivUserIcon.load(avatar ?: return@collect) {
                    placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default)
                }
            }
        }
        // The first silent load. If IM is not connected yet, the CONNECTED collector above loads
        // again once it connects.
        conversationModel.getConversationList(false, false, 0)
    }

    override fun onResume() {
        super.onResume()
        // Fetches the notice counts each time the page resumes; these feed the red dot in
        // initData.
        mainModel.getUnreadMessage()
    }

    // 没看过小组件引导、也没添加过小组件时，列表头部加一条引导
    private fun withWidgetHeader(list: List<ConversationBean>): List<ConversationBean> {
        // A copy is returned even when no header is needed, so the adapter never shares the view
        // model's list.
        if (UserInfoManager.hasShowWidget() || dramaLyWidgetManager.hasWidget()) return ArrayList(list)
        // The header row carries only its item type. It has no conversation and no display data.
        return listOf(ConversationBean(type = ConversationAdapter.ITEM_WIDGET_TYPE)) + list
    }

    private fun openGuide(key: String, needBottomButton: Boolean) {
        // If the key has no entry in the agreement map, nothing opens.
        val url = ProtocolUrlHelper.agreementMap[key]?.url ?: return
        WidgetGuideActivity.start(requireContext(), url, needBottomButton)
    }
}
