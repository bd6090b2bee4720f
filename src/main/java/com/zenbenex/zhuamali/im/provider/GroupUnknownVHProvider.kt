/*
 * Shows one fixed tip string for any message content routed here, without reading the message at
 * all.
 */
package com.zenbenex.zhuamali.im.provider

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemAppointmentActivityUpdateBinding
import com.zenbenex.zhuamali.im.UiMessage
import io.rong.imlib.model.MessageContent

/** 展示无法解析的消息 */
class GroupUnknownVHProvider : AMessageVHProvider<ItemAppointmentActivityUpdateBinding, MessageContent>() {

    /**
     * Empty lists give the base class no user-info or time view ids for this item, whatever side
     * or style is in use.
     */
    override fun getUserInfo(myMsg: Boolean, leftAndRightStyle: Boolean): List<Int> = listOf()
    override fun getTimeId(myMsg: Boolean, leftAndRightStyle: Boolean): List<Int> = listOf()

    override fun onBindContent(
        holder: MessageVH<ItemAppointmentActivityUpdateBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: MessageContent?
    ) {
        showUnknownMessage(holder.binding)
    }

    private fun showUnknownMessage(binding: ItemAppointmentActivityUpdateBinding) {
        binding.content.text = context.getString(R.string.group_unknown_msg_tip)
    }

    /**
     * Matched to the unknown-message object name.
     */
    override fun messageObjectName(): String = "RC:UnknownMsg"
}
