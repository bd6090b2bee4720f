/*
 * Lets the user search a friend list passed in through the intent, toggle friends into a
 * selection, and hand the updated list and the selection back to the caller as the activity
 * result. initData reads the lists. The TextWatcher filters friendList into the adapter as the
 * text changes. Item clicks flip isSelected on both the clicked item and the matching friendList
 * entry, keeping selectedFriends and the selectFriendCount LiveData in step. Every exit path
 * (cancel, back, confirm, or a tap on the dimmed list) calls beforeFinish before finish, and the
 * isHide flag separates the dimmed full-list state from an active search.
 */
package com.zenbenex.zhuamali.friend.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivitySearchSelectFriendBinding
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.friend.adapter.SearchSelectFriendAdapter
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar

class SearchSelectFriendActivity : BaseViewBindActivity<ActivitySearchSelectFriendBinding>() {

    /**
     * True while the list shows all of friendList at half alpha with no search text; in that
     * state, taps and touch-ups on the list close the screen instead of selecting a friend.
     */
    private var isHide = false

    /**
     * Source for filtering; each entry's isSelected is mirrored from clicks, and the whole list is
     * returned as "updated_list".
     */
    private var friendList = arrayListOf<Friend>()

    /**
     * Drives the confirm button's text and selected state through the observer in initListener; it
     * is changed only by updateSelectFriend.
     */
    private var selectFriendCount = MutableLiveData(0)

    private var selectedFriends = arrayListOf<Friend>()

    private val searchFriendAdapter by lazy {
        SearchSelectFriendAdapter()
    }

    /**
     * Only RESULT_OK is ever set; isCreate is true only from the confirm button and false from
     * cancel, back or dismiss, so the caller tells them apart by "is_create".
     */
    private fun beforeFinish(isCreate:Boolean = false) {
        val intent = Intent().apply {
            putExtra(requestCodeKey, "requestSelectList")
            putExtra("updated_list", friendList) // 传递更新后的 List
            putExtra("selected_list",selectedFriends)//传递已选择的好友列表
            putExtra("is_create",isCreate) //传递是否创建房间
        }
        setResult(RESULT_OK, intent) // 设置结果并统一处理
    }

    /**
     * 过滤方法
     * 功能：根据输入的字符串过滤朋友列表，备注（仅限未注销的好友）、昵称或dramaId包含该字符串即匹配。
     * 参数：
     *   - beans：待过滤的朋友列表
     *   - input：过滤条件字符串
     * 返回值：
     *   - List<Friend>：符合过滤条件的朋友列表
     */
    private fun filterBeans(beans: List<Friend>, input: String): List<Friend> {
        // Each friend is added at most once because the checks form an if/else chain. Matching is
        // a case-sensitive substring test. Example: input "12" matches a friend whose dramaId is
        // 3120 even when neither the note name nor the nickname matches. The note name is skipped
        // when isDestroyed is true or null.
        val result = arrayListOf<Friend>()
        for (userBean in beans) {
            val noteName = userBean.noteName
            if (userBean.isDestroyed == false && noteName != null && noteName.contains(input)) {
                result.add(userBean)
            } else {
                val nick = userBean.nickname
                if (nick != null && nick.contains(input)) {
                    result.add(userBean)
                } else if (userBean.dramaId.toString()
                        .contains(input)
                ) {
                    result.add(userBean)
                }
            }
        }
        return result
    }

    /**
     * Returns to the dimmed full-list state by clearing the highlight string and resubmitting all
     * of friendList.
     */
    private fun hideRecyclerView(){
        isHide = true
        viewBind.resultList.alpha = 0.5f
        searchFriendAdapter.setMatchString("")
        searchFriendAdapter.isHide(isHide)
        searchFriendAdapter.submitList(friendList)
    }

    /**
     * 初始化 EditText 的文本监听器
     * 功能：
     * 1. 监听输入框文本变化，根据输入内容过滤并更新好友列表显示。
     * 2. 控制清空按钮的显示/隐藏及列表显示状态（高亮或半透明）。
     * 参数：
     *   - editText：需要添加监听器的输入框
     */
    private fun initEditTextListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            // 在文本改变后调用，处理输入框内容变化后的逻辑
            override fun afterTextChanged(s: Editable?) {
                // 将输入文本转换为字符串
                val str = s.toString()
                // 判断输入文本是否非空
                if (str.isNotNullOrEmpty()) {
                    // 获取当前朋友列表
                    val friendList = friendList
                    // 提升列表透明度（突出显示搜索内容）
                    viewBind.resultList.alpha = 1f
                    // 设置列表显示状态为非隐藏
                    isHide = false
                    // 根据搜索文本过滤朋友列表
                    val filterBeans = filterBeans(friendList, str)
                    // 判断过滤结果是否为空
                    if (filterBeans.isEmpty()) {
                        // 如果过滤结果为空，创建空白友条目列表
                        val temp = arrayListOf<Friend>()
                        // 向空白友条目列表添加一个空结果占位条目
                        temp.add(Friend(type = SearchSelectFriendAdapter.ITEM_NO_FIND))
                        // 将空白友条目列表提交给搜索适配器
                        searchFriendAdapter.submitList(temp)
                    } else {
                        // 向搜索适配器设置关键词，用于高亮显示匹配结果
                        searchFriendAdapter.setMatchString(str)
                        // 将过滤后的好友列表提交给搜索适配器
                        searchFriendAdapter.submitList(filterBeans)
                    }
                    // 告知搜索适配器当前隐藏状态
                    searchFriendAdapter.isHide(isHide)
                } else {
                    // Empty text, including after the clear button, switches back to the dimmed
                    // full list.
                    hideRecyclerView()
                }
            }

