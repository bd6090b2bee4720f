/*
 * Lists setting rows, each showing an icon and a title from a SettingBean. Rows are inflated from
 * item_mine_setting, and the binding is re-attached to the row view on every bind call.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemMineSettingBinding
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.setting.bean.SettingBean

class MineSettingAdapter : BaseQuickAdapter<SettingBean, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: SettingBean?) {
        ItemMineSettingBinding.bind(holder.itemView).apply {
            // A null item or icon id falls back to whatever orDefault supplies.
            iconImage.setImageResource(item?.iconId.orDefault())
            nameTextView.text = item?.title
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(parent.inflate(R.layout.item_mine_setting))
    }
}
