/*
 * Lets the user pick friends to add to a group, either while creating a new group or when inviting
 * into an existing one. launch packs the title, group name, id, already-added friend ids and mode
 * into the intent. initView copies those ids into selectedFriends, and loadFirstData marks the
 * matching list rows as added. Row clicks toggle selection within a member cap. The next button
 * sends only newly chosen ids through createGroup or inviteFriends. hasInvite, set by the share
 * callback, lets the user continue or leave in create mode even without picking anyone new.
 */
package com.zenbenex.zhuamali.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityInvityFriendBinding
import com.zenbenex.zhuamali.extend.clipOutLine
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.getFriendRelationManager
import com.zenbenex.zhuamali.main.adapter.InviteFriendAdapter
import com.zenbenex.zhuamali.main.event.CreateGroupSuccessEvent
import com.zenbenex.zhuamali.main.viewModel.InviteFriendViewModel
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.setting.viewmodel.MyFriendsViewModel
import com.zenbenex.zhuamali.share.InviteShare
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.CommonDialog
import org.greenrobot.eventbus.EventBus

class InviteFriendActivity : BaseToolBarActivity<ActivityInvityFriendBinding>() {

    companion object {
        private const val FRIEND_LIST_KEY = "FRIEND_LIST_KEY"
        private const val TITLE_KEY = "TITLE_KEY"
        private const val NAME_KEY = "NAME_KEY"
        private const val GROUP_ID_KEY = "GROUP_ID_KEY"
        private const val CREATE_KEY = "CREATE_KEY"

        /**
         * 开启此页面
         *
         * @param title 标题
         * @param friends 好友列表，已添加的好友add字段会传true
         * @param groupId 群id
         * @param isCreate 是否是创建群聊
         */
        fun launch(
            title: String,
            name: String,
            groupId: Long,
            friends: Array<String>? = null,
            isCreate: Boolean = false
        ) {
            // With no top activity the call returns silently and no screen opens.
            val context = AppStateObservable.getTopActivity() ?: return
            context.startActivity(Intent(context, InviteFriendActivity::class.java).apply {
                putExtra(TITLE_KEY, title)
                putExtra(NAME_KEY, name)
                // Ids are deduplicated and the current user's id is removed, so with user 3,
                // ["7","7","3"] becomes ["7"]. A null array stays null, and initView then falls
                // back to an empty array.
                putExtra(
                    FRIEND_LIST_KEY,
                    friends?.distinct()?.filter { it != UserInfoManager.getUserId() }
                        ?.toTypedArray()
                )
                putExtra(GROUP_ID_KEY, groupId)
                putExtra(CREATE_KEY, isCreate)
            })
        }
    }

    /**
     * Holds the share callback's status. The next button and the back press in create mode read it
     * to allow continuing without new selections.
     */
    private var hasInvite = false
    private var friends: Array<String>? = null
    private var groupId = 0L
    private var title = ""
    private var groupName = ""
    private var isCreate = false

    private val share: InviteShare by lazy { InviteShare(lifecycle, true) }
    private val friendModel: MyFriendsViewModel by viewModels()
    private val inviteModel: InviteFriendViewModel by viewModels()
    private val adapter by lazy { InviteFriendAdapter() }
    /**
     * Holds both the pre-added ids from the extra and the newly ticked ids, so its size counts
     * every member except the current user. Comparing it with friends' size tells whether anything
     * new was chosen.
     */
    private val selectedFriends = arrayListOf<String>()

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        friends = intent.getStringArrayExtra(FRIEND_LIST_KEY) ?: emptyArray()
        title = intent.getStringExtra(TITLE_KEY) ?: ""
        groupName = intent.getStringExtra(NAME_KEY) ?: ""
        groupId = intent.getLongExtra(GROUP_ID_KEY, 0L)
        isCreate = intent.getBooleanExtra(CREATE_KEY, false)
        this.selectedFriends.addAll(friends.orEmpty())
        setTitleText(title)
        // The label uses selectedFriends.size + 1 so that the current user is included in the
        // member count.
        refreshBtnNextText()

        viewBind.rvInvite.adapter = adapter
        viewBind.rvInvite.itemAnimator = null

