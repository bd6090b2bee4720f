/*
 * Binds WeekItem rows to the item_week layout, showing each day label and marking it selected from
 * the item's isSelected flag.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.utils.GlobalConfig

class WeekAdapter : BaseQuickAdapter<WeekItem, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: WeekItem?) {
        // When the current language code does not contain "zh", the day label is set to 14dp;
        // otherwise the layout's own size is kept.
        if (!GlobalConfig.currentLanguage.contains("zh")) {
            holder.getView<TextView>(R.id.tv_day).setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f)
        }
        // A null item binds null text and shows as unselected.
        holder
            .setText(R.id.tv_day, item?.week)
            .getView<TextView>(R.id.tv_day).isSelected = item?.isSelected ?: false
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(parent.inflate(R.layout.item_week))
    }
}
