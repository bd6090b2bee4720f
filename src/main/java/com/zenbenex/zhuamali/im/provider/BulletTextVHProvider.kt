/*
 * Renders a text message row as a name, bubble text and avatar. It fills these first from the
 * message's embedded user info, then again, inside the holder's coroutine scope, from a user
 * record fetched by sender id. If that lookup returns nothing, the embedded info and a default
 * avatar are used.
 */
package com.zenbenex.zhuamali.im.provider

import android.annotation.SuppressLint
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemAppointmentChatNormalBinding
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.im.UiMessage
import io.rong.message.TextMessage
import kotlinx.coroutines.launch

class BulletTextVHProvider :
    AMessageVHProvider<ItemAppointmentChatNormalBinding, TextMessage>() {


    companion object {
        @JvmStatic fun setTextMaxWidth(holder: MessageVH<*>) {
            val vb = holder.binding as ItemAppointmentChatNormalBinding
            val width = holder.recyclerView?.width.orDefault()
            // Caps the bubble text at the list width minus three fixed dp margins.
            vb.tvContent.maxWidth = width - 20.dp - 50.dp - 32.dp
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindContent(
        holder: MessageVH<ItemAppointmentChatNormalBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: TextMessage?
    ) {
        // Set at once from the message's own user info so the row is not blank while the lookup
        // runs.
        holder.binding.tvName.text = "@${item.userInfo?.name.orEmpty()}"
        // Null when the content is not a TextMessage, which leaves the text view empty.
        holder.binding.tvContent.text = (item.content as? TextMessage)?.content
        holder.binding.root.post(
            MessageVHRunnable(
                holder,
                3
            )
        )
        // When holder.scope is null none of this runs, so the name keeps its embedded value and
        // this bind loads no avatar.
        holder.scope?.launch {
            // toLong throws NumberFormatException for a sender id that is not numeric.
            val usr = holder.getUsr(item.senderUserId.toLong())
            if (usr != null) {
                holder.binding.tvName.text = "@${usr.nickname.orEmpty()}"
                holder.binding.ivProfile.load(usr.avatar) {
                    placeholder(R.drawable.icon_user_profile_default)
                }
            } else {
                holder.binding.tvName.text = "@${item.userInfo?.name.orEmpty()}"
                // Without a fetched user, the avatar comes from the message's portrait URI, or the
                // default drawable when there is none.
                item.userInfo?.portraitUri?.let {
                    holder.binding.ivProfile.load(it)
                } ?: holder.binding.ivProfile.load(R.drawable.icon_user_profile_default)
            }
        }
    }

    override fun messageObjectName(): String = "RC:TxtMsg"
}