        // The share-invite card is only offered for an existing group.
        if (isCreate) {
            viewBind.iShareSearch.frameInvite.makeGone()
        } else {
            viewBind.iShareSearch.frameInvite.makeVisible()
            viewBind.iShareSearch.btnInvite.setOnSafeClickListener {
                // The group id is passed to the share as a string. Only the resulting status is
                // kept.
                share.inviteShare("$groupId", groupName) { shareStatus ->
                    hasInvite = shareStatus
                }
            }
        }
        viewBind.iShareSearch.clInviteHeaderCard.clipOutLine(15f.dp)

        // Posting defers the resize until frameInvite has been laid out; before that its width
        // would read as 0.
        viewBind.iShareSearch.frameInvite.post {
            adjustInviteImageSize()
        }
        viewBind.iShareSearch.ivInvite.load("file:///android_asset/gif/asset_invite_add_friend.gif")
    }

    private fun adjustInviteImageSize() {
        val ivInvite = viewBind.iShareSearch.ivInvite
        val params = ivInvite.layoutParams as ConstraintLayout.LayoutParams
        params.width = viewBind.iShareSearch.frameInvite.width
        // The image keeps a fixed ratio, so a 400 px wide frame gives a 234 px tall image.
        params.height = (viewBind.iShareSearch.frameInvite.width * 0.585f).toInt()
        ivInvite.layoutParams = params
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadFirstData()
    }

    override fun initListener() {
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as? Friend ?: return@setOnItemClickListener
            if (item.isAdd) {
                // 已经被添加
                return@setOnItemClickListener
            }
            // The cap is maxGroupMemberCount - 1 because the current user takes one seat. With a
            // maximum of 10, at most 9 ids can be selected.
            if (selectedFriends.size < GlobalConfig.maxGroupMemberCount - 1) {
                // 未达到上限
                item.isSelected = !item.isSelected
                updateFriendSelectedStatus(item)
                refreshBtnNextText()
                // Reaching the cap switches the whole adapter into its max state. Otherwise only
                // the clicked row is rebound.
                if (selectedFriends.size == GlobalConfig.maxGroupMemberCount - 1) {
                    this@InviteFriendActivity.adapter.onMemberMaxStatusChange(true)
                } else {
                    adapter.notifyItemChanged(position)
                }
            } else if (item.isSelected) {
                item.isSelected = false
                updateFriendSelectedStatus(item)
                refreshBtnNextText()
                this@InviteFriendActivity.adapter.onMemberMaxStatusChange(false)
            }
        }
        viewBind.btnNext.setOnSafeClickListener {
            // Nothing new was picked and nothing was shared. Create mode asks for confirmation,
            // while invite mode only shows a toast and stays.
            if (friends?.size.orDefault() == selectedFriends.size && !hasInvite) {
                // 未选择任何新的好友
                if (isCreate) {
                    showConfirmDialog()
                } else {
                    showToast(getStrRes(R.string.invite_friend_friend_empty))
                }
                return@setOnSafeClickListener
            }
            showLoading()
            if (isCreate) {
                createGroup(false)
            } else {
                inviteFriends(false)
            }
        }
        // System back presses go through the same logic as the toolbar back button.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackButtonClick()
            }
        })
    }

    private fun createGroup(forceFinish: Boolean) {
        // Only ids absent from the original list are sent. With friends ["5"] and selection
        // ["5","8"], only ["8"] goes out.
        val realInviteIds = selectedFriends.filter { !(friends ?: emptyArray()).contains(it) }
        inviteModel.createGroup(groupId, groupName, realInviteIds) { error ->
            dismissLoading()
            if (error == null) {
                // On success the screen posts the event, closes, and opens the main screen. On
                // failure it stays open for a retry unless forceFinish is set; loading is
                // dismissed either way.
                EventBus.getDefault().post(CreateGroupSuccessEvent(groupId, groupName))
                // 返回主页
                finish()
                startActivity(Intent(this@InviteFriendActivity, NewMainActivity::class.java))
            } else if (forceFinish) {
                finish()
            }
        }
    }

    private fun inviteFriends(forceFinish: Boolean) {
        val realInviteIds =
            selectedFriends.filter { item -> !(friends ?: emptyArray()).contains(item) }
        // On the forced path with nothing new to send, the screen closes without a request.
        if (realInviteIds.isEmpty() && forceFinish) {
            finish()
            return
        }
        inviteModel.inviteFriend(groupId, realInviteIds) { resp, error ->
            dismissLoading()
            if (error == null) {
                val joinIds =
                    resp?.inviteInfo?.filterJoinedMembers?.map { it.toString() } ?: emptyList()
                // Only ids that were both sent in this call and reported back as joined are named
                // in the toast.
                val realJoinIds = realInviteIds.intersect(joinIds.toSet())
                if (realJoinIds.isNotEmpty()) {
                    val memberNames = StringBuilder()
                    val members =
                        adapter.items.filter { friend -> realJoinIds.contains(friend.userId.toString()) }
                    // Nicknames are joined in adapter order with a full-width comma, e.g. "A，B".
                    members.forEachIndexed { index, _ ->
                        memberNames.append(members[index].nickname)
                        if (index < members.size - 1) memberNames.append("，")
                    }
                    ToastUtils.show(getString(R.string.members_joined_the_apartment).format(memberNames.toString()))
                } else {
                    showToast(getString(R.string.invite_friend_invite_success))
                }
                // Any successful response closes the screen, whether or not anyone joined.
                finish()
            } else if (forceFinish) {
                finish()
            }
        }
    }

    private fun loadFirstData() {
        val friends =
            getFriendRelationManager().getFriends(emptyList())
        updateFriendAddState(friends)
        // A fresh ArrayList is submitted so the adapter does not share the returned list.
        adapter.submitList(ArrayList(friends.orEmpty()))
    }

    @SuppressLint("SetTextI18n")
    private fun refreshBtnNextText() {
        viewBind.btnNext.text = getString(
            R.string.invite_friend_confirm_btn,
            selectedFriends.size + 1,
            GlobalConfig.maxGroupMemberCount
        )
    }

    /**
     * The positive button only dismisses the dialog and keeps the user on the screen. The negative
     * button proceeds on the forced path, which closes the screen even if the request fails.
     */
    private fun showConfirmDialog() {
        CommonDialog.Builder(this).apply {
            setContent(getString(R.string.invite_friend_content))
                .setPositiveButton(getString(R.string.invite_friend_positive)) {
                    it.dismiss()
                }.setPositiveTextColor(getColor(R.color.color_FFFFFF_80))
                .setPositiveButtonBackground(R.drawable.bg_leave_group_cancel)
                .setBackgroundColor(getColor(R.color.color_2D2D2D)).setNegativeButton(
                    getString(R.string.invite_friend_negative),
                    onClick = {
                        it.dismiss()
                        showLoading()
                        if (isCreate) {
                            createGroup(true)
                        } else {
                            inviteFriends(true)
                        }
                    }).setNegativeTextColor(getColor(R.color.color_FFFFFF_80))
        }.build().show()
    }

    /**
     * Flags each friend whose id appears in selectedFriends as added. The click handler then
     * ignores those rows, so they can never be deselected.
     */
    private fun updateFriendAddState(friends: List<Friend>?) {
        if (friends.isNullOrEmpty()) {
            return
        }
        for (friend in friends) {
            for (selectedId in this.selectedFriends) {
                if (selectedId == friend.userId.toString()) {
                    friend.isAdd = true
                }
            }
        }
    }

    /**
     * Keeps selectedFriends in step with the row's flag. remove drops a single occurrence of the
     * id.
     */
    private fun updateFriendSelectedStatus(friend: Friend) {
        if (friend.isSelected) {
            selectedFriends.add(friend.userId.toString())
        } else {
            selectedFriends.remove(friend.userId.toString())
        }
    }

    override fun needFinishButton(): Boolean {
        return false
    }

    /**
     * Invite mode simply closes. In create mode after a share, the group is created with no
     * members, and the screen closes whatever the result; the event and the main screen follow
     * only on success. Otherwise the confirmation dialog is shown.
     */
    override fun onBackButtonClick() {
        if (!isCreate) {
            finish()
        } else if (hasInvite) {
            showLoading()
            inviteModel.createGroup(groupId, groupName, listOf()) {
                dismissLoading()
                // 返回主页
                finish()
                if (it == null) {
                    EventBus.getDefault().post(CreateGroupSuccessEvent(groupId, groupName))
                    startActivity(Intent(this@InviteFriendActivity, NewMainActivity::class.java))
                }
            }
        } else {
            showConfirmDialog()
        }
    }

    override fun finish() {
        super.finish()
    }
}
