/*
 * Binds the tool entries of the chat input, where each ActivityTool row shows a name, an icon and
 * an optional tips badge. Each holder inflates the same row layout once. Binding then picks the
 * text and icon by matching activityType against the type codes of EXPERT, ANNIVERSARY and ALBUM.
 */
package com.zenbenex.zhuamali.conversation.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.grouptool.bean.ActivityTool
import com.zenbenex.zhuamali.grouptool.bean.ActivityType

class ChatToolsInputAdapter : BaseQuickAdapter<ActivityTool, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ActivityTool?
    ) {
        // A null item leaves the row as it was. So does an activityType that matches none of the
        // three codes, since the when has no else branch.
        item?.let {
            when (it.activityType) {
                ActivityType.EXPERT.type -> {
                    // When hasTips is false the badge is GONE rather than INVISIBLE, so it takes
                    // no space in the row.
                    holder.getView<View>(R.id.iv_tips).visibility =
                        if (it.hasTips) View.VISIBLE else View.GONE
                    holder.getView<TextView>(R.id.tv_tools_name)
                        .setText(getStrRes(R.string.chat_tools_expert))
                    holder.getView<ImageView>(R.id.iv_icon)
                        .setImageResource(R.drawable.icon_chat_expert)
                }
                ActivityType.ANNIVERSARY.type -> {
                    holder.getView<View>(R.id.iv_tips).visibility =
                        if (it.hasTips) View.VISIBLE else View.GONE
                    holder.getView<TextView>(R.id.tv_tools_name)
                        .setText(context.getString(R.string.chat_tools_anniversary))
                    holder.getView<ImageView>(R.id.iv_icon)
                        .setImageResource(R.drawable.icon_chat_anniversary)
                }
                ActivityType.ALBUM.type -> {
                    holder.getView<View>(R.id.iv_tips).visibility =
                        if (it.hasTips) View.VISIBLE else View.GONE
                    holder.getView<TextView>(R.id.tv_tools_name)
                        .setText(context.getString(R.string.chat_tools_album))
                    holder.getView<ImageView>(R.id.iv_icon)
                        .setImageResource(R.drawable.icon_chat_album)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // All rows share one item layout, so viewType is not used.
        return QuickViewHolder(parent.inflate(R.layout.item_chat_tools_input))
    }

}
