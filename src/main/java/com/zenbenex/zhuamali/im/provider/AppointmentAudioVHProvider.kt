/*
 * Binds a high-quality voice message row in the team-up chat. The duration label's width is capped
 * by the list width, and the sender's name and avatar are filled in by a coroutine. The play-state
 * icon comes from item.playState, together with the adapter's lastPlayPosition. Clicks share state
 * with other rows through that adapter field and each item's playState and hasChanged. A click
 * first resets the previously played row if it is paused, then records this position, then passes
 * the message to onAudioClick.
 */
package com.zenbenex.zhuamali.im.provider

import android.annotation.SuppressLint
import android.view.animation.AnimationUtils
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.databinding.ItemAppointmentChatAudioBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.im.PlayState
import com.zenbenex.zhuamali.im.UiMessage
import io.rong.message.HQVoiceMessage
import kotlinx.coroutines.launch

/*
* 消息类型：语音消息(约组队消息)
* */
class AppointmentAudioVHProvider:AMessageVHProvider<ItemAppointmentChatAudioBinding, HQVoiceMessage>(){

    companion object {
        /**
         * Uses the same width formula as onBindContent, so callers outside binding can reapply the
         * cap. The holder's binding must be ItemAppointmentChatAudioBinding, or the cast throws
         * ClassCastException.
         */
        @JvmStatic fun setDurationMaxWidth(holder: MessageVH<*>) {
            val vb = holder.binding as ItemAppointmentChatAudioBinding
            // Reserves 20 + 50 + 32 = 102 dp of the list width for the views beside the label, so
            // a 360 dp wide list leaves a 258 dp maximum.
            vb.content.maxWidth = holder.recyclerView?.width.orDefault() - getDp(20) - getDp(50) - getDp(32)
        }
    }

    override fun messageObjectName(): String {
        return "RC:HQVCMsg"
    }

    @SuppressLint("SetTextI18n")
    override fun onBindContent(
        holder: MessageVH<ItemAppointmentChatAudioBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: HQVoiceMessage?
    ) {

        // The duration is read from item.content, not from convertMessage.
        holder.binding.content.text = String.format(
            getStrRes(R.string.appointment_voice_messages_duration),
            (item.content as? HQVoiceMessage)?.duration
        )

        //按列表宽度限制时长文字的最大宽度
        holder.binding.root.post {
            val recyclerPW = holder.recyclerView?.width.orDefault()
            holder.binding.content.maxWidth = recyclerPW - getDp(20) - getDp(50) - getDp(32)
        }

        holder.scope?.launch {
            // senderUserId must be a numeric string, because toLong throws inside this coroutine
            // otherwise.
            val senderUserId = item.senderUserId.toLong()
            val user = holder.getUsr(senderUserId)
            if (user != null) {
                holder.binding.name.text = "@"+user.nickname.orEmpty()
                //头像
                holder.binding.profile.load(user.avatar) {
                    placeholder(R.drawable.icon_user_profile_default)
                    error(R.drawable.icon_user_profile_default)
                }
            } else {
                // When no user is found, the name and portrait come from the message's own
                // userInfo, and the default avatar is used if there is no portrait.
                holder.binding.name.text = "@"+item.userInfo?.name.orEmpty()
                holder.binding.apply {
                    item.userInfo?.portraitUri?.let {
                        holder.binding.profile.load(it)
                    } ?: holder.binding.profile.load(R.drawable.icon_user_profile_default)
                }
            }
        }

        // A recycled view may still be spinning from the downloading state, so any running
        // animation is stopped before the new state is applied.
        holder.binding.audioState.clearAnimation()

        when(item.playState){
            PlayState.PLAYING.value ->{
                holder.binding.audioState.setImageResource(R.drawable.icon_audio_playing)
                holder.binding.content.isSelected = true

            }

            PlayState.PAUSE.value ->{
                // Only the row that was played last shows the pause icon and selected text. Other
                // paused rows look like normal, unplayed rows.
                if(holder.adapter?.lastPlayPosition==position){
                    holder.binding.audioState.setImageResource(R.drawable.icon_audio_pause)
                    holder.binding.content.isSelected = true
                } else {
                    holder.binding.audioState.setImageResource(R.drawable.icon_audio_nomal)
                    holder.binding.content.isSelected = false
                }

            }

            PlayState.DONLOADING.value ->{
                holder.binding.audioState.setImageResource(R.drawable.icon_audio_downloading)
                holder.binding.content.isSelected = false
                // The rotate animation runs until the row is rebound in another state, because the
                // clearAnimation call above stops it then.
                val animation = AnimationUtils.loadAnimation(DramalyApp.context, R.anim.rotate_loading)
                holder.binding.audioState.startAnimation(animation)
            }

            else ->{
                holder.binding.audioState.setImageResource(R.drawable.icon_audio_nomal)
                holder.binding.content.isSelected = false
            }
        }

        //这里需要处理上一次播放的状态，与最近一次播放的动画
        holder.binding.root.setOnSafeClickListener {
            //拿到上一次播放的position
            val curPosition = holder.adapter?.lastPlayPosition.orDefault(-1)
            //如果上一次的数据不是当前的，就需要把上一次的重置成普通状态
            if(curPosition != -1 && curPosition != position){
                //如果上一次的是暂停状态，就需要把上一次的重置成普通状态
                holder.adapter?.items?.get(curPosition)?.let {
                    if(it.playState == PlayState.PAUSE.value){
                        holder.adapter?.items?.get(curPosition)?.playState = PlayState.NORMAL.value
                        holder.adapter?.items?.get(curPosition)?.hasChanged = true
                        holder.adapter?.notifyItemChanged(curPosition)
                    }
                }
            }

            // This is set before onAudioClick. For example, if row 3 is paused and row 5 is
            // clicked, row 3 becomes NORMAL and is redrawn, and lastPlayPosition becomes 5.
            holder.adapter?.lastPlayPosition = position

            holder.onAudioClick(item)
        }
    }
}
