/*
 * Lets the user pick members of a group conversation, never themselves, and remove them after a
 * confirmation dialog. Members are loaded from groupViewModel for the target id passed in the
 * arguments. Picks are kept in groupViewModel.selectedFriend, and selectFriendCount mirrors its
 * size only when updateSelectFriend runs, after each tap and when the pushed
 * GroupDeletedSearchFragment is popped. Confirming builds a prompt, calls deleteMember, then saves
 * the reduced member list, posts DELETE_MEMBER and finishes the activity.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.GroupStatus
import com.zenbenex.zhuamali.conversation.activity.GroupCommonActivity
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.conversation.viewModel.ConversationDetailViewModel
import com.zenbenex.zhuamali.databinding.FragmentMemberSelectedBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.adapter.DeleteFriendAdapter
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.dialog.CommonDialogBean
import com.zenbenex.zhuamali.utils.dialog.dialogHelper
import com.zenbenex.zhuamali.utils.showToast

/**
 * 群聊删人选择
 *
 */
class GroupDeleteSelectedFragment : AGroupMemberFragment<FragmentMemberSelectedBinding>() {
	//会话ID
	private var targetId: String = ""
	private val friendList: ArrayList<Friend> by lazy { arrayListOf() }
	private val adapter: DeleteFriendAdapter by lazy { DeleteFriendAdapter() }
	
	//MutableLiveData<Int> 代表选择的好友数量，默认为0个
	private var selectFriendCount: MutableLiveData<Int> = MutableLiveData(0)
	
	private val viewModel by viewModels<ConversationDetailViewModel>()

	override fun initParams(savedInstanceState: Bundle?) {
		targetId = arguments?.getString("target_id_key") ?: ""
		// References are copied into this fragment's own list, so removing self below leaves the
		// list returned by the view model unchanged.
		friendList.addAll(groupViewModel.getGroupMembers(targetId))
		//在删人数据源中过滤自己
		friendList.removeIf { element: Friend -> element.isMe }
	}
	
	override fun initView(savedInstanceState: Bundle?) {
		viewBind.actionBar.tvTitle.text = R.string.conversation_remove_member.getStrRes()
		// Without the animator, the notifyItemChanged after each tap redraws the row without a
		// change animation.
		viewBind.rvInvite.itemAnimator = null
		viewBind.rvInvite.adapter = adapter
	}
	
	override fun initData(savedInstanceState: Bundle?) {
		adapter.submitList(friendList)
	}
	
	override fun initListener() {
		// With zero picks the button shows the plain confirm text and is unselected; with 3 picks
		// it shows confirm_select formatted with 3 and becomes selected.
		selectFriendCount.observe(this) {
			if (it <= 0) {
				viewBind.tvNext.text = getString(R.string.confirm)
				viewBind.tvNext.isSelected = false
			} else {
				viewBind.tvNext.text = getString(R.string.confirm_select, it)
				viewBind.tvNext.isSelected = true
			}
		}
		//选择或取消选择要删除的成员
		adapter.setOnItemClickListener { baseAdapter, _, position ->
			val friend: Friend = baseAdapter.getItem(position) ?: return@setOnItemClickListener
			// Only new picks are blocked at the limit; deselecting stays allowed. With a limit of
			// 20 and 20 picked, tapping an unpicked row only toasts, while tapping a picked row
			// removes it.
			if (!friend.isSelected && selectFriendCount.value.orDefault() == GlobalConfig.maxGroupOperationCount) {
				//已达到可操作人数上限
				val msg = getString(
					R.string.group_delete_member_limit_tips,
					GlobalConfig.maxGroupOperationCount.toString()
				)
				showToast(msg)
				return@setOnItemClickListener
			}
			// The flag lives on the shared Friend object, so the adapter row and selectedFriend
			// stay in agreement.
			friend.isSelected = !friend.isSelected
			if (friend.isSelected) {
				groupViewModel.selectedFriend.add(friend)
			} else {
				groupViewModel.selectedFriend.remove(friend)
			}
			updateSelectFriend()
			baseAdapter.notifyItemChanged(position)
		}
		viewBind.tvNext.setOnSafeClickListener {
			// A tap with nothing picked is ignored instead of opening an empty confirmation.
			if (selectFriendCount.value.orDefault() <= 0) return@setOnSafeClickListener
			deleteFriend()
		}
		viewBind.searchBox.setOnSafeClickListener {
			//1、将当前页面返回去掉
			viewBind.actionBar.root.makeGone()
			viewBind.searchBox.makeInVisible()
			//2、跳转到搜索页面
			val fragment = GroupDeletedSearchFragment().apply {
				arguments = bundleOf(
					"target_id_key" to targetId
				)
			}
			(activity as? GroupCommonActivity)?.addToStack(fragment)
		}
		
		// When the search page is popped, the header and search box hidden before the push are
		// shown again, and the count and every row are refreshed from the shared selection.
		parentFragmentManager.addOnBackStackChangedListener(object :
			FragmentManager.OnBackStackChangedListener {
			@SuppressLint("NotifyDataSetChanged")
			override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
				if (pop && fragment is GroupDeletedSearchFragment) {
					viewBind.actionBar.root.makeVisible()
					viewBind.searchBox.makeVisible()
					updateSelectFriend()
					adapter.notifyDataSetChanged()
				}
			}

			override fun onBackStackChanged() {}
		})
		
		activity?.onBackPressedDispatcher?.addCallback(
			this, object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					// If this fragment is the only one in the manager, back closes the activity;
					// otherwise it pops the top entry, such as the search page.
					if (parentFragmentManager.fragments.size <= 1) {
						activity?.finish()
					} else {
						parentFragmentManager.popBackStack()
					}
				}
			})
		
		viewBind.actionBar.ivBack.setOnSafeClickListener {
			activity?.finish()
		}
	}
	
	//MARK: 刷新选择的好友数量
	private fun updateSelectFriend() {
		selectFriendCount.value = groupViewModel.selectedFriend.size
	}
	
	//MARK: 删除选中的群成员
	private fun deleteFriend() {
		val selectedFriend = groupViewModel.selectedFriend
		// For picks A, B and C this yields the prompt text followed by "（A、B、C）?"; the separator
		// is skipped after the last index.
		val sb = StringBuilder().apply {
			this.append(R.string.confirm_to_remove_group_members.getStrRes())
			this.append("（")
			selectedFriend.forEachIndexed { index, item ->
				this.append(item.showName)
				if (index != selectedFriend.size - 1) {
					this.append("、")
				}
			}
			this.append("）?")
		}
		dialogHelper.showDialog(CommonDialogBean(sb.toString(), R.string.cancel, R.string.confirm)) {
			// Ids are read when the dialog is confirmed, so they match the selection at that
			// moment.
			val idList = groupViewModel.selectedFriend.map { it.userId }
			viewModel.deleteMember(targetId, idList) {
				// Runs in the deleteMember callback: removed members are dropped from the local
				// list and the remaining ones are unpicked.
				idList.forEach { id ->
					friendList.removeIf { it.userId == id }
				}
				friendList.forEach { friend ->
					friend.isSelected = false
				}
				// 删除群成员通知
				conversationDetailManager.saveGroupMembers(
					targetId,
					ArrayList(groupViewModel.getGroupMembers(targetId).filter { it.userId !in idList })
				)
				conversationDetailManager.postGroupStatusChange(targetId, GroupStatus.DELETE_MEMBER)
				activity?.finish()
			}
		}
	}
}
