/*
 * Lets the user pick friends from the relation manager's list and then opens a private chat or
 * creates a group with them. Selection lives in two places, the selectedFriends list and the
 * selectFriendCount LiveData, and updateSelectFriend must run after every change so the confirm
 * button reflects it. The search screen receives the full list and the current selection, and
 * returns both; these replace the local state, and an IS_CREATE flag in the result starts creation
 * at once. When a target id is passed in, that friend is shown as already added and its id is put
 * first in the group member list. A share view requests a user share link and hands the result to
 * ShareUtils.
 */
package com.zenbenex.zhuamali.friend.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.conversation.viewModel.ConversationDetailViewModel
import com.zenbenex.zhuamali.databinding.ActivitySelectFriendBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.adapter.SelectFriendAdapter
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.qrcode.bean.ShareLinkScene
import com.zenbenex.zhuamali.qrcode.viewmodel.ShareViewModel
import com.zenbenex.zhuamali.utils.NetworkChangeHelper
import com.zenbenex.zhuamali.utils.ShareUtils
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.ShareLifecycleObserver
import io.rong.imlib.model.Conversation

class SelectFriendActivity : BaseToolBarActivity<ActivitySelectFriendBinding>() {
    /**
     * Registered in initView and used only by the search box click, so it stays null until
     * initView has run.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null
    private val viewModel: ConversationDetailViewModel by viewModels()
    private val shareViewModel: ShareViewModel by viewModels()

    //选择的好友数量
    private var selectFriendCount = MutableLiveData(0)

    //好友列表
    private val adapter by lazy { SelectFriendAdapter() }
    /**
     * Evaluated when the activity object is built, keeping friends whose isDestroyed is false; a
     * null isDestroyed is dropped too, because null == false is false.
     */
    private var friendList = friendRelationManager.getFriends(emptyList()).filter { it.isDestroyed == false }
    private var selectedFriends = arrayListOf<Friend>()
    /**
     * Filled from the "target_id_key" extra in initView; an empty string means no extra member is
     * added.
     */
    private var targetId: String = ""

    override fun needFinishButton(): Boolean = false

    override fun initData(savedInstanceState: Bundle?) {
        // Ids are compared as strings. The matching friend gets isAdd, so the click listener
        // ignores it. This reads targetId, so it only has an effect if initView has already run.
        if (targetId.isNotEmpty()) friendList.firstOrNull { it.userId.toString() == targetId }?.isAdd = true
        if (friendList.isNotEmpty()) {
            // Only the first row is given type 1 before the list is submitted.
            friendList[0].type = 1
            adapter.submitList(friendList)
            viewBind.tvNext.makeVisible()
        } else {
            viewBind.tvNext.makeGone()
            adapter.setEmptyView(this, R.layout.layout_select_friend_empty_view)
        }
    }

