/*
 * Binds conversation setting rows, each with a label and an optional right-hand icon whose
 * selected state reflects isChecked.
 */
package com.zenbenex.zhuamali.conversation.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.bean.ConversationSettingBean
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.inflate

class ConversationSettingAdapter : BaseQuickAdapter<ConversationSettingBean, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ConversationSettingBean?
    ) {
        if (item == null) return
        val nameView = holder.getView<TextView>(R.id.tv_name)
        val iconView = holder.getView<ImageView>(R.id.iv_right)
        // A nonzero nameRes wins over the plain name. For example, nameRes 0 with name set shows
        // the name text as it is.
        if (item.nameRes != 0) {
            nameView.text = getStrRes(item.nameRes)
        } else {
            nameView.text = item.name
        }
        // An icon of 0 means no icon. The image and its selected state are then left untouched,
        // and isChecked is not shown.
        if (item.icon != 0) {
            iconView.setImageResource(item.icon)
            iconView.isSelected = item.isChecked
        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(parent.inflate(R.layout.item_conversation_setting))
    }

}
