/*
 * Renders a high-quality voice message row in one of two mirrored layouts, chosen per item by
 * needShowRightStyle, and wires up playback taps. Each bind fills the duration text, posts a
 * MessageVHRunnable for the holder, then maps the item's playState to an icon and a selected state
 * on the text. Playback state is shared through the adapter's lastPlayPosition and items list,
 * which the click handlers update before handing the tap to holder.onAudioClick. Two static
 * helpers cap the duration text width from the RecyclerView width.
 */
package com.zenbenex.zhuamali.im.provider

import android.annotation.SuppressLint
import android.view.animation.AnimationUtils
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemConverstationChatAudioBinding
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.im.PlayState
import com.zenbenex.zhuamali.im.UiMessage
import io.rong.message.HQVoiceMessage

class AudioVHProvider :
    AMessageVHProvider<ItemConverstationChatAudioBinding, HQVoiceMessage>() {


    companion object {
        @JvmStatic fun setLeftTextMaxWidth(holder: MessageVH<*>) {
            val vb = holder.binding as ItemConverstationChatAudioBinding
            val width = holder.recyclerView?.width.orDefault()
            // Caps the text at the list width minus three fixed dp margins; e.g. a 1080 px list
            // where those margins come to 60, 150 and 96 px gives a max width of 774 px.
            vb.tvContentLeft.maxWidth = width - 20.dp - 50.dp - 32.dp
        }

        @JvmStatic fun setRightTextMaxWidth(holder: MessageVH<*>) {
            val vb = holder.binding as ItemConverstationChatAudioBinding
            val width = holder.recyclerView?.width.orDefault()
            vb.tvContentRight.maxWidth = width - 20.dp - 50.dp - 32.dp
        }
    }

    override fun onBindContent(
        holder: MessageVH<ItemConverstationChatAudioBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: HQVoiceMessage?
    ) {
        // Both visibilities are set on every bind because a recycled holder may last have shown
        // the other side.
        if (needShowRightStyle(item, holder)) {
            makeGone(holder.binding.clRootLeft)
            makeVisible(holder.binding.llRight)
            showRightStyle(holder, position, item)
        } else {
            makeVisible(holder.binding.clRootLeft)
            makeGone(holder.binding.llRight)
            showLeftStyle(holder, item, position)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showLeftStyle(
        holder: MessageVH<ItemConverstationChatAudioBinding>,
        item: UiMessage,
        position: Int
    ) {
        // The format string depends on whether the holder reports item animation; a null duration,
        // or content that is not an HQVoiceMessage, is formatted as the text "null".
        holder.binding.tvContentLeft.text = if (holder.hasItemAnimation()) {
            getString(
                R.string.appointment_voice_messages_duration,
                (item.content as? HQVoiceMessage)?.duration.toString()
            )
        } else {
            getString(
                R.string.voice_messages_duration,
                (item.content as? HQVoiceMessage)?.duration.toString()
            )
        }
        // Posted rather than run inline, so the runnable runs on a later pass of the main thread's
        // queue, after this bind returns.
        holder.binding.root.post(
            MessageVHRunnable(
                holder,
                1
            )
        )
        // Stops any rotation left from an earlier DONLOADING bind of this recycled view; only the
        // DONLOADING branch starts it again.
        holder.binding.ivAudioStateLeft.clearAnimation()
        when (item.playState) {
            PlayState.PLAYING.value -> {
                holder.binding.ivAudioStateLeft.setImageResource(R.drawable.icon_audio_playing)
                holder.binding.tvContentLeft.isSelected = true
            }

            // On the left, a paused row shows the pause icon only when it is the adapter's last
            // played row; any other paused row looks normal.
            PlayState.PAUSE.value -> {
                if (holder.adapter?.lastPlayPosition == position) {
                    holder.binding.ivAudioStateLeft.setImageResource(R.drawable.icon_audio_pause)
                    holder.binding.tvContentLeft.isSelected = true
                } else {
                    holder.binding.ivAudioStateLeft.setImageResource(R.drawable.icon_audio_nomal)
                    holder.binding.tvContentLeft.isSelected = false
                }
            }

            PlayState.DONLOADING.value -> {
                holder.binding.ivAudioStateLeft.setImageResource(R.drawable.icon_audio_downloading)
                holder.binding.tvContentLeft.isSelected = false
                // A new animation is loaded on each bind and spins the icon until the next bind
                // clears it.
                val operatingAnim = AnimationUtils.loadAnimation(
                    context,
                    R.anim.rotate_loading
                )
                holder.binding.ivAudioStateLeft.startAnimation(operatingAnim)
            }

            else -> {
                holder.binding.ivAudioStateLeft.setImageResource(R.drawable.icon_audio_nomal)
                holder.binding.tvContentLeft.isSelected = false
            }
        }
        // The listener is replaced on every bind, so the lambda captures the current position and
        // item.
        holder.binding.clRootLeft.setOnSafeClickListener {
            val lastPlayPosition =
                holder.adapter?.lastPlayPosition.orDefault(-1)
            // A different row left paused is reset to NORMAL, flagged changed and rebound; -1
            // means no row has played yet, and is also used when the adapter is null.
            if (lastPlayPosition != -1 && lastPlayPosition != position
                && holder.adapter?.items?.get(lastPlayPosition)
                    ?.playState == PlayState.PAUSE.value
            ) {
                holder.adapter?.items?.get(lastPlayPosition)?.playState =
                    PlayState.NORMAL.value
                holder.adapter?.items?.get(lastPlayPosition)?.hasChanged =
                    true
                holder.adapter?.notifyItemChanged(lastPlayPosition)
            }
            // Set before onAudioClick, so the adapter already points at this row when the tap is
            // handled.
            holder.adapter?.lastPlayPosition = position
            holder.onAudioClick(item)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showRightStyle(
        holder: MessageVH<ItemConverstationChatAudioBinding>,
        position: Int,
        item: UiMessage
    ) {

        holder.binding.tvContentRight.text = if (holder.hasItemAnimation()) {
            getString(
                R.string.appointment_voice_messages_duration,
                (item.content as? HQVoiceMessage)?.duration.toString()
            )
        } else {
            getString(
                R.string.voice_messages_duration,
                (item.content as? HQVoiceMessage)?.duration.toString()
            )
        }
        holder.binding.root.post(
            MessageVHRunnable(
                holder,
                2
            )
        )
        holder.binding.ivAudioStateRight.clearAnimation()
        when (item.playState) {
            PlayState.PLAYING.value -> {
                holder.binding.ivAudioStateRight.setImageResource(R.drawable.icon_audio_playing)
                holder.binding.tvContentRight.isSelected = true
            }

            // Unlike the left side, a paused right-side row keeps the pause icon whatever
            // lastPlayPosition is.
            PlayState.PAUSE.value -> {
                holder.binding.ivAudioStateRight.setImageResource(R.drawable.icon_audio_pause)
                holder.binding.tvContentRight.isSelected = true
            }

            PlayState.DONLOADING.value -> {
                holder.binding.ivAudioStateRight.setImageResource(R.drawable.icon_audio_downloading)
                holder.binding.tvContentRight.isSelected = false
                val operatingAnim = AnimationUtils.loadAnimation(
                    context,
                    R.anim.rotate_loading
                )
                holder.binding.ivAudioStateRight.startAnimation(operatingAnim)
            }

            else -> {
                holder.binding.ivAudioStateRight.setImageResource(R.drawable.icon_audio_nomal)
                holder.binding.tvContentRight.isSelected = false
            }
        }
        holder.binding.llRight.setOnSafeClickListener {
            val lastPlayPosition =
                holder.adapter?.lastPlayPosition.orDefault(-1)
            if (lastPlayPosition != -1 && lastPlayPosition != position) {
                if (
                    holder.adapter?.items?.get(lastPlayPosition)
                        ?.playState == PlayState.PAUSE.value
                ) {
                    holder.adapter?.items?.get(lastPlayPosition)?.playState =
                        PlayState.NORMAL.value
                    holder.adapter?.items?.get(lastPlayPosition)?.hasChanged =
                        true
                    holder.adapter?.notifyItemChanged(lastPlayPosition)
                }

            }
            holder.adapter?.lastPlayPosition = position
            holder.onAudioClick(item)
        }
    }

    /**
     * Object name of the RongCloud message type this provider binds.
     */
    override fun messageObjectName(): String = "RC:HQVCMsg"
}
