/*
 * Lists users who sent hugs, showing name, avatar, and a line joining how long ago with the hug
 * count. setEmptyView and setNetWorkView turn on the adapter's state view and switch it to an
 * empty-data or error layout.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemMoodStickBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.newmain.bean.MoodCuddleBean
import com.zenbenex.zhuamali.utils.TimeUtils

class MoodStickAdapter : BaseQuickAdapter<MoodCuddleBean, MoodStickAdapter.ItemVH>() {
    class ItemVH(val binding: ItemMoodStickBinding) : QuickViewHolder(binding.root)

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: MoodCuddleBean?) {
        holder.binding.nameTextView.text = item?.showName()
        /**
         * The time-ago text comes first, directly followed by the formatted count; a null count is
         * shown as 0.
         */
        holder.binding.contentTextView.text = "${item?.timeStamp?.toLong()?.let { TimeUtils.getTimeAgo(it) }}${
            String.format(
                R.string.time_sent_you_hugs.getStrRes(), item?.count.orDefault(0).toString()
            )
        }"
        holder.binding.avatarImage.load(item?.user?.showAvatar) {
            placeholder(R.drawable.ic_avatar_default)
            error(R.drawable.ic_avatar_default)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        return ItemVH(ItemMoodStickBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    fun setEmptyView() {
        isStateViewEnable = true
        setStateViewLayout(context, R.layout.layout_empty_view)
        // Runs after setStateViewLayout so the lookup finds the newly set empty layout and
        // replaces its text.
        stateView?.findViewById<TextView>(R.id.tv_data_empty)?.text =
            R.string.no_interaction_with_friends_yet.getStrRes()
    }

    fun setNetWorkView() {
        // No text is set here, so the error layout shows its own content.
        isStateViewEnable = true
        setStateViewLayout(context, R.layout.layout_error_view)
    }

}
