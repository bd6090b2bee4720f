/*
 * Shows a name and an avatar for each AddFriendsBean, inflating dialog_add_group_item_layout for
 * every row. The avatar is loaded asynchronously by Coil into the row's ImageView, so the picture
 * arrives after binding returns.
 */
package com.zenbenex.zhuamali.group.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.group.bean.AddFriendsBean

/**
 * 邀请入群弹窗中的群成员头像和昵称
 */
class AddGroupAdapter : BaseQuickAdapter<AddFriendsBean, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: AddFriendsBean?) {
        // A null item or a null name shows an empty string rather than the text "null".
        holder.setText(R.id.tv_name, item?.name.orEmpty())
        val avatarView = holder.getView<ImageView>(R.id.iv_avatar)
        // The request targets the row's view, so Coil delivers the image to whatever that view is
        // showing when the load finishes.
        Coil.imageLoader(avatarView.context).enqueue(
            ImageRequest.Builder(avatarView.context).data(item?.avatar).target(avatarView).build()
        )
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(parent.inflate(R.layout.dialog_add_group_item_layout))
    }
}
