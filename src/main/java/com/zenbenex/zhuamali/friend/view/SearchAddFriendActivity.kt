/*
 * Lets the user look up another user by typed text, then opens that user's profile or shows an
 * empty or error state. A search starts from the keyboard's search action or from the retry text.
 * Either way it goes through searchComplete, which records the query, hides the previous result
 * views and hands success and failure callbacks to the view model. A text watcher keeps the clear
 * button's visibility tied to whether the input has text.
 */
package com.zenbenex.zhuamali.friend.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivitySearchAddFriendBinding
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.friend.bean.SearchFriendBean
import com.zenbenex.zhuamali.friend.viewmodel.SearchFriendsViewModel
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.utils.ToastUtils

class SearchAddFriendActivity : BaseViewBindActivity<ActivitySearchAddFriendBinding>() {
    private val viewModel: SearchFriendsViewModel by viewModels()
    /**
     * Holds the last query given to searchComplete, so the retry text resends exactly that query.
     */
    private var searchText : String = ""    // 补充：重新搜索
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // A shared-element transition only pairs this box with a view on the launching screen that
        // carries the same transition name.
        viewBind.searchBox.transitionName = "shared_element"
        viewBind.inputSearch.hint = getSearchHint()
        viewBind.cancelText.setOnSafeClickListener {
            finish()
        }
    }

    private fun getSearchHint(): String {
        return com.zenbenex.zhuamali.extend.getString(R.string.search_friends_id_phone_hint)
    }

    override fun onResume() {
        super.onResume()
        // Focus and keyboard are posted 500 ms later instead of running inside onResume, and this
        // happens again on every resume.
        viewBind.inputSearch.postDelayed({
            viewBind.inputSearch.requestFocus()
            viewBind.inputSearch.showKeyboard()
        }, 500)
    }

    override fun initListener() {
        super.initListener()
        // 清除搜索框
        viewBind.clearButton.setOnClickListener {
            viewBind.inputSearch.text.clear()
        }
        initEditTextListener(viewBind.inputSearch)
        viewBind.retryText.setOnSafeClickListener {
            searchComplete(searchText)
        }
    }

    private fun initEditTextListener(editText: EditText) {
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchComplete(editText.text.toString())
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the search starts.
            false
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 设置清除按钮的可见性
                s?.let {
                    // Clearing through the clear button also fires this with empty text, which
                    // hides the button again.
                    viewBind.clearButton.isVisible = it.isNotEmpty()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    // 提取搜索完成后的逻辑
    private fun searchComplete(searchId: String) {
        // Both result views are hidden first, so a retry that succeeds does not leave the earlier
        // error showing.
        viewBind.emptyDataText.makeGone()
        viewBind.errorLayout.makeGone()
        searchText = searchId
        // A null result does nothing. A result without userInfo shows the empty text. Matching the
        // signed-in id only shows a toast, and any other id opens the profile and finishes this
        // screen.
        viewModel.searchFriends(searchText, onSuccess = {
            it?.let { friendData ->
                friendData.userInfo?.let { info ->
                    if (info.userId.toString() == UserInfoManager.userId){
                        // 不能添加自己
                        ToastUtils.show(getString(R.string.no_can_add_my))
                    }else{
                        ProfileInfoActivity.start(this,info.userId)
                        finish()
                    }
                }?: run {
                    viewBind.emptyDataText.makeVisible()
                }
            }
        },onFailed = {
            viewBind.errorLayout.makeVisible()
        })
    }

    /**
     * Returns true after showing a toast when the id is the signed-in user's or friendStatus is 1.
     * It returns false with no toast otherwise, and a null userId compares as the text "null".
     */
    fun showToast(searchFriendBean: SearchFriendBean): Boolean {
        searchFriendBean.let {
            if (it.userInfo?.userId.toString() == UserInfoManager.userId) {
                // 不能添加自己为好友
                ToastUtils.show(com.zenbenex.zhuamali.extend.getString(R.string.cannot_add_self_as_friend))
                return true
            }
            if (it.friendStatus == 1) {
                ToastUtils.show(com.zenbenex.zhuamali.extend.getString(R.string.search_already_friend))
                return true
            }
        }
        return false
    }

}
