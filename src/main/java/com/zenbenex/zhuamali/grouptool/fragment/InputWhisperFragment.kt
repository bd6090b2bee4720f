/*
 * Provides the input panel for sending a whisper to one other participant of an appointment chat.
 * initTop fills a horizontal list from the view model's users minus the current user, pads it with
 * a placeholder at each end and picks a first recipient. Taps move the selection and scroll the
 * tapped item toward the centre. The recipient is tracked by the Friend objects' isSelected flags
 * together with lastSelectedPosition, which sendMessage reads. Hint and avatar updates write
 * through binding, so they show nothing until getInputView has inflated it.
 */
package com.zenbenex.zhuamali.grouptool.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemAppointmentChatInputWhispersBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.grouptool.adapter.WhisperUserAdapter
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.ToastUtils

class InputWhisperFragment : AAppointmentInputFragment() {

    private var rvWhisper: RecyclerView? = null
    private val adapter by lazy { WhisperUserAdapter() }
    /**
     * Position 0 is the leading placeholder, so the first call to updateSelected clears and
     * redraws that row harmlessly.
     */
    private var lastSelectedPosition = 0
    private var binding: ItemAppointmentChatInputWhispersBinding? = null

    @SuppressLint("SetTextI18n")
    override fun getInputView(parent: FrameLayout): View {
        binding =
            ItemAppointmentChatInputWhispersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding?.ivProfile?.let { imageView ->
            imageView.load(UserInfoManager.userInfo?.avatar)
        }
        binding?.tvName?.text = "@${UserInfoManager.userInfo?.nickname}"
        return binding!!.root
    }

    /**
     * The offset puts the item's left edge so that its centre lands near the list's middle,
     * shifted left by 15dp; for a 1080px list and a 200px item the offset is 540 - 100 - 15dp in
     * pixels.
     */
    private fun scrollPositionToMiddle(position: Int, itemView: View) {
        (rvWhisper?.layoutManager as? LinearLayoutManager ?: return).scrollToPositionWithOffset(
            position,
            rvWhisper?.measuredWidth.orDefault() / 2 - itemView.measuredWidth / 2 - 15.getDp()
        )
    }

    private fun initSelectedUser() {
        binding?.tvContent?.hint = getString(R.string.tell_s_quietly, " ")
        // A non-empty list holds at least a placeholder, one friend and a placeholder, so index 1
        // is the first real friend; the sender of the message in uiMessage is preferred when
        // present.
        if (adapter.itemCount == 0) return
        (adapter.items.find { it.userId.toString() == uiMessage?.senderUserId }
            ?: adapter.items[1]).run {
            updateSelected(this, adapter.items.indexOf(this))
        }
    }

    private fun updateSelected(user: Friend, position: Int) {
        user.isSelected = true
        binding?.tvContent?.hint =
            getString(R.string.tell_s_quietly, user.nickname ?: " ")
        binding?.ivProfileWhisper?.run {
            load(user.avatar)
        }
        // The previous row is cleared and both rows are rebound before the new position is stored,
        // so only one item shows as selected.
        adapter.getItem(lastSelectedPosition)?.isSelected = false
        adapter.notifyItemChanged(lastSelectedPosition)
        adapter.notifyItemChanged(position)
        lastSelectedPosition = position
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener { _, view, position ->
            if (position == 0 || position == adapter.itemCount - 1) return@setOnItemClickListener
            val user = adapter.getItem(position) ?: return@setOnItemClickListener
            scrollPositionToMiddle(position, view)
            // An already selected item is still scrolled to the centre but is not selected again.
            if (user.isSelected) return@setOnItemClickListener
            updateSelected(user, position)
        }
    }

    override fun initTitle(tvTitle: TextView, tvTitleDesc: TextView) {
        tvTitle.text = R.string.whisper_title.getStrRes()
        tvTitle.makeVisible()
        tvTitleDesc.makeVisible()
        tvTitleDesc.text = R.string.whisper_content_of_private_messages.getStrRes()
    }

    override fun initTop(flTop: FrameLayout) {
        rvWhisper = RecyclerView(flTop.context).apply {
            flTop.addView(this)
            this@InputWhisperFragment.rvWhisper = this
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutManager = LinearLayoutManager(flTop.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@InputWhisperFragment.adapter
        }
        val friends = viewModel.getTotalUser()
        // Removes the current user so nobody can whisper to themselves.
        friends.removeIf {
            it.userId.toString() == UserInfoManager.userId
        }
        if (friends.isEmpty()) {
            viewBind.tvTips.makeVisible()
            viewBind.tvTips.text =
                R.string.no_friends_have_joined_the_appointment_yet.getStrRes()
        }

        // Placeholders are added only when real friends exist, so an empty list stays at itemCount
        // 0, which initSelectedUser and sendMessage test for.
        if (friends.isNotEmpty()) {
            //在第一和最后一位插入占位项
            friends.add(0, Friend(userId = -1L))
            friends.add(Friend(userId = -10000L))
        }
        adapter.submitList(friends)
        initSelectedUser()
    }

    override fun sendMessage() {
        if (adapter.itemCount == 0) {
            ToastUtils.show(R.string.no_friends_have_joined_the_appointment_yet)
            return
        }
        // Sends to the selected friend; on success the panel pops itself off the back stack,
        // otherwise a failure toast is shown.
        val to = adapter.getItem(lastSelectedPosition) ?: return
        msgViewModel.sendPromiseWhisperMessage(
            appointmentName,
            viewBind.etInput.text.toString(),
            to.userId.toString(),
            to.nickname ?: "",
            to.avatar ?: "",
        ) {
            if (it) {
                parentFragmentManager.popBackStack()
            } else {
                ToastUtils.show(R.string.failed_to_send)
            }
        }
    }

    override fun setInputText(content: String) {
        binding?.tvContent?.text = content
    }


}
