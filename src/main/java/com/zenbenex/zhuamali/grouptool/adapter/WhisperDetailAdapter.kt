/*
 * Shows the detail rows of whisper messages: each bound item that carries a PromiseWhisperMessage
 * gets its content text, sender and receiver avatars, sender name, sent time and an optional reply
 * line. User info is loaded in coroutines on a shared main-thread scope. Each row's loading job is
 * kept in the name view's tag, so rebinding a recycled row cancels the old lookups before new ones
 * start. Detaching the adapter cancels every pending lookup.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentViewModel
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.PromiseWhisperMessage
import com.zenbenex.zhuamali.im.showMessageTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.json.JSONObject

class WhisperDetailAdapter(val viewModel: AppointmentViewModel) :
    BaseQuickAdapter<UiMessage, QuickViewHolder>() {

    /**
     * MainScope runs on the main dispatcher, so the coroutines below may write to views directly.
     */
    private val scope by lazy { MainScope() }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Only the children are cancelled, not the scope itself, so the same scope still works if
        // the adapter is attached again.
        scope.coroutineContext.cancelChildren()
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: UiMessage?) {
        // Items whose content is not a whisper message, and null items, return here without
        // touching the holder's views.
        val whisperMsg = item?.message?.content as? PromiseWhisperMessage ?: return
        holder.getView<TextView>(R.id.tv_content).text = whisperMsg.content

        updateWhisperUserInfo(
            holder.getView(R.id.iv_profile),
            holder.getView(R.id.iv_profile_whisper),
            holder.getView(R.id.tv_name),
            whisperMsg
        )

        showMessageTime(
            holder.getView(R.id.tv_date),
            holder.getView(R.id.tv_time),
            item.sentTime
        )

        holder.getView<TextView>(R.id.tv_reply_content).apply {
            // extra is expected to be a JSON object, for example {"reply_text":"ok"}, which shows
            // "ok"; with {} optString gives an empty string and the view is hidden.
            if (item.extra.isNullOrEmpty().not()) {
                // Malformed JSON makes JSONObject throw, and onFailure then hides the reply view
                // instead of crashing the bind.
                runCatching {
                    val replyText = JSONObject(item.extra).optString("reply_text")
                    visibility = if (replyText.isNotNullOrEmpty()) View.VISIBLE else View.GONE
                    text = replyText
                }.onFailure { makeGone() }
            } else {
                makeGone()
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(
            parent.inflate(R.layout.item_appointment_whisper_detail)
        )
    }

    @SuppressLint("SetTextI18n")
    private fun updateWhisperUserInfo(
        ivProfile: ImageView,
        ivProfileWhisper: ImageView,
        tvName: TextView,
        message: PromiseWhisperMessage
    ) {
        (tvName.tag as? Job)?.cancel()
        // One parent job wraps both child lookups, so cancelling the job stored in the tag stops
        // the sender and the receiver loads together.
        tvName.tag = scope.launch {
            launch {
                // Sender and receiver are fetched in separate child coroutines, so neither waits
                // for the other.
                val senderUser = viewModel.getUsr(message.senderUser?.id?.toLong())
                if (senderUser != null) {
                    tvName.text = "@${senderUser.nickname}"
                    Coil.imageLoader(ivProfile.context).enqueue(
                        ImageRequest.Builder(ivProfile.context).data(senderUser.avatar).target(ivProfile).build()
                    )
                } else {
                    // 使用消息中的用户信息
                    tvName.text = "@${message.senderUser?.name}"
                    // A missing portrait becomes an empty string, so Coil still gets a request and
                    // targets the view.
                    Coil.imageLoader(ivProfile.context).enqueue(
                        ImageRequest.Builder(ivProfile.context).data(message.senderUser?.portrait ?: "")
                            .target(ivProfile).build()
                    )
                }
            }
            launch {
                // Only the avatar is filled for the receiver; no receiver name is shown in this
                // row.
                val receiverUser = viewModel.getUsr(message.receiverUser?.id?.toLong())
                if (receiverUser != null) {
                    Coil.imageLoader(ivProfileWhisper.context).enqueue(
                        ImageRequest.Builder(ivProfileWhisper.context).data(receiverUser.avatar)
                            .target(ivProfileWhisper).build()
                    )
                } else {
                    // 使用消息中的用户信息
                    Coil.imageLoader(ivProfileWhisper.context).enqueue(
                        ImageRequest.Builder(ivProfileWhisper.context).data(message.receiverUser?.portrait ?: "")
                            .target(ivProfileWhisper).build()
                    )
                }
            }
        }
    }
}
