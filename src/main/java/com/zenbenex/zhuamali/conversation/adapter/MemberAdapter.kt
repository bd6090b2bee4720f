/*
 * Binds the member grid cells for the group given by targetId, where each Friend's type decides
 * whether the cell is a real member or an add or delete action. A member cell shows a name,
 * colored for the owner, and an avatar loaded through Coil. Action cells hide the name and show a
 * fixed icon.
 */
package com.zenbenex.zhuamali.conversation.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.bean.isOwner

class MemberAdapter(private val targetId: String) : BaseQuickAdapter<Friend, QuickViewHolder>() {

    /**
     * These are codes compared against Friend.type, not RecyclerView view types, since one layout
     * serves every cell.
     */
    companion object {
        const val TYPE_MEMBER = 0
        const val TYPE_ADD = 1
        const val TYPE_DELETE = 2
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Friend?) {
        item?.let {
            //用户名
            holder.setText(R.id.tv_name, it.showName)
            // The owner of targetId gets color_ff7e21 and everyone else gets white.
            holder.setTextColor(
                R.id.tv_name,
                getColorRes(if (it.isOwner(targetId)) R.color.color_ff7e21 else R.color.white)
            )
            //头像
            val avatarView = holder.getView<ImageView>(R.id.iv_avatar)
            val isAdd = it.type == TYPE_ADD
            holder.setGone(R.id.tv_name, isAdd || it.type == TYPE_DELETE)
            when (it.type) {
                TYPE_MEMBER -> {
                    // showAvatar is passed as the request data, and Coil's app-wide loader sets
                    // the result on avatarView.
                    val urlOrId = it.showAvatar
                    val request = with(ImageRequest.Builder(avatarView.context)) {
                        data(urlOrId)
                        target(avatarView)
                        build()
                    }
                    val imageLoader = Coil.imageLoader(avatarView.context)
                    imageLoader.enqueue(request)
                }

                TYPE_ADD -> {
                    // Any Coil request still bound to the recycled view is cancelled first, so a
                    // late avatar load cannot cover the add icon.
                    CoilUtils.dispose(avatarView)
                    avatarView.setImageDrawable(null)
                    avatarView.setImageResource(R.drawable.icon_group_member_add)
                }

                TYPE_DELETE -> {
                    CoilUtils.dispose(avatarView)
                    avatarView.setImageDrawable(null)
                    avatarView.setImageResource(R.drawable.icon_group_member_delete)
                }

                else -> {
                    // An unknown type shows an empty avatar.
                    avatarView.setImageDrawable(null)
                }
            }

        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(parent.inflate(R.layout.item_group_detail_members))
    }

}
