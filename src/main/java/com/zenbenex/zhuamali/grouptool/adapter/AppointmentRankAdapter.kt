/*
 * Renders one appointment card per item, showing its date, background photo, name and a ranking of
 * its friend list by duration. Each bind resets the ranking layout and fills three fixed podium
 * slots with the first three friends. It then inflates compact rows into a container for the next
 * friends, up to seventh place. Durations in seconds are shown as hours and minutes. An optional
 * empty-state layout can be installed with its message text blanked.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.content.Context
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.updateLayoutParams
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.LayoutAppointmentRankingBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.grouptool.bean.AppointmentBean
import com.zenbenex.zhuamali.utils.changeToImageUrl

class AppointmentRankAdapter : BaseQuickAdapter<AppointmentBean, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: AppointmentBean?) {
        // A null item leaves the holder's views as they were.
        val data = item ?: return
        // The ranking binding is built from the root of the card's view hierarchy, not from the
        // holder's item view directly.
        val binding = LayoutAppointmentRankingBinding.bind(holder.getView<View>(R.id.card).rootView)
        holder.getView<TextView>(R.id.tv_time).text = data.appointmentDate
        holder.getView<ImageView>(R.id.sivBg).load(data.photoUrl.changeToImageUrl())
        showAppointmentRanking(binding, data)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(parent.inflate(R.layout.item_appointment_rank))

    private fun formatTime(seconds: Long?): String {
        if (seconds != null) {
            // Hours are the total seconds divided by 3600, and minutes are the remainder in whole
            // minutes, with leftover seconds dropped: 3725 gives "01:02". Hours above 99 print
            // with more than two digits.
            val hour = String.format("%02d", (seconds / 60 / 60))
            val minute = String.format("%02d", (seconds / 60 % 60))
            return "$hour:$minute"
        } else {
            return ""
        }
    }

    private fun showAppointmentRanking(binding: LayoutAppointmentRankingBinding, bean: AppointmentBean) {
        binding.tvName.text = bean.appointmentName
        // Holders are reused, so all three podium slots are hidden and the extra rows removed
        // before the new list is applied; a null or empty list leaves only the appointment name
        // filled in.
        val clFirst = binding.clFirst
        clFirst.makeGone()
        val clSecond = binding.clSecond
        clSecond.makeGone()
        val clThird = binding.clThird
        clThird.makeGone()
        binding.llRankingContainer.removeAllViews()

        bean.friendList?.forEachIndexed { index, friend ->
            when (index) {
                0 -> {
                    clFirst.makeVisible()
                    binding.ivUserProfile1.load(friend.avatar)
                    binding.tvName1.text = friend.nickname
                    binding.tvTime1.text = formatTime(friend.duration)
                }

                1 -> {
                    clSecond.makeVisible()
                    binding.ivUserProfile2.load(friend.avatar)
                    binding.tvName2.text = friend.nickname
                    binding.tvTime2.text = formatTime(friend.duration)
                }

                2 -> {
                    clThird.makeVisible()
                    binding.ivUserProfile3.load(friend.avatar)
                    binding.tvName3.text = friend.nickname
                    binding.tvTime3.text = formatTime(friend.duration)
                }

                else -> {
                    showRankingOther(binding, friend, index)
                }
            }
        }
    }

    private fun showRankingOther(binding: LayoutAppointmentRankingBinding, friend: Friend, index: Int) {
        // Only indices 3 to 6 get a row, so at most four extra rows appear and any friends after
        // the seventh are not shown.
        if (index > 6) return

        val layout = binding.llRankingContainer.inflate(R.layout.layout_appointment_ranking_other)
        // The first extra row gets no top margin; each later row gets 4 dp to space it from the
        // row above.
        if (index != 3) {
            layout.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = getDp(4) }
        }
        binding.llRankingContainer.addView(layout)
        layout.findViewById<TextView>(R.id.tv_name).text = friend.nickname
        layout.findViewById<ImageView>(R.id.iv_user).load(friend.avatar)
        layout.findViewById<TextView>(R.id.tv_time).text = formatTime(friend.duration)
    }

    fun setEmptyView(context: Context, @LayoutRes layoutResId: Int) {
        // The state view is enabled before its layout is set, and its empty-message text is then
        // cleared so the layout shows no message.
        isStateViewEnable = true
        setStateViewLayout(context, layoutResId)
        stateView?.findViewById<TextView>(R.id.tv_data_empty)?.text = ""
    }
}