    override fun initListener() {
        // Example: a count of 0 shows the plain confirm text, unselected; a count of 3 shows
        // confirm_select formatted with 3, selected.
        selectFriendCount.observe(this) {
            if (it <= 0) {
                viewBind.tvNext.text = getString(R.string.confirm)
                viewBind.tvNext.isSelected = false
            } else {
                viewBind.tvNext.text = getString(R.string.confirm_select, it)
                viewBind.tvNext.isSelected = true
            }
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            if (item.isAdd) return@setOnItemClickListener
            if (item.isDestroyed == true) {
                return@setOnItemClickListener
            }
            if (!item.isSelected) {
                // The 30 cap is checked only when adding. Deselecting is always allowed, so with
                // 30 chosen the user can still untick one and then pick another.
                if (selectedFriends.size >= 30) {
                    ToastUtils.show(getString(R.string.most_invited_30))
                    return@setOnItemClickListener
                }
            }
            // The item is changed in place, and selectedFriends holds that same object, so remove
            // finds it again by equality.
            item.isSelected = !item.isSelected
            if (item.isSelected) {
                selectedFriends.add(item)
            } else {
                selectedFriends.remove(item)
            }
            updateSelectFriend()
            // The row must be redrawn explicitly because the list instance did not change, only a
            // field of one item.
            adapter.notifyItemChanged(position)
        }

        viewBind.tvNext.setOnSafeClickListener {
            if (selectFriendCount.value.orDefault() > 0) createClick()
        }
        //跳到搜索页
        viewBind.searchBox.setOnSafeClickListener {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, viewBind.searchBox, "shared_element")
            launcher?.launch(Intent(this@SelectFriendActivity, SearchSelectFriendActivity::class.java).apply {
                val bundle = Bundle()
                // Copied into an ArrayList because putSerializable needs a Serializable value,
                // which the filtered List type does not declare; selectedFriends is already an
                // ArrayList.
                bundle.putSerializable(UPDATED_LIST, ArrayList(friendList))
                bundle.putSerializable(SELECTED_LIST, selectedFriends)
                bundle.putString(requestCodeKey, REQUE_STSELECT_LIST)
                putExtras(bundle)
            }, options)
        }
        lifecycle.addObserver(ShareLifecycleObserver(viewBind.shareView))
        viewBind.shareView.setOnShareClick {
            shareViewModel.getShareLink(it, ShareLinkScene.USER.value, null)
        }
        // Each emission pairs the share type (first) with the link data (second); the current
        // user's avatar is used as the cover.
        collectMutableFlow(shareViewModel.link) {
            ShareUtils.instance.share(
                null,
                link = it.second.shortUrl,
                titile = it.second.title,
                description = it.second.detail,
                type = it.first,
                false,
                coverUrl = UserInfoManager.getUserInfo()?.showAvatar
            )
        }
    }

    fun createClick() {
        // This count equals selectedFriends.size only because every change goes through
        // updateSelectFriend. Example: one friend and no target opens a private chat; one friend
        // with a target creates a two-member group.
        val selectCount = selectFriendCount.value.orDefault()
        val list = ArrayList(selectedFriends)

        // 逻辑分支 1：单聊
        if (selectCount == 1 && targetId.isEmpty()) {
            list.firstOrNull()?.let { friend ->
                finish()
                // The title prefers the note name, then the nickname, then an empty string.
                val title = friend.noteName ?: friend.nickname ?: ""
                conversationLauncher.launch(friend.userId.toString(), title, Conversation.ConversationType.PRIVATE)
            }
            return // 直接返回，不执行后续逻辑
        }

        // 逻辑分支 2：判断是否需要补充 targetId 并执行创建群组
        if (targetId.isNotEmpty()) {
            // list is a copy of selectedFriends, so targetId is added as the first member id for
            // this request only. A non-numeric id falls back to orDefault().
            list.add(
                0,
                Friend(
                    userId = targetId.toLongOrNull().orDefault(),
                )
            )
        }

        // 创建群组
        createGroup(list)
    }

    override fun initView(savedInstanceState: Bundle?) {
        targetId = intent.getStringExtra("target_id_key") ?: ""
        setTitleText(getString(R.string.select_person))
        viewBind.friendList.itemAnimator = null
        viewBind.friendList.layoutManager = LinearLayoutManager(this)
        viewBind.friendList.adapter = adapter
        // Only results whose requestCodeKey equals REQUE_STSELECT_LIST are handled; any other
        // result, or a missing data intent, is ignored.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val value = it.data?.getStringExtra(requestCodeKey)
            when (value) {
                REQUE_STSELECT_LIST -> {
                    val updatedList = it.data?.getSerializableExtra(UPDATED_LIST) as? List<Friend>
                    val selectedList = it.data?.getSerializableExtra(SELECTED_LIST) as? List<Friend>

                    // The returned selection replaces the local one outright; a missing selected
                    // list leaves it empty.
                    selectedFriends.clear()
                    selectedList?.let { selectedFriends.addAll(it) }

                    updatedList?.let {
                        // The returned list replaces friendList, so the item objects now match
                        // those in selectedFriends; the count is refreshed here before
                        // resubmitting.
                        friendList = updatedList
                        updateSelectFriend()
                        adapter.submitList(friendList)
                    }
                    if (it.data?.getBooleanExtra(IS_CREATE, false) == true) {
                        // Even with IS_CREATE set, nothing is created while the count is zero.
                        if (selectFriendCount.value.orDefault() <= 0) {
                            return@registerForActivityResult
                        }
                        createClick()
                    }
                }
            }
        }
    }

    /**
     * Only user ids are sent. On success the group conversation opens with its name or an empty
     * string, and this screen closes; on failure the user gets a network dialog when offline and a
     * generic toast otherwise.
     */
    private fun createGroup(friendList: List<Friend>) {
        viewModel.createGroup(
            userIds = friendList.map {
                it.userId
            },
            onSuccess = {
                conversationLauncher.launch(it.conversationId, it.name.orEmpty(), Conversation.ConversationType.GROUP)
                finish()
            },
            onFailed = {
                if (!NetworkChangeHelper.isOnline(this@SelectFriendActivity)) {
                    showNetErrorDialog()
                } else showToast(getStrRes(R.string.unknown_error))
            })
    }


    /** 显示网络异常弹窗 */
    private fun showNetErrorDialog() {
        // Dialog with a single confirm button, which just dismisses it.
        CommonDialog.Builder(this)
            .setRadius(getDp(16))
            .setPadding(getDp(24), 0, getDp(24), 0)
            .setTitle(getString(R.string.failed_create_group_chat))
            .setContent(getString(R.string.unable_connect_network))
            .setPositiveButton(getString(R.string.confirm)) {
                it.dismiss()
            }
            .setPositiveTextColor(getColor(R.color.color_FFFFFF_80))
            .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .setBackgroundColor(getColor(R.color.color_2D2D2D))
            .build()
            .show()
    }

    /**
     * The one place where the count LiveData is synced with selectedFriends; the button observer
     * reacts to it.
     */
    private fun updateSelectFriend() {
        selectFriendCount.value = selectedFriends.size
    }

    companion object {
        const val REQUE_STSELECT_LIST = "requestSelectList"
        const val UPDATED_LIST = "updated_list"
        const val SELECTED_LIST = "selected_list"
        const val IS_CREATE = "is_create"
        /**
         * targetId defaults to empty, which makes a single selection open a private chat rather
         * than a group.
         */
        fun start(context: Activity, targetId: String = "") {
            context.startActivity(Intent(context, SelectFriendActivity::class.java).apply {
                putExtra("target_id_key", targetId)
            })
        }
    }
}