            // 在文本改变前调用，处理输入框内容变化前的逻辑
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 无需处理
            }

            // 在文本改变时调用，处理输入框内容变化时的逻辑
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 判断输入文本是否为空
                if (s != null) {
                    // The clear button is shown only while the field holds characters.
                    if (s.isEmpty()) {
                        // 隐藏清空按钮
                        viewBind.clearButton.visibility = View.GONE
                    } else {
                        // 显示清空按钮
                        viewBind.clearButton.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun updateSelectFriend() {
        selectFriendCount.value = selectedFriends.size
    }

    override fun initData(savedInstanceState: Bundle?) {
       // Cast with no null check, so "updated_list" must be supplied as an ArrayList<Friend>;
       // "selected_list" is optional.
       friendList = intent.getSerializableExtra("updated_list") as ArrayList<Friend>
        val selectList = intent.getSerializableExtra("selected_list") as? ArrayList<Friend>
        // An empty list passed in is replaced with friends from friendRelationManager, keeping
        // only those whose isDestroyed is false, as SelectFriendActivity does.
        if (friendList.isEmpty()){
            friendList = ArrayList(friendRelationManager.getFriends(emptyList()).filter { it.isDestroyed == false })
        }
        if (selectList != null){
            selectedFriends.addAll(selectList)
        }
        // Starts in the dimmed state so the full list shows before any typing; updateSelectFriend
        // then pushes the initial count to the confirm button.
        hideRecyclerView()
        updateSelectFriend()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        super.initListener()
        viewBind.cancelText.setOnSafeClickListener{
            beforeFinish()
            finish()
        }

        viewBind.clearButton.setOnClickListener {
            viewBind.inputSearch.text.clear()
            hideRecyclerView()
        }

        initEditTextListener(viewBind.inputSearch)

         searchFriendAdapter.setOnItemClickListener { adapter, _, position ->
             if (isHide){
                 beforeFinish()
                 finish()
                 return@setOnItemClickListener
             }
            val friend = adapter.getItem(position)
            // The adapter item is matched in friendList by userId, so the selection is written
            // back even while the adapter holds filtered results.
            val compareIndex = friendList.indexOfFirst { it.userId == friend!!.userId }

             // Caps the selection at 30: selecting is refused at 30, but deselecting still works.
             // Example: with 30 chosen, tapping an unselected friend only shows a toast, while
             // tapping a selected one removes it.
             if (friend != null && !friend.isSelected && selectedFriends.size >= 30) {
                 ToastUtils.show(getString(R.string.most_invited_30))
                 return@setOnItemClickListener
             }
             friend!!.isSelected = !friend.isSelected
            // 如果找到对应的用户，更新列表中的状态

            if (compareIndex != -1) {
                // The list, the count, the row refresh and the keyboard hide happen only when the
                // userId was found, while the flip of isSelected above always happens.
                friendList[compareIndex].isSelected = friend.isSelected
                if (friend.isSelected) selectedFriends.add(friend)
                else selectedFriends.remove(friend)
                updateSelectFriend()
                adapter.notifyItemChanged(position)
                hideKeyboard()
            }
        }

        // A positive count is formatted into confirm_select; zero or less restores the plain
        // confirm text and the unselected look.
        selectFriendCount.observe(this){
            if (it <= 0) {
                // 没有选中任何人，置灰按钮 & 设置默认文本
                viewBind.tvNext.text = getString(R.string.confirm)
                viewBind.tvNext.isSelected = false
            } else {
                // 有选中，正常显示
                viewBind.tvNext.text = getString(R.string.confirm_select,it)
                viewBind.tvNext.isSelected = true
            }
        }

        viewBind.tvNext.setOnSafeClickListener {
            // Confirm does nothing with no selection, so "is_create" comes back true only when at
            // least one friend is chosen.
            if (selectFriendCount.value.orDefault() <= 0){
                return@setOnSafeClickListener
            }
            beforeFinish(true)
            finish()
        }

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                beforeFinish()
                finish()
            }
        })

        viewBind.resultList.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isHide) {
                        beforeFinish()
                        finish()
                    } else
                        hideKeyboard()
                }
            }
            // Returning isHide consumes touches in the dimmed state, so the list neither scrolls
            // nor gets item clicks then, and lifting the finger closes the screen. During a
            // search, lifting only hides the keyboard and the event passes on.
            return@setOnTouchListener isHide
        }

        // Runs on every layout pass to estimate the keyboard height from the visible frame, and
        // hides the confirm button while the keyboard is up.
        viewBind.resultList.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)

            val screenHeight = metrics.heightPixels - ImmersionBar.getStatusBarHeight(this)
            viewBind.root.getWindowVisibleDisplayFrame(rect)

            // 计算键盘高度
            val keypadHeight = screenHeight - rect.bottom
            // The keyboard counts as open when the hidden part exceeds 15% of the height without
            // the status bar. Example: a screenHeight of 2000 gives a limit of 300; a frame bottom
            // of 1200 hides 800, so tvNext is gone.
            if (keypadHeight > screenHeight * 0.15) {
                // 键盘弹出，可以执行相应操作
                makeGone(viewBind.tvNext)
            } else {
                // 键盘收起，可以执行相应操作
                makeVisible(viewBind.tvNext)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBind.searchBox.transitionName = "shared_element"

        viewBind.resultList.layoutManager = LinearLayoutManager(this)  //线性布局
        viewBind.resultList.adapter = searchFriendAdapter

        viewBind.inputSearch.hint = getString(R.string.search)
    }

    override fun onResume() {
        super.onResume()
        // Focus and keyboard are requested 500 ms after each resume, posted on the input view.
        viewBind.inputSearch.postDelayed({
            viewBind.inputSearch.requestFocus()
            showKeyboard(viewBind.inputSearch)
        },500)
    }
}
