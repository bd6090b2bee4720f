/*
 * Lets the user pick group members to @-mention, either with one tap that records the member and
 * closes the page, or in a multi-select mode switched on by tvSelectMore and finished with
 * tvComplete. initParams builds two lists from the members that groupViewModel.getGroupMembers
 * returns: searchList holds the real members, and friendList holds the same Friend objects plus an
 * "all members" entry at index 0. Selection is kept twice, in each Friend's isSelected flag and in
 * groupViewModel.selectedFriend. selectFriendCount mirrors the size of that set and drives the
 * complete button. Typing in the search box filters searchList into searchAdapter, and a toggle
 * made there also redraws the matching row of the main list.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.MutableLiveData
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.FragmentMemberAtSelectedBinding
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.friend.adapter.AtSelectFriendAdapter
import com.zenbenex.zhuamali.friend.adapter.SearchSelectFriendAdapter
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.bean.fakeAllFriend
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.TextWatcherAdapter
import com.zenbenex.zhuamali.utils.showToast

/*
* 选择好友
* */
class GroupAtSelectedFragment :
    AGroupMemberFragment<FragmentMemberAtSelectedBinding>() {
    //目标id
    private var targetId = ""
    /**
     * Backs the main adapter. After initParams, index 0 holds the fakeAllFriend entry and the
     * members follow.
     */
    private val friendList by lazy { arrayListOf<Friend>() }
    /**
     * Holds the same Friend instances as friendList but without the "all members" entry, so a
     * search can never return it.
     */
    private val searchList by lazy { arrayListOf<Friend>() }
    private val adapter by lazy { AtSelectFriendAdapter() }
    private val searchAdapter by lazy { SearchSelectFriendAdapter(false) }
    /**
     * Only updateSelectFriend writes this value, always from groupViewModel.selectedFriend.size.
     * It is read by the limit check in toggleSelected and by the button observer.
     */
    private var selectFriendCount = MutableLiveData<Int>(0)

    /**
     * 初始化，根据传入的值进行初始化信息
     *
     * @param savedInstanceState 回调保存数据
     */
    override fun initParams(savedInstanceState: Bundle?) {
        // A missing argument leaves targetId empty, and that empty id is still passed to
        // getGroupMembers.
        targetId = arguments?.getString("target_id_key").orEmpty()
        friendList.addAll(groupViewModel.getGroupMembers(targetId))
        // Removing the current user and destroyed members before the copy keeps them out of both
        // lists. A null isDestroyed counts as false, so that member is kept.
        friendList.removeIf { it.isMe || it.isDestroyed.orFalse() }
        // The copy is made before the fake entry is inserted, which is why searchList has no "all
        // members" item.
        searchList.addAll(friendList)
        friendList.add(0, fakeAllFriend())
    }

    /**
     * 进行界面初始化操作
     *
     * @param savedInstanceState 回调保存数据
     */
    override fun initView(savedInstanceState: Bundle?) {
        // With no item animator, notifyItemChanged redraws a row in place without the default
        // change animation.
        viewBind.rvInvite.itemAnimator = null
        viewBind.rvInviteSearch.itemAnimator = null
        viewBind.rvInvite.adapter = adapter
        viewBind.rvInviteSearch.adapter = searchAdapter
        // The count starts from whatever groupViewModel.selectedFriend already holds, not from
        // zero.
        updateSelectFriend()
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState 回调保存数据
     */
    override fun initData(savedInstanceState: Bundle?) {
        adapter.submitList(friendList)
    }

    /**
     * 初始化监听
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initListener() {
        initItemClick()
        //空点击，拦截点击事件
        viewBind.container.setOnClickListener { }
        initEditTextListener(viewBind.etSearch)
        viewBind.statusBar.setOnSafeClickListener {
            closePage()
        }
        viewBind.ivBack.setOnSafeClickListener {
            closePage()
        }
        // For example, a count of 3 enables the button and shows the finish label followed by
        // "(3)". A count of 0 disables it and shows the bare label.
        selectFriendCount.observe(this){
            viewBind.tvComplete.isEnabled = it>0
            if(it<=0){
                viewBind.tvComplete.text = R.string.finish.getStrRes()
            }else{
                viewBind.tvComplete.text = R.string.finish.getStrRes() +"($it)"
            }
        }
        //搜索点击
        viewBind.searchBox.setOnSafeClickListener {
            viewBind.searchBox.makeInVisible()
        }
        viewBind.tvComplete.setOnSafeClickListener {
            onCompleteClick()
        }
        viewBind.tvSelectMore.setOnSafeClickListener {
            // Entering multi-select swaps the back arrow for cancel and complete buttons and turns
            // on selection UI in both adapters. Every row's look changes, so each adapter does a
            // full refresh.
            viewBind.tvSelectMore.makeGone()
            viewBind.ivBack.makeInVisible()
            viewBind.tvCancel.makeVisible()
            viewBind.tvComplete.makeVisible()
            selectedMoreEnable = true
            searchAdapter.showSelected = true
            adapter.selectedEnable = true
            adapter.notifyDataSetChanged()
            searchAdapter.notifyDataSetChanged()
        }
        viewBind.tvCancel.setOnSafeClickListener {
            viewBind.tvSelectMore.makeVisible()
            viewBind.ivBack.makeVisible()
            viewBind.tvCancel.makeGone()
            viewBind.tvComplete.makeGone()
            selectedMoreEnable = false
            searchAdapter.showSelected = false
            adapter.selectedEnable = false
            // Clearing isSelected on friendList also clears it for search rows, because both lists
            // share the same Friend objects.
            groupViewModel.selectedFriend.clear()
            friendList.forEach { it.isSelected = false }
            updateSelectFriend()
            adapter.notifyDataSetChanged()
            searchAdapter.notifyDataSetChanged()
        }
        viewBind.searchBox.setOnSafeClickListener {
            viewBind.searchBox.makeGone()
            viewBind.rvInviteSearch.makeVisible()
            viewBind.groupInput.makeVisible()
            viewBind.etSearch.requestFocus()
            viewBind.etSearch.showKeyboard()
            // The search list starts dimmed and empty until something is typed.
            hideRecyclerView()
        }
        viewBind.tvCancelSearch.setOnSafeClickListener {
            viewBind.searchBox.makeVisible()
            viewBind.groupInput.makeGone()
            viewBind.rvInviteSearch.makeGone()
            // Clearing the text fires afterTextChanged with empty input, which dims and empties
            // the search list again.
            viewBind.etSearch.text?.clear()
        }
        viewBind.btnClear.setOnClickListener {
            viewBind.etSearch.text?.clear()
        }
    }

    private var selectedMoreEnable = false
    /**
     * Back and status-bar taps reset the view model's selection before closing, so picks are
     * discarded. onCompleteClick closes without resetting and keeps them.
     */
    private fun closePage() {
        groupViewModel.resetSelectedFriend()
        removeSelf()
    }

    private fun hideRecyclerView() {
        viewBind.rvInviteSearch.alpha = 0.5f
        // An empty match string clears any highlight left from an earlier query.
        searchAdapter.setMatchString("")
        searchAdapter.submitList(listOf())
    }

    private fun initEditTextListener(editText: EditText) {
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
            }
            // Returning false lets the editor's default action handling still run after the
            // keyboard is hidden.
            false
        }
        editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewBind.btnClear.isVisible = !s.isNullOrEmpty()
            }

            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                if (input.isEmpty()) {
                    hideRecyclerView()
                    return
                }
                // If the input has no match, searchAdapter gets a single type 4 placeholder row,
                // and the match string is left as it was.
                viewBind.rvInviteSearch.alpha = 1f
                val filterShortList = filterBeans(searchList, input)
                if (filterShortList.isEmpty()) {
                    val saveList = arrayListOf<Friend>()
                    //无搜索结果时的占位项
                    saveList.add(Friend(type = 4))
                    searchAdapter.submitList(saveList)
                } else {
                    searchAdapter.setMatchString(input)
                    searchAdapter.submitList(filterShortList)
                }
            }
        })
    }

    /**
     * The match is a case-sensitive substring test on noteName, nickname and the text of dramaId,
     * in that order. A null name is skipped. For example, input "to" does not match nickname
     * "Tom", and input "12" matches a dramaId of 3120.
     */
    fun filterBeans(beans: List<Friend>, input: String): List<Friend> {
        return beans.filter {
            //进行模糊查询
            it.noteName?.contains(input, false) == true || it.nickname?.contains(
                input, false
            ) == true || it.dramaId.toString().contains(input, false)
        }
    }

    private fun initItemClick() {
        //单个选中
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) ?: return@setOnItemClickListener
            // In single mode, any row, including "all members", is added to the selection and the
            // page closes.
            if (!selectedMoreEnable) {
                onSingleSelected(bean)
                return@setOnItemClickListener
            }
            //“全部成员”项
            if (bean.type == -10000) {
                groupViewModel.selectedFriend.clear()
                onSingleSelected(bean)
                return@setOnItemClickListener
            }
            // false means the limit blocked the click and nothing changed, so no redraw is needed.
            if (!toggleSelected(bean)) return@setOnItemClickListener
            adapter.notifyItemChanged(position)
        }
        //搜索中多个选中
        searchAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) ?: return@setOnItemClickListener
            // The "no results" placeholder row cannot be selected.
            if (bean.type == 4) return@setOnItemClickListener
            if (!selectedMoreEnable) {
                onSingleSelected(bean)
                return@setOnItemClickListener
            }
            if (!toggleSelected(bean)) return@setOnItemClickListener
            adapter.notifyItemChanged(position)
            //搜索框点击，改变主数据列表的值
            friendList.indexOf(bean).takeIf { it >= 0 }?.let { this.adapter.notifyItemChanged(it) }
        }
    }

    /**
     * The limit is checked only when adding. Deselecting always works, even at the maximum. At the
     * maximum, the click only shows a toast and returns false, and both the flag and the selection
     * stay as they are.
     */
    private fun toggleSelected(bean: Friend): Boolean {
        if (!bean.isSelected && selectFriendCount.value.orDefault() >= GlobalConfig.maxGroupOperationCount) {
            val text = getString(
                R.string.group_at_max_limit,
                GlobalConfig.maxGroupOperationCount.toString()
            )
            showToast(text)
            return false
        }
        // For example, with a limit of 20 and 20 picked, tapping a picked member still deselects
        // it and the count drops to 19.
        bean.isSelected = !bean.isSelected
        //根据选中状态加入或移除
        if (bean.isSelected) {
            groupViewModel.selectedFriend.add(bean)
        } else {
            groupViewModel.selectedFriend.remove(bean)
        }
        // Runs after the set has changed, so the count and the button text match the new size.
        updateSelectFriend()
        return true
    }

    /**
     * This path adds to the set without setting isSelected and without updating the count, because
     * the page closes right away.
     */
    private fun onSingleSelected(bean: Friend) {
        groupViewModel.selectedFriend.add(bean)
        removeSelf()
    }

    private fun onCompleteClick() {
        removeSelf()
    }

    private fun removeSelf() {
        // allowStateLoss lets the removal commit even after the activity state has been saved, at
        // the cost that it may be lost if that state is restored.
        parentFragmentManager.commit(allowStateLoss = true) {
            remove(this@GroupAtSelectedFragment)
        }
    }

    private fun updateSelectFriend() {
        // LiveData.value must be set on the main thread. Every caller here is a lifecycle or click
        // callback.
        selectFriendCount.value = groupViewModel.selectedFriend.size
    }
}
