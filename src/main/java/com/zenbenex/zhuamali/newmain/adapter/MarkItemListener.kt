/*
 * Binds one StampBean to an ItemMarkBinding row for MarkListAdapter, serving as the listener that
 * creates and fills that item type's view holder. onCreate inflates the binding. onBind then sets
 * the header from the adapter's fromType, the visitor avatar strip, the like state, the counts,
 * either the mood card or the picture grid, and the click handlers. Animation, mood card binding,
 * clickable liker names and the more dialog are handed back to the adapter, which is the
 * listener's only state. Navigation goes through AppStateObservable.topActivity and does nothing
 * when it is null.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.databinding.ItemMarkBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.newmain.adapter.MarkListAdapter.ItemVH
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.newmain.ui.mark.BrowseHistoryActivity
import com.zenbenex.zhuamali.newmain.ui.mark.MarkDescActivity
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFeedFragment
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.utils.MarkPicSizeUitl
import com.zenbenex.zhuamali.utils.TimeUtils

class MarkItemListener(private var markAdapter: MarkListAdapter) :
    OnMultiItemAdapterListener<StampBean, ItemVH> {

    override fun onBind(holder: ItemVH, position: Int, item: StampBean?) {
        // 当前记录列表
        val itemView = holder.binding

        // 访客和时间显示
        when (markAdapter.fromType) {
            // Guest, mine and my-profile lists show only the date. The author header is hidden
            // with INVISIBLE, so it keeps its space. A null timestamp is formatted as 0.
            MarkFeedFragment.FROM_TYPE_GUEST,
            MarkFeedFragment.FROM_TYPE_MINE,
            MarkFeedFragment.FROM_TYPE_MY_PROFILE -> {
                itemView.tvDate.isVisible = true
                itemView.rlTop.visibility = View.INVISIBLE
                itemView.tvDate.text = TimeUtils.formatMarkTime(item?.shareTimestamp?.toLong() ?: 0L)
            }

            else -> {
                // 其他列表顶部显示头像和名字
                itemView.tvDate.isVisible = false
                itemView.rlTop.visibility = View.VISIBLE
                itemView.tvTime.text = TimeUtils.getTimeAgo(item?.shareTimestamp?.toLong() ?: 0L)
                itemView.ivAvatar.load(item?.user?.showAvatar()) {
                    error(R.drawable.ic_avatar_default)
                    placeholder(R.drawable.ic_avatar_default)
                }
                itemView.tvNickname.text = item?.user?.showName()

                // The cast assumes llRoot sits in a parent with margin layout params. Assigning
                // layoutParams back on the view is what applies the new margins.
                val layoutParams = itemView.llRoot.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = getDp(20)
                layoutParams.bottomMargin = getDp(6)
                itemView.llRoot.layoutParams = layoutParams
            }
        }

        // 行为足迹、点赞人员
        itemView.rvBrowse.layoutManager =
            LinearLayoutManager(markAdapter.context, LinearLayoutManager.HORIZONTAL, false)
        // A null visitor list gives an empty strip. A fresh layout manager and adapter are
        // attached on every bind.
        val browseList = item?.visitor.orEmpty()
        itemView.rvBrowse.adapter = BrowseAvatarListAdapter().apply {
            submitList(browseList)
        }

        // 显示印记的文字
        itemView.tvContent.isVisible = item?.text.isNotNullOrEmpty().orFalse() && item?.isStamp.orFalse()
        itemView.tvContent.setContentText(item?.text)

        // 点赞，赠送
        val isLikeApprove = item?.isApprove == true
        // The like animation plays only once per item. Clearing needApproverAnim means a later
        // rebind of the same item shows the static selected icon instead of replaying the
        // animation.
        if (isLikeApprove && item != null && item.needApproverAnim) {
            item.let { markAdapter.startLikeGiftAnim(itemView, it) }
            item.needApproverAnim = false
        } else {
            itemView.ivLikeGif.makeGone()
            itemView.ivLike.makeVisible()
            itemView.ivLike.isSelected = isLikeApprove
        }

        // 底部显示
        itemView.rvBrowse.visibility = if (item?.visitorNum.orDefault(0) > 0) View.VISIBLE else View.INVISIBLE
        itemView.tvBrowseNumber.text =
            String.format(getStrRes(R.string.feed_browse_num_des), item?.visitorNum.orDefault(0).toString())
        itemView.ivLikeList.visibility = if (item?.approverNum.orDefault(0) > 0) View.VISIBLE else View.GONE
        itemView.tvLikeMember.visibility = if (item?.approverNum.orDefault(0) > 0) View.VISIBLE else View.GONE
        // Tapping a liker's name opens that user's profile. Nothing happens if the userId is null
        // or there is no top activity.
        markAdapter.setTextViewWithClickableItems(
            itemView.tvLikeMember,
            item?.approver.orEmpty()
        ) { approverBean ->
            AppStateObservable.topActivity?.let { activity ->
                approverBean.userId?.let { userId ->
                    ProfileInfoActivity.start(activity, userId.toLong())
                }
            }
        }

        // 根据帖子类型显示心情卡片或图片
        itemView.moodCard.visibility = if (item?.isMoodCenter.orFalse()) View.VISIBLE else View.GONE
        // The position is read from the holder when the tap happens, not captured at bind time, so
        // it stays correct after items move.
        itemView.mpview.setOnDubbleClick {
            markAdapter.onDubbleClick?.invoke(holder.bindingAdapterPosition)
        }
        // Pictures show only when there are images and the post is not a mood card, so the grid
        // and the mood card are never visible together.
        itemView.mpview.visibility =
            if (item?.images?.isNotEmpty().orFalse() && !item?.isMoodCenter.orFalse()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // 动态修改图片的容器比例
        if (itemView.mpview.visibility == View.VISIBLE) {
            val layoutparm = itemView.mpview.layoutParams as ViewGroup.LayoutParams
            // The ratio is height over width of the first image, and a missing dimension counts as
            // 1. For example, 1200 high by 800 wide gives 1.5, which getHeight combines with the
            // image count. A non-positive result leaves the current height unchanged.
            val wh =
                item?.images?.get(0)?.height.orDefault(1L).toFloat() / item?.images?.get(0)?.width.orDefault(1L)
                    .toFloat()
            val height = MarkPicSizeUitl.instance.getHeight(wh, item?.images?.size.orDefault(0)).toInt()
            if (height > 0) {
                layoutparm.height = height
            }
            itemView.mpview.layoutParams = layoutparm
        }

        // 点击事件
        itemView.moodCard.setOnSingleAndDoubleClickListener(
            {
                // A single tap opens the detail page, except in a list that is already the detail
                // page (FROM_TYPE_DES).
                if (markAdapter.fromType != MarkFeedFragment.FROM_TYPE_DES) {
                    item?.stampId?.toLong()?.let { stampId ->
                        AppStateObservable.topActivity?.let {
                            MarkDescActivity.start(it, stampId)
                        }
                    }
                }
            },
            {
                markAdapter.onDubbleClick?.invoke(holder.bindingAdapterPosition)
            })

        // 显示不同类型的卡片内容及图片
        item?.let { markAdapter.bindMoodCard(itemView.moodCard, it) }
        // setPicList runs only when the tag differs from getPicTag, so rebinding the same pictures
        // skips reloading them. With no images, the view keeps its previous pictures and tag but
        // stays hidden.
        if (item != null && item.images?.isNotEmpty() == true) {
            val picTag = markAdapter.getPicTag(item = item)
            if (itemView.mpview.tag != picTag) {
                itemView.mpview.setPicList(item.images ?: listOf())
                itemView.mpview.tag = picTag
            }
        }

        // Tapping the browse count opens the list of users who visited this stamp.
        itemView.tvBrowseNumber.setOnClickListener(
            View.OnClickListener { btn: View -> onStampViewClick(item, btn) })

        // isSelf comes from the author's user flag and counts as false when the user is missing.
        // The position is read at tap time.
        itemView.ivMore.setOnSafeClickListener {
            item?.let {
                markAdapter.showMoreDialog(
                    item = it,
                    isSelf = it.user?.isSelf.orFalse(),
                    postion = holder.bindingAdapterPosition
                )
            }
        }
    }

    /**
     * The static inflate(LayoutInflater, ViewGroup, boolean) is looked up by reflection and
     * invoked with a null receiver. Passing false leaves attaching the view to RecyclerView.
     */
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        return ItemVH(
            ItemMarkBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(null, LayoutInflater.from(context), parent, false) as ItemMarkBinding
        )
    }

    companion object {
        /**
         * 查看谁访问过这个印记
         */
        private fun onStampViewClick(item: StampBean?, btn: View) {
            // This does nothing when there is no top activity, the item is null or its stampId is
            // null.
            val activity = AppStateObservable.topActivity
            if (activity != null && item != null) {
                item.stampId?.let { BrowseHistoryActivity.start(activity, it.toLong()) }
            }
        }
    }

}
