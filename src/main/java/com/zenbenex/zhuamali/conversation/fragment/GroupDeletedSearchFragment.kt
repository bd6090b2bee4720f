/*
 * A search screen for choosing group members to remove. Typed text filters a local copy of the
 * group's members, leaving out the current user, and the adapter shows either the matches or one
 * placeholder item. Tapping a match toggles it in groupViewModel.selectedFriend, which is shared
 * state; its size feeds selectFriendCount, and that drives the confirm button. Confirming opens a
 * dialog that names everyone chosen and then calls viewModel.deleteMember. Its callback prunes the
 * local copy, saves it, posts DELETE_MEMBER and finishes the activity. While the search text is
 * empty, the list is dimmed, and a tap on it pops this fragment.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.GroupStatus
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.conversation.viewModel.ConversationDetailViewModel
import com.zenbenex.zhuamali.databinding.FragmentGroupSearchBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.friend.adapter.SearchSelectFriendAdapter
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.dialog.CommonDialogBean
import com.zenbenex.zhuamali.utils.dialog.dialogHelper
import com.zenbenex.zhuamali.utils.showToast

class GroupDeletedSearchFragment : AGroupMemberFragment<FragmentGroupSearchBinding>() {

    /** 目标 id */
    private var targetId: String = ""

    /** 已选中的好友数量 */
    private val selectFriendCount = MutableLiveData(0)

    private val viewModel: ConversationDetailViewModel by viewModels()

    /** 默认使用原有的数据 */
    private val friendList: ArrayList<Friend> by lazy {
        // The list is a new ArrayList, so removals after deletion leave the view model's list
        // alone, but the Friend objects inside are shared with it.
        val friendList = groupViewModel.getGroupMembers(targetId)
        ArrayList(friendList)
    }

    /** 搜索联系人适配器 */
    private val searchFriendAdapter: SearchSelectFriendAdapter by lazy {
        SearchSelectFriendAdapter()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        super.initListener()
        viewBind.btnClear.setOnClickListener {
            // 清空输入框文本
            viewBind.inputSearch.text?.clear()
            // 清空匹配结果
            searchFriendAdapter.setMatchString("")
            searchFriendAdapter.submitList(emptyList())
        }

        val inputSearch = viewBind.inputSearch
        inputSearch.initEditTextListener()
        searchFriendAdapter.setOnItemClickListener { _, _, position ->
            // 获取点击的好友
            val friend = searchFriendAdapter.getItem(position) ?: return@setOnItemClickListener
            // Type 4 marks the placeholder that afterTextChanged adds when nothing matches, so
            // taps on it do nothing.
            if (friend.type == 4) return@setOnItemClickListener
            // Only adding is blocked at the limit. For example, with a limit of 20 and 20 chosen,
            // tapping an unselected friend shows the toast, while tapping a selected one still
            // removes it.
            if (!friend.isSelected && selectFriendCount.value.orDefault() == GlobalConfig.maxGroupOperationCount) {
                showToast(getString(R.string.group_delete_member_limit_tips, GlobalConfig.maxGroupOperationCount.toString()))
                return@setOnItemClickListener
            }
            friend.isSelected = !friend.isSelected
            // 更新选中状态
            if (friend.isSelected) {
                groupViewModel.selectedFriend.add(friend)
            } else {
                groupViewModel.selectedFriend.remove(friend)
            }
            updateSelectFriend()
            // rvRoot has no item animator, set in initView, so the row redraws without a change
            // animation.
            searchFriendAdapter.notifyItemChanged(position)
        }
        // Returning isHide consumes touches only while the list is dimmed, which stops it
        // scrolling then; a finger lifted on it closes the search.
        viewBind.rvRoot.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP && isHide) {
                parentFragmentManager.popBackStack()
            }
            isHide
        }
        selectFriendCount.observe(this) {
            viewBind.tvNext.makeVisible()
            // With no selection, the button shows the plain label in its unselected state;
            // otherwise the label includes the count.
            if (it <= 0) {
                viewBind.tvNext.text = getString(R.string.confirm)
                viewBind.tvNext.isSelected = false
            } else {
                viewBind.tvNext.text = getString(R.string.confirm_select, it)
                viewBind.tvNext.isSelected = true
            }
        }

        viewBind.tvNext.setOnSafeClickListener {
            if (selectFriendCount.value.orDefault() <= 0) return@setOnSafeClickListener
            deleteFriend()
        }
    }

    /**
     * 删除选中的好友
     *
     */
    private fun deleteFriend() {
        val selectedFriend = groupViewModel.selectedFriend
        // 拼接确认提示文本
        val message = StringBuilder().run {
            append(getStrRes(R.string.confirm_to_remove_group_members))
            append("（")
            selectedFriend.forEachIndexed { index, friend ->
                append(friend.showName)
                if (index != selectedFriend.size - 1) append("、")
            }
            append("）?")
            toString()
        }
        val commonDialogBean = CommonDialogBean(message,
            negativeTextRes = R.string.cancel,
            positiveTextRes = R.string.confirm
        )
        dialogHelper.showDialog(commonDialogBean) {
            // The ids are taken from the shared selection when this block runs, not when the
            // dialog was built.
            val userIds = ArrayList<Long>(selectedFriend.size).apply {
                selectedFriend.forEach {
                    add(it.userId)
                }
            }
            // In the success callback, each deleted userId is removed from the local copy. The
            // survivors have their isSelected reset because the objects are shared, and the pruned
            // list is saved as the group's members.
            viewModel.deleteMember(targetId, userIds) {
                // 从原群成员中删除, 用户userId集合中逐一删除
                userIds.forEach { id ->
                    friendList.removeIf { it.userId == id }
                }
                friendList.forEach {
                    it.isSelected = false
                }
                conversationDetailManager.saveGroupMembers(targetId, friendList)
                conversationDetailManager.postGroupStatusChange(targetId, GroupStatus.DELETE_MEMBER)
                activity?.finish()
            }
        }
    }

    private fun AppCompatEditText.initEditTextListener() {
        // Returning false leaves the editor's default action handling in place after the keyboard
        // is hidden.
        setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                this@GroupDeletedSearchFragment.hideKeyboard()
            }
            return@setOnEditorActionListener false
        }
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.run {
                    // The clear button is hidden exactly when the field is empty.
                    viewBind.btnClear.isGone = isEmpty()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                val key = s.toString()
                // Empty text never reaches filterBeans, where it would match every member; the
                // list is dimmed and emptied instead.
                if (key.isEmpty()) {
                    hideRecyclerView()
                    return
                }
                // 显示列表
                viewBind.rvRoot.alpha = 1f
                viewBind.vBg.alpha = 1f
                isHide = false
                // 过滤数据（和删人首页一样，过滤掉自己）
                val filterBeans: List<Friend> = filterBeans(friendList, key).filterNot { it.isMe }
                // In the placeholder case the match string is left as it was, since there is
                // nothing to highlight.
                if (filterBeans.isEmpty()) {
                    val filterList: ArrayList<Friend> = arrayListOf()
                    // 无匹配结果时显示占位项
                    filterList.add(Friend(type = 4))
                    searchFriendAdapter.submitList(filterList)
                } else {
                    searchFriendAdapter.setMatchString(key)
                    searchFriendAdapter.submitList(filterBeans)
                }
            }
        })
    }

    /**
     * 过滤bean
     */
    fun filterBeans(beans: List<Friend>, input: String): List<Friend> {
        val filteredList = ArrayList<Friend>()
        for (friend in beans) {
            // Matching is a case-sensitive substring test. Null names never match, and dramaId is
            // compared as text, so the input "12" matches 3121.
            if (friend.noteName?.contains(input) == true
                || friend.nickname?.contains(input) == true
                || friend.dramaId.toString().contains(input)
            ) {
                filteredList.add(friend)
            }
        }
        return filteredList
    }

    override fun initData(savedInstanceState: Bundle?) {
        updateSelectFriend()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // A missing argument leaves targetId empty, and the member lookup then uses that empty id.
        targetId = arguments?.getString("target_id_key") ?: ""
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // This lets the search box take part in a shared-element transition under the name
        // "shared_element".
        viewBind.searchBox.transitionName = "shared_element"
        viewBind.rvRoot.itemAnimator = null
        viewBind.rvRoot.adapter = searchFriendAdapter
        viewBind.inputSearch.hint = getSearchHint()
        val tvCancel = viewBind.tvCancel
        tvCancel.setOnSafeClickListener {
            // 关闭页面的时候需要触发退出
            parentFragmentManager.popBackStack()
        }
        hideRecyclerView()
        // Selections already held in groupViewModel from an earlier screen show in the button
        // count as soon as the view opens.
        updateSelectFriend()
    }

    private fun updateSelectFriend() {
        selectFriendCount.value = groupViewModel.selectedFriend.size
    }

    override fun onResume() {
        super.onResume()
        // Focus and the keyboard are delayed 500 ms and posted on the field, so they run after
        // onResume has returned.
        viewBind.inputSearch.postDelayed({
            // 输入框获取焦点, 且弹出输入法
            viewBind.inputSearch.requestFocus()
            showKeyboard(viewBind.inputSearch)
        }, 500)
    }

    /**
     * True while the list is dimmed. hideRecyclerView sets it, non-empty text clears it, and the
     * rvRoot touch listener reads it.
     */
    private var isHide = false


    /**
     * 隐藏
     */
    private fun hideRecyclerView() {
        isHide = true
        // Half alpha on the list and its background marks the idle state; afterTextChanged
        // restores both to 1.
        viewBind.rvRoot.alpha = 0.5f
        viewBind.vBg.alpha = 0.5f
        searchFriendAdapter.setMatchString("")
        searchFriendAdapter.submitList(emptyList())
    }

    private fun getSearchHint(): String {
        return getString(R.string.search)
    }

}
