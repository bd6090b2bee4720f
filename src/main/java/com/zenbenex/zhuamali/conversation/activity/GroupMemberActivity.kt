/*
 * Lists a group's members in a spaced grid and reacts to taps on them. initView reads groupId from
 * the Intent and attaches the adapter, and initListener routes item clicks to onMemberItemClick.
 * That method branches on the item type. Type 1 opens the invite screen and leaves out current
 * members, type 2 does nothing, and any other type shows a toast only when the tapped member is
 * the logged-in user.
 */
package com.zenbenex.zhuamali.conversation.activity

import android.os.Bundle
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityGroupMembersBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.group.GroupCache
import com.zenbenex.zhuamali.group.adapter.GroupMembersAdapter
import com.zenbenex.zhuamali.group.UIMemberData
import com.zenbenex.zhuamali.main.InviteFriendActivity
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.widget.SpacingDecoration

class GroupMemberActivity : BaseToolBarActivity<ActivityGroupMembersBinding>() {


    private val adapter by lazy { GroupMembersAdapter() }
    private var groupId: Long = 0L

    private fun getGroupName(): String {
        // Prefers the cached group's name, then the Intent's groupName, then an empty string.
        return GroupCache.get(groupId)?.groupName ?: intent.getStringExtra("groupName") ?: ""
    }

    private fun onMemberItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ): Unit {
        // Returns early when the position holds no item.
        val item: UIMemberData = adapter.getItem(position) as UIMemberData? ?: return

        when (item.type) {
            1 -> {
                val group = GroupCache.get(groupId)
                // Collects every member except the current user, so they are left out of the
                // invite list, and a null userId becomes an empty string. When the group is not
                // cached, excludeIds is null.
                val excludeIds =
                    group?.users?.filter { user ->
                        user.userId != UserInfoManager.getUserId()
                    }?.map { it.userId ?: "" }?.toTypedArray()

                InviteFriendActivity.launch(
                    getString(R.string.invite_new_friends_title),
                    getGroupName(),
                    groupId,
                    excludeIds
                )
            }

            2 -> {
            }

            else -> {
                // 判断是否为当前登录用户
                if (item.user?.userId == UserInfoManager.getUserId()) {
                    showToast(getString(R.string.cant_add_self_as_friend))
                }
            }
        }

    }

    override fun initListener() {
        adapter.setOnItemClickListener(::onMemberItemClick)
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Defaults to 0 when the Intent carries no groupId, so GroupCache lookups then use 0.
        groupId = intent.getLongExtra("groupId", 0)
        viewBind.rvGroupMember.addItemDecoration(
            SpacingDecoration(
                9.getDp(),
                20.getDp(),
                true
            )
        )
        viewBind.rvGroupMember.adapter = adapter
    }

    override fun needFinishButton(): Boolean {
        return false
    }

}
