/*
 * Builds the input panel for answering a received whisper: it shows the current user's avatar and
 * name, the quoted whisper and the sender's avatar, then sends the typed reply back to that
 * sender. The whisper comes from the inherited uiMessage, read through msg, and every sender field
 * falls back when it is missing. On a successful send the whole whisper dialog is popped from the
 * back stack; on failure a toast is shown.
 */
package com.zenbenex.zhuamali.grouptool.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.lifecycle.lifecycleScope
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemAppointmentChatWhispersReplyBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.im.message.PromiseWhisperMessage
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.ToastUtils
import kotlinx.coroutines.launch

/**
 * 回复对方的悄悄话
 */
class InputWhisperReplyFragment : AAppointmentInputFragment() {
    private var binding: ItemAppointmentChatWhispersReplyBinding? = null
    /**
     * Re-read on every access; it is null whenever the message content is not a
     * PromiseWhisperMessage, so all later uses must handle null.
     */
    private val msg
        get() = uiMessage?.content as? PromiseWhisperMessage

    @SuppressLint("SetTextI18n")
    override fun getInputView(parent: FrameLayout): View {
        binding = ItemAppointmentChatWhispersReplyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding!!.apply {
            ivProfile.load(UserInfoManager.userInfo?.avatar)
            tvName.text = "@${UserInfoManager.userInfo?.nickname}"
            tvReplyContent.text = msg?.content
            // Runs in the fragment's lifecycleScope. If the view model's lookup returns no user,
            // the avatar falls back to the portrait carried inside the whisper message.
            lifecycleScope.launch {
                val user = viewModel.getUsr(msg?.senderUser?.id?.toLong())
                if (user == null) {
                    ivProfileWhisper.load(msg?.senderUser?.portrait)
                } else {
                    ivProfileWhisper.load(user.avatar)
                }
            }
            // When the sender name is missing, a single space is passed so that the format
            // argument is still filled.
            etInput.hint = getString(R.string.tell_s_quietly, msg?.senderUser?.name ?: " ")
        }

        return binding!!.root
    }

    override fun initTitle(tvTitle: TextView, tvTitleDesc: TextView) {
        tvTitle.text = getStrRes(R.string.reply_to_her_quietly)
        tvTitle.makeVisible()
        tvTitleDesc.makeVisible()
        tvTitleDesc.text = getStrRes(R.string.whisper_content_of_private_messages)
    }

    override fun sendMessage() {
        val text = viewBind.etInput.text.toString()
        // Replies to the original sender, using the id, name and portrait copied from the whisper,
        // plus the quoted content. Missing sender fields become empty strings, while the quoted
        // content may stay null.
        msgViewModel.sendPromiseWhisperMessage(
            appointmentName,
            text,
            msg?.senderUser?.id ?: "",
            msg?.senderUser?.name ?: "",
            msg?.senderUser?.portrait ?: "",
            msg?.content
        ) {
            // On success, pops every entry down to and including the one named "whisper_dialog",
            // which closes the dialog in one step. On failure the typed text stays and a toast is
            // shown.
            if (it) parentFragmentManager.popBackStack(
                "whisper_dialog",
                POP_BACK_STACK_INCLUSIVE
            )
            else ToastUtils.show(R.string.failed_to_send)
        }
    }

    /**
     * 设置输入框圈的内容
     */
    override fun setInputText(content: String) {
        // The binding is null until getInputView runs, so a call made before that does nothing.
        binding?.etInput?.setText(content)
    }
}
