/*
 * Renders an appointment card for a remote widget and calls onDraw once every image it started
 * loading has reported back. onCreateRenderView inflates the layout, then onBindView stores the
 * avatar wrapper and binds the data, showing either an online activity row or an offline ranking
 * list depending on isOnline. Before any load starts, calculateImageCount sets a countdown of
 * expected callbacks: the background plus the avatars. Each load callback lowers that count
 * through onImageLoaded. The wrapper and the countdown are instance state, and a new bind resets
 * the counter even if loads from an earlier bind are still pending.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemToolsAppointmentBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getScreenAvailablePairTheCache
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.loadForWidget
import com.zenbenex.zhuamali.extend.loadForWidgetCircle
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.grouptool.bean.AppointmentBean
import com.zenbenex.zhuamali.grouptool.bean.WidgetBean
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.utils.changeToImageUrl
import com.zenbenex.zhuamali.widget.AAvatarView

class AppointmentWidgetViewUpdater : AChatToolsWidgetViewUpdater<AppointmentBean>() {

    /**
     * Set in onBindView before binding, so showOnlineList can pass it to updateAvatar.
     */
    private var wrapper: AvatarMaterialWrapper? = null

    /**
     * Takes the appointment payload from the widget bean, which can be null.
     */
    override fun getGroupToolsBean(widgetBean: WidgetBean): AppointmentBean? =
        widgetBean.appointmentBean

    override fun onBindView(
        view: View,
        widgetData: AppointmentBean,
        wrapper: AvatarMaterialWrapper
    ) {
        this.wrapper = wrapper
        // Binds to the view made by onCreateRenderView, so that view must come from
        // item_tools_appointment.
        val mBinding = ItemToolsAppointmentBinding.bind(view)
        mBinding.onBindAppointment(widgetData)
    }

    override fun onCreateRenderView(
        parent: FrameLayout,
        widgetData: AppointmentBean
    ): View =
        parent.inflate(R.layout.item_tools_appointment)

    // 计算需要绘制的图片总数
    private var imageCount: Int = 0

    /**
     * Counts the callbacks to wait for. Online, every online avatar counts. Offline, at most 7
     * friends count, matching showRankingOther, which skips index above 6. For example, 10 offline
     * friends give 1 + 7 = 8.
     */
    private fun calculateImageCount(appointment: AppointmentBean) {
        // 背景图
        imageCount = 1

        // 人物头像
        imageCount += if (appointment.isOnline) {
            // A null or empty list adds 0.
            if (appointment.onlineList.isNullOrEmpty()) 0 else appointment.onlineList?.size ?: 0
        } else {
            if (appointment.friendList.isNullOrEmpty()) 0 else minOf(appointment.friendList?.size ?: 0, 7)
        }
    }

    /**
     * Treats time as seconds and does not wrap hours at 24. For example, 3725 gives 3725/3600 = 1
     * and 62 % 60 = 2, so "01:02". Null gives an empty string.
     */
    private fun formatTime(time: Long?): String {
        return if (time != null) {
            "${"%02d".format(time / 60 / 60)}:${"%02d".format(time / 60 % 60)}"
        } else {
            ""
        }
    }

    private fun ItemToolsAppointmentBinding.onBindAppointment(appointment: AppointmentBean) {
        // The count must be set before any load begins, so early callbacks lower the new total.
        calculateImageCount(appointment)
        // 根据在线状态展示不同的视图
        if (appointment.isOnline) {
            activityBinding.clAppointmentContainer.makeVisible()
            rankingBinding.rootLayout.makeGone()
            showAppointmentActivity(this, appointment)
        } else {
            activityBinding.clAppointmentContainer.makeGone()
            rankingBinding.rootLayout.makeVisible()
            showAppointmentRanking(this, appointment)
        }

        // The background is the single image counted up front in calculateImageCount.
        ivBg.loadForWidget(appointment.photoUrl.changeToImageUrl()) { onImageLoaded() }
    }

    /**
     * Synchronized so that concurrent callbacks cannot lose a decrement. onDraw runs once the
     * count reaches zero or below.
     */
    @Synchronized
    private fun onImageLoaded() {
        imageCount--
        if (imageCount <= 0) {
            onDraw()
        }
    }

    private fun showAppointmentActivity(
        mBinding: ItemToolsAppointmentBinding,
        bean: AppointmentBean
    ) {
        // 标题
        mBinding.activityBinding.tvName.text = bean.appointmentName
        // 显示在线的朋友列表
        mBinding.activityBinding.apply {
            // Clears earlier children and hides unused elements before avatars are added.
            tvTipsCount.makeGone()
            llContainer.removeAllViews()
            tvTime.makeGone()
            ivRank.makeGone()
            val onlineCount = if (bean.onlineList.isNullOrEmpty()) 0 else bean.onlineList?.size ?: 0
            // 屏幕宽度放不下所有头像时，用负的左边距让头像重叠
            val avaiableWidth = getScreenAvailablePairTheCache().first - getDp(40) - getDp(80) * onlineCount
            var leftMargin = 0
            if (avaiableWidth < 0) {
                leftMargin = avaiableWidth / (onlineCount - 1)
            }

            showOnlineList(bean, mBinding, leftMargin)
        }
    }

    private fun showAppointmentRanking(
        mBinding: ItemToolsAppointmentBinding,
        bean: AppointmentBean
    ) {
        // 更改标题
        mBinding.rankingBinding.tvName.text = bean.appointmentName
        mBinding.rankingBinding.apply {
            clFirst.makeGone()
            clSecond.makeGone()
            clThird.makeGone()
            llRankingContainer.removeAllViews()
            // List order is rank order. Indexes 0 to 2 fill the podium slots, and later ones go to
            // showRankingOther.
            bean.friendList?.forEachIndexed { index, friend ->
                when (index) {
                    0 -> {
                        clFirst.makeVisible()
                        ivUserProfile1.loadForWidgetCircle(friend.avatar) { onImageLoaded() }
                        tvName1.text = friend.nickname
                        tvTime1.text = formatTime(friend.duration)
                    }

                    1 -> {
                        clSecond.makeVisible()
                        ivUserProfile2.loadForWidgetCircle(friend.avatar) { onImageLoaded() }
                        tvName2.text = friend.nickname
                        tvTime2.text = formatTime(friend.duration)
                    }

                    2 -> {
                        clThird.makeVisible()
                        ivUserProfile3.loadForWidgetCircle(friend.avatar) { onImageLoaded() }
                        tvName3.text = friend.nickname
                        tvTime3.text = formatTime(friend.duration)
                    }

                    else -> {
                        showRankingOther(mBinding, friend, index)
                    }
                }
            }
        }
    }

    private fun showOnlineList(
        bean: AppointmentBean,
        mBinding: ItemToolsAppointmentBinding,
        leftMargin: Int
    ) {
        // One row per online friend, using the whisper or the active layout depending on
        // isWhisper.
        bean.onlineList?.withIndex()?.forEach {
            val friendView = if (it.value.isWhisper()) {
                mBinding.activityBinding.llContainer.inflate(R.layout.layout_appointment_userinfo_whisper)
            } else {
                mBinding.activityBinding.llContainer.inflate(R.layout.layout_appointment_userinfo_active)
            }
            // The first avatar keeps its own margin, so overlap starts from the second.
            if (it.index != 0) {
                val mLayoutParams = friendView.layoutParams as ViewGroup.MarginLayoutParams
                mLayoutParams.leftMargin = leftMargin
                friendView.layoutParams = mLayoutParams
            }
            mBinding.activityBinding.llContainer.addView(friendView)
            // INVISIBLE keeps the icon's space when lastMsgType is 0. The lookup is nullable, so a
            // layout without the icon is skipped.
            friendView.findViewById<ImageView?>(R.id.iv_bullet_chat)?.visibility = if (it.value.lastMsgType == 0) View.INVISIBLE else View.VISIBLE
            friendView.findViewById<TextView>(R.id.tv_name).text = it.value.nickname
            val userView = friendView.findViewById<AAvatarView>(R.id.iv_user)
            // The listener is attached before updateAvatar, so the load's callback reaches the
            // counter.
            userView.setOnImageLoadedListener { onImageLoaded() }
            userView.updateAvatar(it.value.dress, wrapper)
        }
    }

    private fun showRankingOther(
        mBinding: ItemToolsAppointmentBinding,
        friend: Friend,
        index: Int
    ) {
        // Only indexes 3 to 6 are drawn, at most four rows, which matches the cap of 7 in
        // calculateImageCount.
        if (index > 6) return
        val mView = mBinding.rankingBinding.llRankingContainer.inflate(R.layout.layout_appointment_ranking_other)
        // Index 3 is the first row and gets no top margin. Each later row is spaced 4dp below the
        // one before.
        if (index != 3) {
            val mLayoutParams = mView.layoutParams as ViewGroup.MarginLayoutParams
            mLayoutParams.topMargin = getDp(4)
            mView.layoutParams = mLayoutParams
        }
        mBinding.rankingBinding.llRankingContainer.addView(mView)
        mView.findViewById<TextView>(R.id.tv_name).text = friend.nickname
        mView.findViewById<ImageView>(R.id.iv_user).loadForWidgetCircle(friend.avatar) { onImageLoaded() }
        mView.findViewById<TextView>(R.id.tv_time).text = formatTime(friend.duration)
    }
}
