/*
 * Lists visitors with their name, avatar and a relative "viewed" time. getTimeAgo measures elapsed
 * time against DramalyConfigsManager.serviceTime instead of the device clock, and onBindViewHolder
 * appends the viewed suffix to that text. setEmptyView and setNetWorkView switch the adapter's
 * state view to an empty layout or an error layout.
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
import com.zenbenex.zhuamali.databinding.ItemBrowseHistoryBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.manager.DramalyConfigsManager
import com.zenbenex.zhuamali.newmain.bean.VisitorBean
import java.util.concurrent.TimeUnit

class BrowseHistoryAdapter :
    BaseQuickAdapter<VisitorBean, BrowseHistoryAdapter.ItemVH>() {

    class ItemVH(val binding: ItemBrowseHistoryBinding) :
        QuickViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: ItemVH,
        position: Int,
        item: VisitorBean?
    ) {
        holder.binding.nameText.text = item?.showName()
        holder.binding.avatar.load(item?.showAvatar) {
            error(R.drawable.ic_avatar_default)
            placeholder(R.drawable.ic_avatar_default)
        }
        /**
         * A missing timestamp becomes 0, so the difference is the whole server time and the text
         * falls to the capped "7 days" case. Any literal "now" in the relative text is stripped
         * before the viewed suffix is appended.
         */
        holder.binding.timeText.text =
            getTimeAgo(item?.actionTimestamp ?: 0L)
            .replace("now", "") + R.string.viewed_moment.getStrRes()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BrowseHistoryAdapter.ItemVH {
        return ItemVH(
            ItemBrowseHistoryBinding::class.java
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
                ) as ItemBrowseHistoryBinding
        )
    }

    /**
     * Picks the largest unit below each threshold and truncates toward zero. For example, a
     * difference of 90 minutes gives toHours = 1 and "1 <hours ago>", and 59 seconds gives the
     * "just" string. Ten days is capped to "7 <days ago>". A timestamp later than the server time
     * gives a negative difference, which also lands in the first branch.
     */
    fun getTimeAgo(timeInMillis: Long): String {
        val now = DramalyConfigsManager.serviceTime
        val diff = now - timeInMillis

        return when {
            diff < TimeUnit.MINUTES.toMillis(1) -> R.string.just.getStrRes()
            diff < TimeUnit.HOURS.toMillis(1) -> "${TimeUnit.MILLISECONDS.toMinutes(diff)} ${R.string.minutes_ago.getStrRes()}"
            diff < TimeUnit.DAYS.toMillis(1) -> "${TimeUnit.MILLISECONDS.toHours(diff)} ${R.string.hours_ago.getStrRes()}"
            diff < TimeUnit.DAYS.toMillis(7) -> "${TimeUnit.MILLISECONDS.toDays(diff)} ${R.string.days_ago.getStrRes()}"
            else -> "7 ${R.string.days_ago.getStrRes()}"
        }
    }

    /**
     * The state view is enabled first and its layout inflated, and only then is the empty text
     * set. If stateView is null, no text is set.
     */
    fun setEmptyView() {
        isStateViewEnable = true
        setStateViewLayout(context, R.layout.layout_empty_view)
        stateView?.findViewById<TextView>(R.id.tv_data_empty)?.text =
            R.string.no_one_has_viewed_it_yet.getStrRes()
    }

    fun setNetWorkView() {
        isStateViewEnable = true
        setStateViewLayout(context, R.layout.layout_error_view)
    }
}
