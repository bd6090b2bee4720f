/*
 * Binds the upload status row of the mark list for a mark or mood post being sent. onCreate
 * inflates ViewPostMarkBinding into an ItemSendStatusVH. onBind reads the item's postState to pick
 * a thumbnail, the post kind and the send status. Each status branch sets the spinner, icon, text
 * and the close and re-edit buttons together, so a recycled holder keeps nothing from an earlier
 * status.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import coil.load
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ViewPostMarkBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.newmain.adapter.MarkListAdapter.ItemSendStatusVH
import com.zenbenex.zhuamali.newmain.bean.SendStatus
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.newmain.ui.mark.SendType
import com.zenbenex.zhuamali.utils.changeToImageUrl

class SendStatusItemListener :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<StampBean, ItemSendStatusVH> {
    override fun onBind(holder: ItemSendStatusVH, position: Int, item: StampBean?) {
        // This is null if any link in item.postState.state is missing, and then it is formatted
        // into the sending text as "null".
        val process = item?.postState?.state?.sendProcess
        val url = item?.postState?.thumbnailUrl
        // A non-empty thumbnail URL is converted and loaded with Coil; otherwise a fixed drawable
        // is shown.
        if (url.isNotNullOrEmpty()) {
            holder.binding.sivCard.load(url.changeToImageUrl())
        } else {
            holder.binding.sivCard.setImageResource(R.drawable.icon_post_mark_text)
        }
        // A missing postState counts as not mood, so the mark strings are used.
        val isMood = item?.postState?.sendType == SendType.SEND_TYPE_MOOD
        // A missing state falls back to NONE, which reaches the empty else branch and leaves the
        // views as they were last bound.
        val status = item?.postState?.state?.sendStatus ?: SendStatus.NONE
        when (status) {
            // The spinner shows progress while the icon and both recovery buttons stay hidden. For
            // example, a process of 40 fills the string's placeholder with "40".
            SendStatus.SENDING -> {
                holder.binding.ivStatus.isVisible = false
                holder.binding.pbLoading.isVisible = true
                val showText = if (isMood) {
                    String.format(getStrRes(R.string.posting_mood), "$process")
                } else {
                    String.format(getStrRes(R.string.posting_mark), "$process")
                }
                holder.binding.statusText.text = showText
                holder.binding.ivClose.isVisible = false
                holder.binding.ivReedit.isVisible = false
            }

            // Success shows the success icon and offers no close or re-edit action.
            SendStatus.SUCCESS -> {
                holder.binding.ivStatus.isVisible = true
                holder.binding.pbLoading.isVisible = false
                val showText =
                    if (isMood) getStrRes(R.string.post_mood_success) else getStrRes(R.string.post_mark_success)
                holder.binding.statusText.text = showText
                holder.binding.ivClose.isVisible = false
                holder.binding.ivReedit.isVisible = false
                holder.binding.ivStatus.setImageResource(R.drawable.icon_send_success)
            }

            // FAILED uses the violation strings and, like NET_WORK_ERROR, offers close and
            // re-edit.
            SendStatus.FAILED -> {
                holder.binding.ivStatus.isVisible = true
                holder.binding.pbLoading.isVisible = false
                val showText =
                    if (isMood) getStrRes(R.string.post_mood_violation) else getStrRes(R.string.post_mark_violation)
                holder.binding.statusText.text = showText
                holder.binding.ivClose.isVisible = true
                holder.binding.ivReedit.isVisible = true
                holder.binding.ivStatus.setImageResource(R.drawable.icon_send_fail)
            }

            SendStatus.NET_WORK_ERROR -> {
                holder.binding.ivStatus.isVisible = true
                holder.binding.pbLoading.isVisible = false
                val showText =
                    if (isMood) getStrRes(R.string.post_mood_fail) else getStrRes(R.string.post_mark_fail)
                holder.binding.statusText.text = showText
                holder.binding.ivClose.isVisible = true
                holder.binding.ivReedit.isVisible = true
                holder.binding.ivStatus.setImageResource(R.drawable.icon_send_fail)
            }

            else -> {}
        }
    }

    /**
     * attachToRoot is false, so the RecyclerView attaches the row itself.
     */
    override fun onCreate(
        context: Context, parent: ViewGroup, viewType: Int
    ): ItemSendStatusVH {
        return ItemSendStatusVH(
            ViewPostMarkBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
