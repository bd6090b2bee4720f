/*
 * Binds each Friend to a row that shows its nickname and avatar, and marks the name view selected
 * when the friend is selected. A single avatar wrapper is shared by all rows.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.getMaterialCacheManger
import com.zenbenex.zhuamali.widget.AAvatarView

class AitUserAdapter : BaseQuickAdapter<Friend, QuickViewHolder>() {

    private val wrapper by lazy { AvatarMaterialWrapper() }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Friend?) {
        holder.getView<TextView>(R.id.tv_name).run {
            text = item?.nickname
            // orFalse turns a null item or a null flag into false, so every bind sets the selected
            // state and a recycled row does not keep the previous friend's state.
            isSelected = item?.isSelected.orFalse()
        }

        // The shared wrapper gets the current material bean right before updateAvatar, so each row
        // uses the bean available when it is bound.
        wrapper.cache = getMaterialCacheManger().getMaterialBean()

        holder.getView<AAvatarView>(R.id.iv_profile)
            .updateAvatar(item?.dress, wrapper)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(parent.inflate(R.layout.layout_appointment_detail_user))
    }
}
