/*
 * Searches the members of one group on the device. initParams reads the group id, and the member
 * list is copied from the shared view model the first time a query is filtered. Each text change
 * filters that copy and submits the matches, or a single type-4 item when nothing matches, to the
 * adapter. An empty query dims the list and marks it hidden, so the next touch release on it pops
 * this fragment. Each resume focuses the field and opens the keyboard after a delay.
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
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.FragmentGroupSearchBinding
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.friend.adapter.SearchSelectFriendAdapter
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.utils.showToast

class GroupSearchFragment : AGroupMemberFragment<FragmentGroupSearchBinding>() {

    private var targetId = ""

    /**
     * True while the query is empty; the list's touch listener reads it to decide whether to close
     * the screen.
     */
    private var isHide = false

    private fun getSearchHint(): String {
        return getString(R.string.search)
    }


    private fun hideRecyclerView() {
        isHide = true
        viewBind.rvRoot.alpha = 0.5F
        searchFriendAdapter.setMatchString("")
        searchFriendAdapter.submitList(emptyList())
    }

    /**
     * A snapshot taken on first access, so initParams must already have set targetId; later member
     * changes are not reflected.
     */
    private val friendList: ArrayList<Friend> by lazy {
        ArrayList(groupViewModel.getGroupMembers(targetId))
    }
    private val searchFriendAdapter by lazy { SearchSelectFriendAdapter(false) }

    private fun initEditTextListener(editText: EditText) {
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
            }
            // Returning false leaves the default editor action handling in place after the
            // keyboard is hidden.
            return@setOnEditorActionListener false
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isEmpty()) {
                        viewBind.btnClear.visibility = View.GONE
                    } else {
                        viewBind.btnClear.visibility = View.VISIBLE
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.isEmpty() == true) {
                    hideRecyclerView()
                } else {
                    viewBind.rvRoot.alpha = 1f
                    isHide = false
                    val filterBeans = filterBeans(friendList, s.toString())
                    // The type-4 item stands for the no-result row; the previous match string is
                    // left as it was.
                    if (filterBeans.isEmpty()) {
                        val list = arrayListOf<Friend>()
                        list.add(Friend(type = 4))
                        searchFriendAdapter.submitList(list)
                    } else {
                        searchFriendAdapter.setMatchString(s.toString())
                        searchFriendAdapter.submitList(filterBeans)
                    }
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * Case-sensitive substring match on any of three fields; e.g. input "12" matches a member
     * whose dramaId is 3120 even if both names are null.
     */
    fun filterBeans(beans: List<Friend>, input: String): List<Friend> {
        return beans.filter { bean ->
            bean.noteName?.contains(input) == true || bean.nickname?.contains(input) == true || bean.dramaId.toString()
                .contains(input)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        super.initListener()
        // Clearing the text also fires afterTextChanged with empty text, which hides the list.
        viewBind.btnClear.setOnClickListener {
            viewBind.inputSearch.text?.clear()
            searchFriendAdapter.setMatchString("")
            searchFriendAdapter.submitList(emptyList())
        }
        initEditTextListener(viewBind.inputSearch)
        searchFriendAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position)
            showToast("to user profile")
        }
        // Returning isHide consumes touches only while hidden, so a tap on the dimmed list closes
        // search while results stay scrollable.
        viewBind.rvRoot.setOnTouchListener { v, event ->
            val action = event.action
            if (action == MotionEvent.ACTION_UP) {
                if (isHide) {
                    parentFragmentManager.popBackStack()
                }
            }
            isHide
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // Without the argument the id stays empty and is passed as is to getGroupMembers.
        targetId = arguments?.getString("target_id_key") ?: ""
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBind.searchBox.transitionName = "shared_element"
        viewBind.rvRoot.itemAnimator = null
        viewBind.rvRoot.adapter = searchFriendAdapter
        viewBind.inputSearch.hint = getSearchHint()
        viewBind.tvCancel.setOnSafeClickListener {
            parentFragmentManager.popBackStack()
        }
        // Starts hidden because the field is empty at first.
        hideRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen focuses the field and reopens the
        // keyboard after 500 ms.
        viewBind.inputSearch.postDelayed({
            viewBind.inputSearch.requestFocus()
            showKeyboard(viewBind.inputSearch)
        }, 500)
    }
}
