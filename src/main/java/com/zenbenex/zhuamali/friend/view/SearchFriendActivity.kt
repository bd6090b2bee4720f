/*
 * Screen for searching one person by typed text and then adding them as a friend or to a group.
 * initView reads the launch extras and picks a search channel, which supplies the title, hint,
 * toast check and add action. The view model runs the search, and its result replaces the single
 * row in the adapter. initListener wires the clear button, the keyboard search key and the add
 * button. onResume focuses the field and opens the keyboard.
 */
package com.zenbenex.zhuamali.friend.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivitySearchFriendBinding
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.friend.adapter.SearchFriendAdapter
import com.zenbenex.zhuamali.friend.bean.SearchFriendBean
import com.zenbenex.zhuamali.friend.view.channel.FriendSearchChannel
import com.zenbenex.zhuamali.friend.view.channel.GroupSearchChannel
import com.zenbenex.zhuamali.friend.view.channel.ISearchChannel
import com.zenbenex.zhuamali.friend.viewmodel.SearchFriendsViewModel

class SearchFriendActivity : BaseToolBarActivity<ActivitySearchFriendBinding>() {
	companion object {
		const val FROM = "from"
		const val FROM_FRIEND = 0
		const val FROM_GROUP = 1
		const val GROUP_ID = "groupId"
		/**
		 * groupId defaults to 0, so friend searches still put a GROUP_ID extra of 0 into the
		 * intent.
		 */
		fun start(context: Activity, from: Int, groupId: Long = 0) {
			context.startActivity(
				Intent(context, SearchFriendActivity::class.java)
					.putExtra(FROM, from)
					.putExtra(GROUP_ID, groupId)
			)
		}
	}

	private val viewModel by viewModels<SearchFriendsViewModel>()
	private val searchFriendAdapter by lazy {
		SearchFriendAdapter()
	}
	var from = FROM_FRIEND
	private var groupId = 0L
	private var friendSearchHandler: ISearchChannel? = null
	private fun initEditTextListener(searchInput: EditText) {
		searchInput.setOnEditorActionListener { v, actionId, event ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				hideKeyboard()
				searchComplete(searchInput)
			}
			// Returning false leaves the editor action unconsumed, so the default IME handling
			// still runs after the search starts.
			false
		}
		searchInput.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				s: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {

			}

			// The clear button shows only while the field has text; a null s leaves its visibility
			// unchanged.
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				s?.let {
					if (it.isEmpty()) {
						viewBind.clearButton.visibility = View.GONE
					} else {
						viewBind.clearButton.visibility = View.VISIBLE
					}
				}
			}

			override fun afterTextChanged(s: Editable?) {

			}
		})
	}

	internal fun searchComplete(input: EditText) {
		val searchText = input.text.toString()
		// The success lambda gets a nullable result; with null, only the result title is shown and
		// the list keeps its old content.
		viewModel.searchFriends(searchText, {
			viewBind.resultTitle.makeVisible()
			it?.let {
				// Only this method adds rows, and it removes index 0 first, so the list holds at
				// most one result at a time.
				if (searchFriendAdapter.items.isNotEmpty()) {
					searchFriendAdapter.removeAt(0)
				}
				// A result without userInfo counts as no match and shows the empty text view
				// instead of a row.
				if (it.userInfo == null) {
					searchFriendAdapter.setEmptyView(this, R.layout.layout_empty_only_text_view)
					searchFriendAdapter.stateView?.findViewById<TextView>(R.id.tv_data_empty)
						?.let { textView ->
							textView.text = getString(R.string.search_no_result)
						}
				} else {
					searchFriendAdapter.add(it)
				}
			}
		}, {
			if (searchFriendAdapter.items.isNotEmpty()) {
				searchFriendAdapter.removeAt(0)
			}
			searchFriendAdapter.setEmptyView(this, R.layout.layout_error_view)
			// Retry reads the field again, so it searches whatever text is there now, not the text
			// that failed.
			searchFriendAdapter.stateView?.findViewById<TextView>(R.id.tv_retry)?.setOnSafeClickListener {
				searchComplete(input)
			}
		})
	}

	override fun needFinishButton(): Boolean {
		return false
	}

	override fun initListener() {
		super.initListener()
		viewBind.clearButton.setOnClickListener {
			viewBind.inputSearch.text.clear()
		}
		initEditTextListener(viewBind.inputSearch)
		searchFriendAdapter.addOnItemChildClickListener(
			R.id.iv_add_friend,
			BaseQuickAdapter.OnItemChildClickListener<SearchFriendBean> { _, _, position ->
				if (searchFriendAdapter.getItem(position)?.let {
						friendSearchHandler?.showToast(it)
					} == true) {
					return@OnItemChildClickListener
				}
				// friendId may be null when the item has no userInfo; the map is passed on
				// unchanged.
				friendSearchHandler?.handlerAddFriend(
					mutableMapOf<String, Any?>().apply {
						set("groupId", groupId)
						set("friendId", searchFriendAdapter.getItem(position)?.userInfo?.userId)
					}, viewModel,
					{
						// On success, the local item is updated (friendStatus 1 for friend
						// searches, inGroup true otherwise) and only that row is redrawn, with no
						// new search.
						if (it) {
							if (from == FROM_FRIEND) {
								searchFriendAdapter.getItem(position)?.friendStatus = 1
							} else {
								searchFriendAdapter.getItem(position)?.inGroup = true
							}
							searchFriendAdapter.notifyItemChanged(position)
						}
					},
					{

					})
			})
	}

	override fun initView(savedInstanceState: Bundle?) {
		super.initView(savedInstanceState)
		// Any value other than FROM_FRIEND, including unknown ones, selects the group channel.
		from = intent.getIntExtra(FROM, FROM_FRIEND)
		groupId = intent.getLongExtra(GROUP_ID, 0L)
		val channel = if (from == FROM_FRIEND) {
			FriendSearchChannel()
		} else {
			GroupSearchChannel()
		}
		friendSearchHandler = channel
		setTitleText(channel.title)
		viewBind.resultList.layoutManager = LinearLayoutManager(this)
		viewBind.resultList.adapter = searchFriendAdapter
		viewBind.inputSearch.hint = friendSearchHandler?.searchHint
	}

	override fun onResume() {
		super.onResume()
		// Runs 500 ms after every resume, so focus and keyboard come back each time the user
		// returns to this screen.
		viewBind.inputSearch.postDelayed({
			viewBind.inputSearch.requestFocus()
			viewBind.inputSearch.showKeyboard()
		}, 500)
	}
}
