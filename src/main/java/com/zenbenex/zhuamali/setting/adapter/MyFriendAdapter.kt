/*
 * Binds Friend items into item_my_friends_layout rows for a BaseQuickAdapter list, setting the
 * name, an optional group-names line and a Coil-loaded avatar. setEmptyView turns on the adapter's
 * state view with the given layout for when the list is empty.
 */
package com.zenbenex.zhuamali.setting.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.setting.bean.Friend

class MyFriendAdapter : BaseQuickAdapter<Friend, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_my_friends_layout, parent)

    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Friend?) {
        holder.setText(R.id.tv_name, item?.nickname)
        // A null item also counts as empty here, so the introduction view is hidden.
        if (item?.groupNames.isNullOrEmpty()){
            holder.getView<View>(R.id.tv_Introduction).makeGone()
        }else{
            // Recycled rows may have been hidden before, so the view must be made visible again
            // before its text is set.
            holder.getView<View>(R.id.tv_Introduction).makeVisible()
            holder.setText(R.id.tv_Introduction, item?.groupNames)
        }
        holder.getView<ImageView>(R.id.iv_avatar).apply {
            load(item?.avatar)
        }
    }
    fun setEmptyView(context: Context, @LayoutRes layoutResId: Int) {
        // The state view must be enabled before its layout is set, or the layout is not shown.
        isStateViewEnable = true
        setStateViewLayout(context, layoutResId)
    }
}
