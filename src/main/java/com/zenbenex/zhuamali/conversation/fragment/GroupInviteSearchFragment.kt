/*
 * Lets the user search a copy of the friend list from groupViewModel, pick friends to invite, and
 * send the invitation for the group whose id comes from the arguments. Typing filters friendList
 * into searchFriendAdapter, and an empty query dims the list instead. Each tap toggles the
 * friend's selection and mirrors it in groupViewModel.selectedFriend. updateSelectFriend copies
 * that set's size into selectFriendCount, whose observer relabels the confirm button. Confirming
 * collects the selected user ids and passes them to viewModel.inviteFriend.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.GroupStatus
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.conversation.viewModel.ConversationDetailViewModel
import com.zenbenex.zhuamali.databinding.FragmentGroupSearchBinding
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.friend.adapter.SearchSelectFriendAdapter
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.showToast

class GroupInviteSearchFragment : AGroupMemberFragment<FragmentGroupSearchBinding>() {

    /**
     * Read from the "target_id_key" argument, falling back to an empty string. It is used both for
     * the invite call and for the status change posted afterwards.
     */
    private var targetId = ""

    private val searchHint: String get() = this.getString(R.string.search)

    private val viewModel: ConversationDetailViewModel by viewModels()

    /**
     * True while the query is empty and the list is dimmed. The list's touch listener reads it to
     * block scrolling and to close the screen.
     */
    private var isHide = false

    /**
     * ArrayList copies the result of getFriends, so removing the isMe entries in initData does not
     * touch the list the view model returned.
     */
    private val friendList by lazy {
        val allFriends = groupViewModel.getFriends(false)
        val filteredFriends = ArrayList(allFriends)
        return@lazy filteredFriends
    }

    private val searchFriendAdapter by lazy {
        SearchSelectFriendAdapter()
    }

    /**
     * Holds the number of selected friends. The confirm button's text and selected state follow it
     * through the observer in initListener.
     */
    private var selectFriendCount = MutableLiveData(0)

    /**
     * Puts the screen into its idle state: the list and background drop to half opacity, the match
     * string is reset and no rows are shown.
     */
    private fun hideRecyclerView() {
        isHide = true
        viewBind.rvRoot.alpha = 0.5f
        viewBind.vBg.alpha = 0.5f
        searchFriendAdapter.setMatchString("")
        searchFriendAdapter.submitList(emptyList())
    }

    override fun onResume() {
        super.onResume()
        // Focusing and showing the keyboard runs 500 ms after each resume, not immediately.
        viewBind.inputSearch.postDelayed({
            focusSearchInput()
        }, 500)
    }

    private fun focusSearchInput() {
        viewBind.inputSearch.requestFocus()
        showKeyboard(viewBind.inputSearch)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        this.targetId = arguments?.getString("target_id_key") ?: ""
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBind.searchBox.transitionName = "shared_element"
        viewBind.rvRoot.itemAnimator = null
        viewBind.rvRoot.adapter = searchFriendAdapter
        viewBind.inputSearch.hint = searchHint
        viewBind.tvCancel.setOnSafeClickListener {
            parentFragmentManager.popBackStack()
        }
        // The screen starts idle. updateSelectFriend then counts any selections already held in
        // groupViewModel.
        hideRecyclerView()
        updateSelectFriend()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // This is the first access of the lazy list, so the user's own entry is removed before any
        // search can match it.
        friendList.removeIf { it.isMe }
        updateSelectFriend()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        super.initListener()
        viewBind.btnClear.setOnClickListener {
            viewBind.inputSearch.text?.clear()
            searchFriendAdapter.setMatchString("")
            searchFriendAdapter.submitList(emptyList())
        }
        initEditTextListener(viewBind.inputSearch)
        searchFriendAdapter.setOnItemClickListener { adapter, _, position ->

            val bean = adapter.getItem(position) ?: return@setOnItemClickListener
            // Type 4 is the no-match placeholder built in afterTextChanged. Taps on it, on isAdd
            // entries and on destroyed entries change nothing.
            if (bean.isAdd || bean.type == 4) {
                return@setOnItemClickListener
            }
            if (bean.isDestroyed.orFalse()) {
                return@setOnItemClickListener
            }
            // The limit applies only to adding, so deselecting is always allowed. With
            // maxGroupOperationCount 3 and three already chosen, a fourth tap shows the toast and
            // leaves that friend unselected.
            if (!bean.isSelected) {
                //已选人数
                val selectCount = selectFriendCount.value.orDefault()
                if (selectCount == GlobalConfig.maxGroupOperationCount) {
                    val tips = getString(
                        R.string.group_invite_member_limit_tips,
                        GlobalConfig.maxGroupOperationCount.toString(),
                    )
                    showToast(tips)
                    return@setOnItemClickListener
                }
            }
            bean.isSelected = !bean.isSelected
            if (bean.isSelected) {
                groupViewModel.selectedFriend.add(bean)
            } else {
                // Removal finds the entry using Friend's equality.
                groupViewModel.selectedFriend.remove(bean)
            }
            updateSelectFriend()
            adapter.notifyItemChanged(position)
        }
        // Returning isHide makes the list consume touches while it is dimmed, and a finger lift in
        // that state pops the back stack. Once results show, touches pass through normally.
        viewBind.rvRoot.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP && isHide) {
                parentFragmentManager.popBackStack()
            }
            return@setOnTouchListener isHide
        }
        selectFriendCount.observe(this) { count ->
            viewBind.tvNext.makeVisible()
            // A count of 0 shows plain confirm text. A count of 2 formats confirm_select with 2
            // and marks the button selected.
            if (count <= 0) {
                viewBind.tvNext.text = this.getString(R.string.confirm)
                viewBind.tvNext.isSelected = false
            } else {
                val confirmSelect = this.getString(R.string.confirm_select, count)
                viewBind.tvNext.text = confirmSelect
                viewBind.tvNext.isSelected = true
            }
        }
        viewBind.tvNext.setOnSafeClickListener {
            val count = selectFriendCount.value.orDefault()
            // Tapping with nothing selected does nothing, matching the unselected look set by the
            // observer.
            if (count <= 0) {
                return@setOnSafeClickListener
            }
            inviteFriend()
        }
    }

    /**
     * A friend matches if the input is a case-sensitive substring of noteName, nickname or the
     * dramaId text. For example, "12" matches dramaId 51234. A null name never matches.
     */
    fun filterBeans(beans: MutableList<Friend>, input: String): List<Friend> {
        val filteredBeans = mutableListOf<Friend>()
        for (bean in beans) {
            if (bean.noteName?.contains(input, ignoreCase = false) == true ||
                bean.nickname?.contains(input, ignoreCase = false) == true ||
                bean.dramaId.toString().contains(input, ignoreCase = false)
            ) {
                filteredBeans.add(bean)
            }
        }
        return filteredBeans
    }

    private fun initEditTextListener(editText: EditText) {
        // The search key hides the keyboard. Returning false leaves the editor's default handling
        // in place.
        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
            }
            return@setOnEditorActionListener false
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // The clear button is visible only while there is text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) {
                    return
                }
                if (s.isEmpty()) {
                    viewBind.btnClear.visibility = View.GONE
                } else {
                    viewBind.btnClear.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
                val searchStr = s.toString()
                // Clearing the field returns to the idle, dimmed state rather than listing every
                // friend.
                if (searchStr.isEmpty()) {
                    hideRecyclerView()
                    return
                }
                viewBind.rvRoot.alpha = 1f
                viewBind.vBg.alpha = 1f
                isHide = false
                // Each change filters the whole friendList again, so deleting characters widens
                // the results.
                val filteredBean = filterBeans(friendList, searchStr)
                // When nothing matches, the match string is left unchanged and a single
                // placeholder row is shown.
                if (filteredBean.isEmpty()) {
                    val noDataList = arrayListOf<Friend>()
                    // placeholder item shown when nothing matches
                    noDataList.add(Friend(type = 4))
                    searchFriendAdapter.submitList(noDataList)
                } else {
                    searchFriendAdapter.setMatchString(searchStr)
                    searchFriendAdapter.submitList(filteredBean)
                }
            }
        })
    }

    /**
     * The selected friends' userIds go to viewModel.inviteFriend. The lambda passed to it posts
     * ADD_MEMBER for targetId and finishes the host activity.
     */
    private fun inviteFriend() {
        val updateIds = mutableListOf<Long>()
        groupViewModel.selectedFriend.forEach {
            it.userId.let { userId ->
                updateIds.add(userId)
            }
        }
        viewModel.inviteFriend(targetId, updateIds) {
            conversationDetailManager.postGroupStatusChange(targetId, GroupStatus.ADD_MEMBER)
            activity?.finish()
        }
    }

    private fun updateSelectFriend() {
        val selectCount = groupViewModel.selectedFriend.size
        // Setting the value directly notifies the observer on the calling thread.
        selectFriendCount.value = selectCount
    }
}
