/*
 * Shows one group's members in a grid and handles inviting friends, adding a member as a friend,
 * renaming the group from the title, and leaving the group. initView reads the group id from the
 * intent and wires up the views; initData relies on that id already being set when it asks
 * GroupDetailViewModel for the group detail. The detail is turned into UIMemberData items for
 * GroupMembersAdapter, and GroupCache changes keep the title current. Leaving the group posts
 * QuiteGroupEvent and closes the screen.
 */
package com.zenbenex.zhuamali.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityGroupDetailBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.group.adapter.GroupMembersAdapter
import com.zenbenex.zhuamali.group.UIMemberData
import com.zenbenex.zhuamali.group.viewmodel.GroupDetailViewModel
import com.zenbenex.zhuamali.main.InviteFriendActivity
import com.zenbenex.zhuamali.main.bean.User
import com.zenbenex.zhuamali.main.event.QuiteGroupEvent
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.SpacingDecoration
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class GroupDetailActivity : BaseToolBarActivity<ActivityGroupDetailBinding>() {

    companion object {
        /**
         * groupName may be null, in which case the title comes from GroupCache once it is filled.
         */
        fun start(context: Context, groupId: Long, groupName: String? = null) {
            val intent = Intent(context, GroupDetailActivity::class.java)
            intent.putExtra("groupId", groupId)
            intent.putExtra("groupName", groupName)
            context.startActivity(intent)
        }
    }

    internal val viewModel: GroupDetailViewModel by viewModels()

    private val adapter: GroupMembersAdapter by lazy { GroupMembersAdapter() }

    /**
     * Stays 0 until initView reads the extra, and is also 0 when the caller passed no id.
     */
    private var groupId: Long = 0L

    /**
     * Tries the cached group first, then the name passed at launch, and ends with an empty string
     * so callers never get null.
     */
    private fun getGroupName(): String {
        return GroupCache.get(groupId)?.groupName ?: intent.getStringExtra("groupName") ?: ""
    }

    private fun initGroupChangeListener() {
        lifecycleScope.launch {
            // Collected in lifecycleScope, so the flow stops when the activity is destroyed;
            // events for other groups are filtered out.
            GroupCache.obGroupInfoChange().collect { groupInfo ->
                if (groupInfo.groupId == groupId) {
                    // setTitle ignores its argument and rereads getGroupName, so the new title
                    // shows only if GroupCache already holds the renamed group.
                    setTitle(groupInfo.groupName)
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A null users list gives an empty grid rather than a failure.
        viewModel.requestGroupDetail(groupId) { groupInfo ->
            val list = (groupInfo.users ?: emptyList()).map { user ->
                UIMemberData(user)
            }.toMutableList()
            // The type 1 tile opens the invite flow. For example, with a limit of 5, a group of 4
            // members shows 4 tiles plus the invite tile, while a full group of 5 shows none.
            if (list.size < GlobalConfig.maxGroupMemberCount) {
                list.add(UIMemberData(type = 1))
            }
            adapter.submitList(list)
        }

        initGroupChangeListener()
    }

    private fun renameGroup() {
        GroupRenameActivity.start(this, groupId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitle(intent.getStringExtra("groupName"))
        groupId = intent.getLongExtra("groupId", 0)
        viewBind.rvGroupDetail.addItemDecoration(
            SpacingDecoration(hSpacing = getDp(9).toInt(), vSpacing = getDp(20).toInt(), true)
        )
        viewBind.rvGroupDetail.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item == null) return@setOnItemClickListener
            if (item.type == 1) {//邀请好友
                // Current members other than the signed-in user are passed on so the invite screen
                // knows who is already in. The list is null when the group is not cached, and a
                // member with no userId becomes an empty string.
                val invitedIds =
                    GroupCache.get(groupId)?.users?.filter { it.userId != UserInfoManager.userId }
                        ?.mapTo(ArrayList()) { user -> user.userId ?: "" }
                InviteFriendActivity.launch(
                    getString(R.string.invite_new_friends_title),
                    getGroupName(), groupId,
                    invitedIds?.toTypedArray()
                )
            } else {
                // 非邀请好友
                if (item.type != 2) {
                    // Tapping your own tile only shows a toast and never opens the add-friend
                    // dialog.
                    if (item.user?.userId == UserInfoManager.userId) {
                        showToast(getString(R.string.cant_add_self_as_friend))
                        return@setOnItemClickListener
                    }
                    showAddFriendDialog(item.user)
                }
            }
        }
        viewBind.btnLevelGroup.setOnSafeClickListener {
            CommonDialog.Builder(this)
                .setTitle(getString(R.string.leave_group_dialog_title, getGroupName()))
                .setContent(getString(R.string.leave_group_dialog_content))
                .setPositiveButton(getString(R.string.never_mind)) {
                    it.dismiss()
                }
                .setPositiveTextColor(getColor(R.color.color_FFFFFF_80))
                .setPositiveButtonBackground(R.drawable.bg_leave_group_cancel)
                .setBackgroundColor(getColor(R.color.color_2D2D2D))
                .setNegativeButton(getString(R.string.quit)) {
                    it.dismiss()
                    showLoading()
                    // The button stays disabled while the leave request is pending, which blocks
                    // duplicate requests. Both the success and failure callbacks enable it again.
                    viewBind.btnLevelGroup.isEnabled = false
                    viewModel.levelGroup(groupId, {
                        dismissLoading()
                        viewBind.btnLevelGroup.isEnabled = true
                        // Other screens learn about the exit through this event before this one
                        // finishes.
                        EventBus.getDefault().post(QuiteGroupEvent(groupId))
                        finish()
                    }, {
                        viewBind.btnLevelGroup.isEnabled = true
                        dismissLoading()
                    })
                }
                .setNegativeTextColor(getColor(R.color.color_FF4949_80))
                .build().show()
        }
    }

    override fun needFinishButton(): Boolean = false

    private fun setTitle(title: String?) {
        tvTitle?.text = getGroupName()
        val drawable = ContextCompat.getDrawable(this, R.drawable.icon_group_rename_title)
        drawable?.apply {
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set to its intrinsic size first.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            tvTitle?.setCompoundDrawables(null, null, drawable, null)
            tvTitle?.compoundDrawablePadding = getDp(5)
        }
        // Called again on every title update, so the click handler is attached each time.
        tvTitle?.setOnSafeClickListener {
            renameGroup()
        }
    }

    private fun showAddFriendDialog(user: User?) {
        if (user == null) return
        CommonDialog.Builder(this)
            .setLayoutRes(R.layout.dialog_add_friends_layout)
            .onBindView { dialog, view ->
                val image = if (user.customAvatar.isNotNullOrEmpty()) {
                    user.customAvatar
                } else user.avatar
                view.findViewById<ImageView>(R.id.iv_avatar).load(image)
                view.findViewById<View>(R.id.btn_close).setOnSafeClickListener {
                    dialog.dismiss()
                }
            }
            .setCanceledOnTouchOutside(true)
            .setTitle(user.nickname ?: "")
            .setContent("")
            .setPositiveButton(if (!user.isFriend) getString(R.string.dialog_add_friends) else "") {
                // When userId is null the handler returns without sending a request or dismissing
                // the dialog. Otherwise the dialog closes after the reply whether or not it
                // succeeded, and only a success shows a toast.
                viewModel.applyFriend(user.userId ?: return@setPositiveButton, groupId = groupId) { success ->
                    if (success) {
                        showToast(getString(R.string.apply_success))
                    }
                    it.dismiss()
                }
            }
            .setNegativeButton(if (user.isFriend) getString(R.string.already_friend) else "") {
                it.dismiss()
            }
            .setBackgroundColor(getColor(R.color.transparent))
            .build()
            .show()
    }

}
