/*
 * Shows friend search results as a single-type list, binding each row's name text and avatar image
 * from the result's userInfo, with the avatar loaded through Coil.
 */
package com.zenbenex.zhuamali.friend.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.friend.bean.SearchFriendBean

class SearchFriendAdapter : BaseQuickAdapter<SearchFriendBean, QuickViewHolder>() {

    /**
     * A null item or userInfo gives null to both the text and the image load.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: SearchFriendBean?) {
        holder.setText(R.id.tv_name,item?.userInfo?.showName)
        holder.getView<ImageView>(R.id.iv_avatar).load(item?.userInfo?.showAvatar)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // Each holder inflates item_search_friends_layout, and binding looks up views by id.
        return QuickViewHolder(R.layout.item_search_friends_layout, parent)
    }

    /**
     * Enables the state view and sets its layout, used as the empty result display.
     */
    fun setEmptyView(context: Context, @LayoutRes layoutResId: Int) {
        isStateViewEnable = true
        setStateViewLayout(context, layoutResId)
    }
}
