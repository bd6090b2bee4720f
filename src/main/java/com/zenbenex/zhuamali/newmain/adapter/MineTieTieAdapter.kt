/*
 * Shows rows of users with their hug count, each with an avatar that opens that user's profile
 * when tapped. With more than three entries the list reports a huge item count and binding wraps
 * positions back into the list, so scrolling seems endless. isNotMine and targetName switch the
 * row text to the phrasing used when viewing another user.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.databinding.ItemTieTieBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.newmain.bean.MoodCuddleBean
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity

class MineTieTieAdapter : BaseQuickAdapter<MoodCuddleBean, MineTieTieAdapter.ItemVH>() {
    var isNotMine = false
    var targetName: String? = null

    class ItemVH(val binding: ItemTieTieBinding) : QuickViewHolder(binding.root)

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: MoodCuddleBean?) {
        /**
         * Reads the wrapped index instead of the passed item; with 4 entries, position 9 binds
         * entry 1. An empty list reports a count of 0, so no row is bound and the modulo is not
         * reached.
         */
        val bean = items[position % items.size]
        var str = String.format(R.string.posted_you.getStrRes(), bean.user?.showName ?: "", bean.count.toString())
        if (isNotMine) {
            str = String.format(R.string.me_posted.getStrRes(), targetName, bean.count.toString())
        }
        holder.binding.sivAvatar.load(bean.user?.showAvatar) {
            placeholder(R.drawable.ic_avatar_default)
            error(R.drawable.ic_avatar_default)
        }
        holder.binding.tvContent.text = str
        holder.binding.sivAvatar.setOnSafeClickListener {
            // Does nothing when no activity is on top or the entry has no user.
            AppStateObservable.topActivity?.let { activity ->
                bean.user?.let {
                    ProfileInfoActivity.start(activity, it.userId)
                }
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        return ItemVH(ItemTieTieBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(items: List<MoodCuddleBean>): Int {
        //大于3个时无限循环
        return if (items.size > 3) {
            Int.MAX_VALUE
        } else {
            items.size
        }
    }
}
