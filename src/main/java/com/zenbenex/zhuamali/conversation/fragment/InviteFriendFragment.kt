/*
 * Shows the screen for picking friends to invite into a group chat, identified by the target id
 * passed in the arguments. initParams reads the id and name, initView sets up the list and the
 * invite card, and initData loads the group members and friends off the main thread. Taps add or
 * remove friends in groupViewModel.selectedFriend, and selectFriendCount mirrors its size to drive
 * the confirm button. Confirming sends the chosen user ids through viewModel.inviteFriend, whose
 * callback posts a member-added status and closes the activity.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.GroupStatus
import com.zenbenex.zhuamali.conversation.activity.GroupCommonActivity
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.conversation.viewModel.ConversationDetailViewModel
import com.zenbenex.zhuamali.extend.clipOutLine
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.main.adapter.InviteFriendAdapter
import com.zenbenex.zhuamali.share.InviteShare
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.showToast
import com.zenbenex.zhuamali.databinding.FragmentInviteFriendBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InviteFriendFragment : AGroupMemberFragment<FragmentInviteFriendBinding>() {
    /**
     * Filled from "target_id_key" in initParams and empty when absent; used to load members, to
     * invite, to share and to open the search screen.
     */
    private var targetId: String = ""
    private var name: String = ""
    private val adapter: InviteFriendAdapter by lazy { InviteFriendAdapter() }
    private val friendList: ArrayList<Friend> by lazy { arrayListOf() }
    private val viewModel: ConversationDetailViewModel by viewModels()
    /**
     * Starts at 0 and changes only through updateSelectFriend, so that must run after every change
     * to selectedFriend or the confirm button goes stale.
     */
    private val selectFriendCount = MutableLiveData(0)
    private val share by lazy { InviteShare(lifecycle, true) }

    /**
     * Reads the root width, which is only known after layout, so initInviteCard posts this call;
     * e.g. a 400px wide card gives a 234px tall image.
     */
    private fun resizeInviteImage() {
        val ivInvite = viewBind.iShareSearch.ivInvite
        val params = ivInvite.layoutParams as ConstraintLayout.LayoutParams
        params.width = viewBind.iShareSearch.root.width
        params.height = (viewBind.iShareSearch.root.width * 0.585f).toInt()
        ivInvite.layoutParams = params
    }


    private fun onFriendItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Friends already in the group (isAdd) or with destroyed accounts cannot be toggled.
        val item = adapter.getItem(position) ?: return
        if (item.isAdd || item.isDestroyed.orFalse()) return
        // 限制最多可选择的好友数量
        if (!item.isSelected) {
            val currentSelectCount = selectFriendCount.value.orDefault(0)
            // The limit is checked only when selecting, so deselecting always works even at the
            // limit.
            if (currentSelectCount == GlobalConfig.maxGroupOperationCount) {
                val msg = getString(R.string.group_invite_member_limit_tips, GlobalConfig.maxGroupOperationCount.toString())
                showToast(msg)
                return
            }
        }
        // Order matters: flip the flag, sync the shared selection, redraw the row, then refresh
        // the count that the button observes.
        item.isSelected = !item.isSelected
        if (item.isSelected) {
            groupViewModel.selectedFriend.add(item)
        } else {
            groupViewModel.selectedFriend.remove(item)
        }

        adapter.notifyItemChanged(position)
        updateSelectFriend()
    }

    /**
     * 初始化邀请卡片
     */
    private fun initInviteCard() {
        val dp15 = 15f.getDp()
        viewBind.iShareSearch.clInviteHeaderCard.clipOutLine(dp15)
        // post defers resizing until the card has been measured; run directly, the width would
        // still be 0.
        viewBind.iShareSearch.root.post(Runnable { resizeInviteImage() })
        val ivInvite = viewBind.iShareSearch.ivInvite
        ivInvite.load("file:///android_asset/gif/asset_invite_add_friend.gif")
    }

    private fun inviteFriend() {
        // Only user ids go to the server, in selection order.
        val uidList = groupViewModel.selectedFriend.map { it.userId }
        viewModel.inviteFriend(targetId, uidList) {
            // 通知群成员变化
            conversationDetailManager.postGroupStatusChange(targetId, GroupStatus.ADD_MEMBER)
            activity?.finish()
        }
    }

    private fun loadFirstData() {
        // Member and friend lookups run on the IO dispatcher; friends are marked before the list
        // reaches the adapter.
        lifecycleScope.launch(Dispatchers.IO) {
            // 获取群聊成员列表
            val groupList = groupViewModel.getGroupMembers(targetId)
            // 获取好友列表
            val friends = groupViewModel.getFriends(false)
            // 若好友已在群成员列表中，则表示已经拉取进群，标记为已添加
            friends.forEach {
                // contains relies on Friend equality, so a friend counts as a member only if it
                // equals an entry of groupList.
                if (groupList.contains(it)) {
                    it.isAdd = true
                }
            }
            friendList.addAll(friends)
            // Adapter updates and LiveData.setValue must run on the main thread, hence the switch
            // back.
            withContext(Dispatchers.Main) {
                adapter.submitList(friends)
                updateSelectFriend()
            }
        }
    }

    private fun updateSelectFriend() {
        selectFriendCount.value  = groupViewModel.selectedFriend.size
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadFirstData()
    }

    override fun initListener() {
        // 返回按钮点击事件处理
        viewBind.actionBar.ivBack.setOnSafeClickListener {
            activity?.finish()
        }
        // 列表项点击事件处理
        adapter.setOnItemClickListener(::onFriendItemClick)
        // 下一步
        viewBind.tvNext.setOnSafeClickListener {
            // With nothing selected the button does nothing.
            if(selectFriendCount.value.orDefault(0) > 0){
                inviteFriend()
            }
        }
        // E.g. with 3 friends selected the button shows confirm_select formatted with 3 and is
        // marked selected; at 0 it falls back to the plain confirm text.
        selectFriendCount.observe(this){
            if(it <=0){
                viewBind.tvNext.text = getString(R.string.confirm)
                viewBind.tvNext.isSelected = false
            }else{
                viewBind.tvNext.text = getString(R.string.confirm_select, it)
                viewBind.tvNext.isSelected = true
            }
        }
        // Hides the header, invite card and search box, then pushes the search fragment for the
        // same group onto the activity's stack.
        viewBind.searchBox.setOnSafeClickListener {
            // 搜索框点击事件处理
            viewBind.actionBar.root.makeGone()
            viewBind.iShareSearch.root.makeGone()
            viewBind.searchBox.makeInVisible()

            val fragment = GroupInviteSearchFragment().apply {
                arguments = bundleOf(
                    "target_id_key" to targetId
                )
            }
            (activity as? GroupCommonActivity)?.addToStack(fragment)
        }

        parentFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener{
            @SuppressLint("NotifyDataSetChanged")
            override fun onBackStackChangeCommitted(f: Fragment, pop: Boolean) {
                // Runs only when the search fragment is popped: restores the hidden views,
                // recomputes the count and redraws every row so they match selectedFriend as it
                // now stands.
                if(pop && f is GroupInviteSearchFragment){
                    viewBind.actionBar.root.makeVisible()
                    viewBind.searchBox.makeVisible()
                    viewBind.iShareSearch.root.makeVisible()
                    updateSelectFriend()
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onBackStackChanged() {}
        })

        // Tied to this fragment's lifecycle, so the callback handles back only while the fragment
        // is started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                /**
                 * 1. 判断当前Fragment数量，若Fragment数量大于1则退出当前Fragment
                 * 2. 否则关闭Activity
                 */
                if(parentFragmentManager.fragments.size <=1){
                    activity?.finish()
                }else{
                    parentFragmentManager.popBackStack()
                }
            }
        })

        viewBind.iShareSearch.btnInvite.setOnSafeClickListener {
            // Shares an invitation for this group using its id and name.
            share.inviteShare(targetId, name)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // Missing arguments yield empty strings rather than null.
        targetId = arguments?.getString("target_id_key").orEmpty()
        name = arguments?.getString("target_name_key").orEmpty()
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBind.actionBar.tvTitle.text = getStrRes(R.string.select_friends)
        initInviteCard()
        // Without an item animator, notifyItemChanged on a toggle redraws the row without a change
        // animation.
        viewBind.rvInvite.itemAnimator = null
        viewBind.rvInvite.adapter = adapter
    }
}
