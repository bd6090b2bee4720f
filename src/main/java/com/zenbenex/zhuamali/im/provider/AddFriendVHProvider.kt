/*
 * Shows a notification row for add-friend tip messages: a tip sentence followed by a highlighted
 * link, where tapping the link opens an AddFriendDialog for the message's targetId.
 */
package com.zenbenex.zhuamali.im.provider

import androidx.core.text.method.LinkMovementMethodCompat
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemAddFriendTipsBinding
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.friend.view.AddFriendDialog
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.AddFriendTipsMessage

/*
* 消息类型：添加新朋友消息
* */
class AddFriendVHProvider:ANotificationVHProvider<ItemAddFriendTipsBinding, AddFriendTipsMessage>(){
    override fun messageObjectName(): String {
        return "DR:AddFriendTipsMsg"
    }

    override fun onBindContent(
        holder: MessageVH<ItemAddFriendTipsBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: AddFriendTipsMessage?
    ) {
        //提示文字后拼接一个以 targetId 为链接的可点击文字
        val tip = "${getStrRes(R.string.im_add_friend_tips)}<a href=${item.targetId?:""} > ${getStrRes(R.string.im_add_friend_event_tips)}</a>"
        // Link spans in a TextView only get taps once a link movement method is set, so this must
        // stay in place for the link to be clickable.
        holder.binding.content.movementMethod = LinkMovementMethodCompat.getInstance()
        // The tip is built as an HTML-style anchor and passed to fixTextToSpan with the highlight
        // colour, and the trailing lambda is handed over as the link's tap action.
        holder.binding.content.text = fixTextToSpan(tip.toString(), highLightColor = getColorRes(R.color.color_45b1ff)) {
            AddFriendDialog().showDialog(item.targetId)
        }
    }
}
