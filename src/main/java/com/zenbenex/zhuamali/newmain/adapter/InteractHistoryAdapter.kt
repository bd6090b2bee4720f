/*
 * Lists likes the user received. Each row shows who liked, whether the liked item was a mark or a
 * mood, when it happened, and a preview of that item. isStamp picks both the type label and the
 * description line. resourceImg, resourceText and fromType decide whether the preview is an image
 * or a text box. setEmptyView and setNetWorkView swap the adapter's state view to an empty layout
 * or an error layout.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemInteractHistoryBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.newmain.bean.ApproverBean
import com.zenbenex.zhuamali.newmain.bean.ApproverFromType
import com.zenbenex.zhuamali.utils.TimeUtils

class InteractHistoryAdapter :
    BaseQuickAdapter<ApproverBean, InteractHistoryAdapter.ItemVH>() {

    class ItemVH(val binding: ItemInteractHistoryBinding) :
        QuickViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: ItemVH,
        position: Int,
        item: ApproverBean?
    ) {
        /**
         * Null items are skipped without binding any view.
         */
        item ?: return
        holder.binding.tvName.text = item.showName()
        holder.binding.mbType.text = if (item.isStamp) {
            R.string.mark.getStrRes()
        } else {
            R.string.mood.getStrRes()
        }
        holder.binding.tvContent.text = if (item.isStamp) {
            R.string.liked_the_mark.getStrRes()
        } else {
            R.string.liked_the_mood.getStrRes()
        }
        /**
         * When actionTimestamp is null, the time text is set to null and the view shows empty.
         */
        holder.binding.tvTime.text = item.actionTimestamp
            ?.toLong()?.let { TimeUtils.formatMarkTime(it) }
        holder.binding.sivAvatar.load(item.showAvatar) {
            error(R.drawable.ic_avatar_default)
            placeholder(R.drawable.ic_avatar_default)
        }
        holder.binding.sivRightIcon.load(item.resourceImg)
        /**
         * The image view is hidden whenever resourceImg is null or empty.
         */
        holder.binding.sivRightIcon.isVisible =
            item.resourceImg.isNotNullOrEmpty()
        // Stamp entries without an image show their text instead
        holder.binding.rlRightIcon.isVisible =
            item.resourceText.isNotNullOrEmpty() && item.fromType == ApproverFromType.STAMP.value &&
                    item.resourceImg.isNullOrEmpty()
        /**
         * The text is always assigned but is seen only when rlRightIcon is visible. For example, a
         * STAMP item with text "hi" and no image shows the text box and hides the image. The same
         * item with an image shows the image and hides the text box.
         */
        holder.binding.tvRightContent.text = item.resourceText
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): InteractHistoryAdapter.ItemVH {
        return ItemVH(
            ItemInteractHistoryBinding::class.java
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
                ) as ItemInteractHistoryBinding
        )
    }

    /**
     * The layout is inflated before the empty-state text is looked up by id. If stateView is null,
     * the text is left unset.
     */
    fun setEmptyView() {
        isStateViewEnable = true
        setStateViewLayout(context, R.layout.layout_empty_view)
        stateView?.findViewById<TextView>(R.id.tv_data_empty)?.text =
            R.string.no_interaction_with_friends_yet.getStrRes()
    }

    /**
     * Replaces the state view with the error layout and sets no text on it.
     */
    fun setNetWorkView() {
        isStateViewEnable = true
        setStateViewLayout(context, R.layout.layout_error_view)
    }
}
