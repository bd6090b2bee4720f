/*
 * Shows a row of at most six visitor avatars, and when there are more than six visitors the sixth
 * slot becomes a "more" entry. getItemCount caps the rows at six, while onBindViewHolder checks
 * the full item list to decide whether slot index 5 is the more entry. Tapping an avatar opens
 * that visitor's profile from the current top activity. Tapping the more entry opens the browse
 * history for the stamp id of that slot's item. Views are inflated by calling the binding's static
 * inflate method through reflection.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.databinding.ItemBrowseListBinding
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.newmain.bean.VisitorBean
import com.zenbenex.zhuamali.newmain.ui.mark.BrowseHistoryActivity
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity

class BrowseAvatarListAdapter :
    BaseQuickAdapter<VisitorBean, BrowseAvatarListAdapter.ItemVH>() {

    class ItemVH(val binding: ItemBrowseListBinding) :
        QuickViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: ItemVH,
        position: Int,
        item: VisitorBean?
    ) {
        // With more than 6 visitors the last visible slot becomes a "more" entry
        if (items.size > 6 && position == 5) {
            // Clearing the drawable removes any avatar left in a recycled holder before the more
            // marker is shown over it.
            holder.binding.ivAvatar.setImageResource(0)
            holder.binding.ivMore.isVisible = true
            holder.itemView.setOnSafeClickListener {
                // If there is no top activity or the item has no stampId, the click does nothing.
                // The stampId is read from the item at index 5, which is the sixth visitor.
                AppStateObservable.topActivity?.let {
                    item?.stampId?.toLong()?.let { stampId ->
                        BrowseHistoryActivity.start(it, stampId)
                    }
                }
            }
        } else {
            holder.binding.ivAvatar.load(item?.showAvatar) {
                error(R.drawable.ic_avatar_default)
                placeholder(R.drawable.ic_avatar_default)
            }
            // The marker is hidden explicitly because a recycled holder may have been bound as the
            // more entry before.
            holder.binding.ivMore.isVisible = false
            holder.itemView.setOnSafeClickListener {
                AppStateObservable.topActivity?.let {
                    item?.userId?.toLong()?.let { userId ->
                        ProfileInfoActivity.start(it, userId)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BrowseAvatarListAdapter.ItemVH {
        return ItemVH(
            ItemBrowseListBinding::class.java
                .getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                ).invoke(
                    null,
                    LayoutInflater.from(context),
                    parent,
                    false
                ) as ItemBrowseListBinding
        )
    }

    /**
     * For example, 9 visitors give 6 rows and index 5 shows "more". Exactly 6 visitors give 6
     * plain avatars with no more entry, because onBindViewHolder needs a size above 6.
     */
    override fun getItemCount(items: List<VisitorBean>): Int {
        return if (items.size > 6) 6 else items.size
    }
}
