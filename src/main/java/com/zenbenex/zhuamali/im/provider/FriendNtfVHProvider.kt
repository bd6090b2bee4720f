/*
 * Shows friend-request notices in the normal chat item layout as a text bubble on one side.
 * onBindContent uses needShowRightStyle to pick the side, hides the other side's container, and
 * sets a fixed string resource, with one wording for the right style and another for the left. The
 * message content is never read. Text width is capped at the list width minus getDp(20), getDp(50)
 * and getDp(32), both in a posted runnable after binding and in the static companion helpers.
 */
package com.zenbenex.zhuamali.im.provider

import android.annotation.SuppressLint
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemConversationChatNormalBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.FriendNtfMessage

class FriendNtfVHProvider : AMessageVHProvider<ItemConversationChatNormalBinding, FriendNtfMessage>() {

    companion object {
        /**
         * Casts the holder's binding to ItemConversationChatNormalBinding, which throws for any
         * other binding type. A null recyclerView width falls back to orDefault's value.
         */
        @JvmStatic fun adjustLeftMaxWidth(holder: MessageVH<*>) {
            val vb = holder.binding as ItemConversationChatNormalBinding
            vb.tvContentLeft.maxWidth = holder.recyclerView?.width.orDefault() - getDp(20) - getDp(50) - getDp(32)
        }

        @JvmStatic fun adjustRightMaxWidth(holder: MessageVH<*>) {
            val vb = holder.binding as ItemConversationChatNormalBinding
            vb.tvContentRight.maxWidth = holder.recyclerView?.width.orDefault() - getDp(20) - getDp(50) - getDp(32)
        }
    }

    override fun onBindContent(
        holder: MessageVH<ItemConversationChatNormalBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: FriendNtfMessage?
    ) {
        when {
            // Each branch sets the visibility of both containers, so a recycled holder never shows
            // both sides.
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
        return "DR:FriendNtfMsg"
    }

    @SuppressLint("SetTextI18n")
    private fun MessageVH<ItemConversationChatNormalBinding>.showLeftStyle(item: UiMessage) {
        binding.tvContentLeft.text = getStrRes(R.string.ta_apply_add_friend_request)
        // Limit the text width once the list has its size
        binding.root.post {
            // This uses the same formula as adjustLeftMaxWidth, evaluated when the posted runnable
            // runs rather than during binding.
            val rvContainerWidth = recyclerView?.width.orDefault()
            binding.tvContentLeft.maxWidth = rvContainerWidth - getDp(20) - getDp(50) - getDp(32)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun MessageVH<ItemConversationChatNormalBinding>.showRightStyle(item: UiMessage) {
        binding.tvContentRight.text = getStrRes(R.string.im_apply_add_friend_request)
        // Limit the text width once the list has its size
        binding.root.post {
            val rvContainerWidth = recyclerView?.width.orDefault()
            binding.tvContentRight.maxWidth =
                rvContainerWidth - getDp(20) - getDp(50) - getDp(32)
        }
    }
}
