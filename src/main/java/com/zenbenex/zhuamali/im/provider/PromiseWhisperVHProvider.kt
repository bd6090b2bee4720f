/*
 * Binds whisper messages in a chat list. The main text shows the whisper content in white on the
 * user's own message, and a grey localized notice naming the receiver otherwise. A reply line is
 * fed from the "reply_text" key of the message's JSON extra. Sender and receiver profiles are then
 * looked up on the holder's coroutine scope, falling back to the names and portraits carried in
 * the message. A weak map remembers the last message bound to each holder, so lookups that finish
 * after the row was recycled are dropped.
 */
package com.zenbenex.zhuamali.im.provider

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.databinding.ItemAppointmentChatWhispersBinding
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.bean.ImUserBean
import com.zenbenex.zhuamali.im.message.PromiseWhisperMessage
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.WeakHashMap

class PromiseWhisperVHProvider : AMessageVHProvider<ItemAppointmentChatWhispersBinding, PromiseWhisperMessage>() {
    /**
     * Keys are held weakly, so holders that are collected leave the map on their own. Values are
     * only compared by identity, never read for content.
     */
    private val boundMessages = WeakHashMap<MessageVH<ItemAppointmentChatWhispersBinding>, PromiseWhisperMessage?>()

    @SuppressLint("SetTextI18n")
    override fun onBindContent(
        holder: MessageVH<ItemAppointmentChatWhispersBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: PromiseWhisperMessage?,
    ) {
        // A null message counts as not the user's own, so it gets the grey notice with an empty
        // receiver name.
        if (convertMessage?.myMessage().orFalse()) {
            holder.binding.tvContent.text = convertMessage?.content
            holder.binding.tvContent.setTextColor(R.color.white.getColorRes())
        } else {
            holder.binding.tvContent.text = DramalyApp.context.getString(R.string.tell_s_quietly, convertMessage?.receiverUser?.name.orEmpty())
            holder.binding.tvContent.setTextColor(R.color.color_8E8E90.getColorRes())
        }

        // JSONObject throws on a malformed extra. The failure branch then hides the reply line and
        // still resolves names and avatars, just without reply text.
        kotlin.runCatching {
            if (item.content.extra.isNullOrEmpty()) {
                holder.binding.tvReplyContent.makeGone()
                // runCatching is inline, so this return leaves onBindContent itself; a message
                // without extra still gets its name and avatar lookup first.
                updateWhisperUserInfo(holder, convertMessage)
                return
            }

            val json = JSONObject(item.content.extra)
            // optString yields an empty string when the key is absent, which keeps the reply line
            // hidden.
            val replayText = json.optString("reply_text")
            // The reply line is only shown on the sender's own whisper
            holder.binding.tvReplyContent.isVisible = replayText.isNotNullOrEmpty() && convertMessage?.myMessage().orFalse()
            updateWhisperUserInfo(holder, convertMessage, replayText)
        }.onFailure {
            holder.binding.tvReplyContent.makeGone()
            updateWhisperUserInfo(holder, convertMessage)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateWhisperUserInfo(
        holder: MessageVH<ItemAppointmentChatWhispersBinding>,
        message: PromiseWhisperMessage?,
        replyTxt: String? = null,
    ) {
        // This must be recorded before launching, so the identity checks below treat this bind as
        // the current one.
        boundMessages[holder] = message
        // With no scope, nothing here runs, and the name and both avatars keep whatever the holder
        // showed before.
        holder.scope?.launch {
            // Sender and receiver profiles are resolved concurrently
            launch {
                val userBean: ImUserBean? = holder.getUsr(message?.senderUser?.id?.toLong())
                // Example: a holder bound to message A is rebound to B before A's lookup returns.
                // The map then holds B, so A's result is discarded instead of overwriting B's row.
                if (boundMessages[holder] !== message) return@launch
                if (userBean != null) {
                    holder.binding.tvName.text = "@" + userBean.nickname.orEmpty()
                    holder.binding.ivProfile.load(userBean.avatar) {
                        error(R.drawable.icon_user_profile_default)
                    }
                } else {
                    holder.binding.tvName.text = "@" + message?.senderUser?.name.orEmpty()
                    val imageUrl = message?.senderUser?.portrait
                    if (imageUrl.isNotNullOrEmpty()) {
                        holder.binding.ivProfile.load(message?.senderUser?.portrait.orEmpty()) {
                            error(R.drawable.icon_user_profile_default)
                        }
                    } else {
                        holder.binding.ivProfile.setImageResource(R.drawable.icon_user_profile_default)
                    }
                }
            }
            launch {
                val userBean: ImUserBean? = holder.getUsr(message?.receiverUser?.id?.toLong())
                if (boundMessages[holder] !== message) return@launch
                if (userBean != null) {
                    holder.binding.ivProfileWhisper.load(userBean.avatar) {
                        error(R.drawable.icon_user_profile_default)
                    }
                    // The reply text is written even when the reply line was hidden during
                    // binding.
                    holder.binding.tvReplyContent.text = userBean.nickname.orEmpty() + ": " + replyTxt
                } else {
                    val url = message?.receiverUser?.portrait
                    if (url.isNotNullOrEmpty()) {
                        holder.binding.ivProfileWhisper.load(message?.receiverUser?.portrait.orEmpty()) {
                            error(R.drawable.icon_user_profile_default)
                        }
                        holder.binding.tvReplyContent.text = message?.receiverUser?.name.orEmpty() + ": " + replyTxt
                    } else {
                        holder.binding.tvReplyContent.text = message?.receiverUser?.name.orEmpty() + ": " + replyTxt
                        holder.binding.ivProfileWhisper.setImageResource(R.drawable.icon_user_profile_default)
                    }
                }
            }
        }
    }

    override fun messageObjectName(): String {
        return "DR:PromiseWhisper"
    }
}
