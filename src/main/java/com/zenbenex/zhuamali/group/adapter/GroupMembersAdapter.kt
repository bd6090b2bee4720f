/*
 * Binds one cell per UIMemberData, inflating item_group_detail_members for every cell. Type 0
 * shows the member's nickname and an avatar loaded by Coil. Types 1 and 2 hide the name and show a
 * fixed add or delete icon, first cancelling any avatar load on that reused view.
 */
package com.zenbenex.zhuamali.group.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.group.UIMemberData

/**
 * 群成员列表，UIMemberData.type：0 成员、1 邀请、2 移除
 */
class GroupMembersAdapter : BaseQuickAdapter<UIMemberData, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: UIMemberData?) {
        item ?: return
        val avatarView = holder.getView<ImageView>(R.id.iv_avatar)
        holder.setText(R.id.tv_name, item.user?.nickname.orEmpty())
        // The name is shown only for real members (type 0); the add and delete cells show an icon
        // alone.
        holder.setGone(R.id.tv_name, item.type != 0)
        when (item.type) {
            0 -> {
                // 优先显示自定义头像
                val avatar = if (item.user?.customAvatar.isNotNullOrEmpty()) item.user?.customAvatar else item.user?.avatar
                Coil.imageLoader(avatarView.context).enqueue(
                    ImageRequest.Builder(avatarView.context).data(avatar).target(avatarView).build()
                )
            }

            1 -> {
                // 取消未完成的头像加载，避免覆盖图标
                CoilUtils.dispose(avatarView)
                avatarView.setImageResource(R.drawable.icon_group_member_add)
            }

            2 -> {
                // Like type 1, the pending load is disposed before the icon is set, so a member
                // avatar requested earlier for this recycled cell cannot replace the delete icon.
                CoilUtils.dispose(avatarView)
                avatarView.setImageResource(R.drawable.icon_group_member_delete)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(parent.inflate(R.layout.item_group_detail_members))
    }
}
