/*
 * Shows expression-status update messages in the audio item layout as a text bubble on one side.
 * onBindContent asks needShowRightStyle which side to use, hides the other side's container and
 * fills the chosen side with a fixed string resource; the message content itself is never read.
 * The posted width update and the companion helpers both cap the text width at the list width
 * minus getDp(20), getDp(50) and getDp(32).
 */
package com.zenbenex.zhuamali.im.provider

import android.annotation.SuppressLint
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemConverstationChatAudioBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.ExpressMessage

class ExpressVHProvider : AMessageVHProvider<ItemConverstationChatAudioBinding, ExpressMessage>() {

    companion object {
        /**
         * This helper serves callers that hold a generic MessageVH, and the cast throws if the
         * holder's binding is not ItemConverstationChatAudioBinding. For example, if getDp returns
         * 60, 150 and 96 for those arguments, a 1080 px list gives 1080 − 306 = 774.
         */
        @JvmStatic fun adjustLeftMaxWidth(holder: MessageVH<*>) {
            val vb = holder.binding as ItemConverstationChatAudioBinding
            vb.tvContentLeft.maxWidth = holder.recyclerView?.width.orDefault() - getDp(20) - getDp(50) - getDp(32)
        }

        @JvmStatic fun adjustRightMaxWidth(holder: MessageVH<*>) {
            val vb = holder.binding as ItemConverstationChatAudioBinding
            vb.tvContentRight.maxWidth = holder.recyclerView?.width.orDefault() - getDp(20) - getDp(50) - getDp(32)
        }
    }

    override fun onBindContent(
        holder: MessageVH<ItemConverstationChatAudioBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: ExpressMessage?
    ) {
        when {
            // Each branch sets the visibility of both containers, so a recycled holder never shows
            // both sides at once.
            needShowRightStyle(item, holder) -> {
                holder.binding.clRootLeft.makeGone()
                holder.binding.llRight.makeVisible()
                holder.showRightStyle(item)
            }

            else -> {
                holder.binding.clRootLeft.makeVisible()
                holder.binding.llRight.makeGone()
                holder.showLeftStyle(item)
            }
        }
    }

    override fun messageObjectName(): String {
        return "DR:ExpressMsg"
    }

    @SuppressLint("SetTextI18n")
    private fun MessageVH<ItemConverstationChatAudioBinding>.showLeftStyle(item: UiMessage) {
        binding.tvContentLeft.text = getStrRes(R.string.ta_updated_the_expression_status)
        // The layout is shared with audio items, so the audio state icon is hidden for this
        // text-only bubble.
        binding.ivAudioStateLeft.makeGone()
        // Limit the text width once the list has its size
        binding.root.post {
            // The width is read when the runnable runs, not at bind time. A null recyclerView
            // falls back to orDefault's value.
            val rvContainerWidth = recyclerView?.width.orDefault()
            binding.tvContentLeft.maxWidth = rvContainerWidth - getDp(20) - getDp(50) - getDp(32)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun MessageVH<ItemConverstationChatAudioBinding>.showRightStyle(item: UiMessage) {
        binding.tvContentRight.text = getStrRes(R.string.i_updated_my_expression_status)
        binding.ivAudioStateRight.makeGone()
        // Limit the text width once the list has its size
        binding.root.post {
            val rvContainerWidth = recyclerView?.width.orDefault()
            binding.tvContentRight.maxWidth =
                rvContainerWidth - getDp(20) - getDp(50) - getDp(32)
        }
    }
}
