/*
 * Shows a group's members as a list that always ends with one extra entry from fakeAddFriend, and
 * routes taps either to the invite screen or to a member's profile. The list is first filled from
 * groupViewModel's cached members. When the group reports an added or removed member, the list is
 * reloaded through viewModel and replaced as friendsFlow emits. Search hides the header and pushes
 * GroupSearchFragment onto the activity's stack, and a back-stack listener shows the header again
 * when that fragment is popped. initParams must set targetId before the lazy friends or adapter
 * are first read.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.GroupStatus
import com.zenbenex.zhuamali.conversation.activity.GroupCommonActivity
import com.zenbenex.zhuamali.conversation.adapter.MemberAdapter
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.conversation.viewModel.ConversationDetailViewModel
import com.zenbenex.zhuamali.databinding.FragmentGroupMemberBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.bean.fakeAddFriend
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.widget.SpacingDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GroupMemberFragment: AGroupMemberFragment<FragmentGroupMemberBinding>() {

    val viewModel by viewModels<ConversationDetailViewModel>(ownerProducer = { activity ?: this })
    /**
     * Read once, on first access, with whatever targetId holds at that moment.
     */
    private val friends by lazy { groupViewModel.getGroupMembers(targetId)}



    /**
     * Built on first access, so it also keeps the targetId value it sees then.
     */
    internal val adapter by lazy { MemberAdapter(targetId) }
    /**
     * Holds the single running note-name observer, so opening another profile replaces the earlier
     * one.
     */
    private var lastJob:Job? = null
    private var targetId:String = ""

    /**
     * Cancels any earlier observer even when this item is not a local friend. Each new name is
     * written into the item in place and redrawn at the position captured when the item was
     * tapped.
     */
    private fun observeNoteNameChange(position:Int, data:Friend){
        lastJob?.cancel()
        if(!data.isFriendLocal) return
        lastJob = lifecycleScope.launch {
            conversationDetailManager.obtainNameChange(data.userId.toString()).collectLatest {
                data.noteName = it
                adapter.notifyItemChanged(position)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Copies the list so that appending the extra entry leaves the cached members untouched.
        // For example, 3 members give a 4-item list whose last item is the extra entry.
        val list = ArrayList(friends)
        val fake = fakeAddFriend()
        list.add(fake)
        adapter.submitList(list)
    }

    override fun initListener() {
        viewBind.actionBar.ivBack.setOnSafeClickListener {
            activity?.finish()
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            // Items of type 1 open the invite screen. Any other item opens that member's profile
            // and starts watching for a note-name change.
            if (item.type == 1){
                //invite friends
                GroupCommonActivity.launch(targetId, InviteFriendFragment::class)
            }else{
                activity?.let {
                    ProfileInfoActivity.start(it,item.userId)
                    observeNoteNameChange(position,item)
                }
            }
        }
        viewBind.searchBox.setOnSafeClickListener {
            viewBind.actionBar.root.makeGone()
            viewBind.searchBox.makeInVisible()
            val fragment = GroupSearchFragment().apply {
                arguments = bundleOf("target_id_key" to targetId)
            }
            (activity as? GroupCommonActivity)?.addToStack(fragment)
        }

        parentFragmentManager.addOnBackStackChangedListener(object :FragmentManager.OnBackStackChangedListener{
            override fun onBackStackChangeCommitted(
                fragment: Fragment,
                pop: Boolean
            ) {
                // Only pops matter here, since only leaving the search screen needs the header
                // restored.
                if (!pop)return
                if (fragment is GroupSearchFragment){
                    viewBind.actionBar.root.makeVisible()
                    viewBind.searchBox.makeVisible()
                }
            }

            override fun onBackStackChanged() {}
        })
        activity?.onBackPressedDispatcher?.addCallback(this,
            object :OnBackPressedCallback(true){

            override fun handleOnBackPressed() {
                // With at most one fragment left, the activity closes. Otherwise the top entry is
                // popped, for example returning from search to this list.
                if (parentFragmentManager.fragments.size <= 1) {
                    activity?.finish()
                } else
                    parentFragmentManager.popBackStack()
            }
        })

        lifecycleScope.launch {
            conversationDetailManager.obtainStatusChange(targetId).collectLatest {
                // only member changes require reloading the member list
                if (it === GroupStatus.ADD_MEMBER || it === GroupStatus.DELETE_MEMBER){
                    // Clears the cached data before asking viewModel to fetch members again. The
                    // result arrives through friendsFlow below.
                    groupViewModel.resetData()
                    viewModel.getGroupMember(targetId,true)
                }
            }
        }

        // Applies the same appending step as initData, so the extra entry stays last after every
        // reload.
        collectMutableFlow(viewModel.friendsFlow) { friendsBean ->
            val members = ArrayList(friendsBean.groupMembers)
            val fake = fakeAddFriend()
            members.add(fake)
            adapter.submitList(members)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // A missing argument leaves targetId empty.
        targetId = arguments?.getString("target_id_key")?:""
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        viewBind.actionBar.ivRight.makeGone()
        viewBind.actionBar.rightText.makeGone()
        // The title count uses the cached member list and does not include the appended entry.
        viewBind.actionBar.tvTitle.text = getString(R.string.group_member_title,friends.size.toString())
        viewBind.rvInvite.addItemDecoration(SpacingDecoration(9.dp,20.dp,true))
        // With no item animator, submitList and notifyItemChanged update rows without animation.
        viewBind.rvInvite.itemAnimator = null
        viewBind.rvInvite.adapter = adapter
    }

}
