/*
 * Builds the input screen for posting a public-screen message with @-mentions, on top of
 * AAppointmentInputFragment. getInputView inflates a preview bubble with the current user's avatar
 * and nickname, and setInputText copies typed content into it. initBottom fills a hidden
 * horizontal list with the users from viewModel.getTotalUser(), minus the current user. Typing a
 * single '@' removes that character and slides the list in. Tapping a member inserts or removes
 * its mention in etInput, and deleting a mention in the text clears that member's selection.
 * sendMessage uses the mention-aware send when etInput holds mention ranges, and pops this
 * fragment on success.
 */
package com.zenbenex.zhuamali.grouptool.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemAppointmentChatNormalBinding
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.grouptool.adapter.AitUserAdapter
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.TextWatcherAdapter
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.SpacingDecoration

/**
 * 发送公屏消息输入界面
 */
class InputBulletFragment : AAppointmentInputFragment() {
    /**
     * Shared by the list built in initBottom, the item click listener and the mention-delete
     * callback; all of them change isSelected on its items and redraw the affected row.
     */
    private val adapter by lazy { AitUserAdapter() }
    private var rvUser: RecyclerView? = null
    /**
     * Stays null until getInputView runs, so setInputText does nothing before that.
     */
    private var binding: ItemAppointmentChatNormalBinding? = null

    @SuppressLint("SetTextI18n")
    override fun getInputView(parent: FrameLayout): View {
        val llInputBind = ItemAppointmentChatNormalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding = llInputBind
        //头像
        llInputBind.ivProfile.load(UserInfoManager.getUserInfo()?.avatar)
        //名称
        llInputBind.tvName.text = "@${UserInfoManager.getUserInfo()?.nickname}"
        //设置内容最大宽度
        llInputBind.root.post { llInputBind.applyMaxWidth() }
        return llInputBind.root
    }

    override fun initBottom(flBottom: FrameLayout) {
        val rv = RecyclerView(flBottom.context)
        flBottom.addView(rv)
        // The list starts gone; only handleAitUserAnimation makes it visible.
        rv.makeGone()
        rvUser = rv
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.leftMargin = 16.dp
        layoutParams.rightMargin = 16.dp
        rv.layoutParams = layoutParams
        rv.addItemDecoration(SpacingDecoration(5.dp))
        // With no item animator, notifyItemChanged on a selection toggle redraws the row without a
        // change animation.
        rv.itemAnimator = null
        rv.layoutManager = LinearLayoutManager(flBottom.context, RecyclerView.HORIZONTAL, false)
        rv.adapter = adapter
        val totalUser = viewModel.getTotalUser()
        // Users are matched by comparing userId as a string with UserInfoManager.getUserId(), so
        // the current user cannot mention themselves.
        totalUser.removeIf { it.userId.toString() == UserInfoManager.getUserId() }
        adapter.submitList(totalUser)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // When the screen is opened from a message, that message's sender is inserted as a mention
        // at the start.
        viewModel.getAitUser(uiMessage?.senderUserId)?.let {
            viewBind.etInput.insertText(it)
        }
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener { _, _, position ->
            val user = adapter.getItem(position) ?: return@setOnItemClickListener
            // A tap flips the selection: a selected user gets a mention inserted, and a deselected
            // user has its mention removed by id.
            user.isSelected = !user.isSelected
            if (user.isSelected) {
                viewBind.etInput.insertText(user)
            } else {
                viewBind.etInput.whenDelAitUser(user.userId.toString())
            }
            adapter.notifyItemChanged(position)
        }
        viewBind.etInput.addTextChangedListener(object : TextWatcherAdapter() {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Passes etInput the replaced range [start, start + count) and the net length
                // change after - count. For example, deleting 2 characters at index 5 gives
                // whenDelText(5, 7, -2). Typing at the very end is skipped.
                if (start < viewBind.etInput.text?.length.orDefault()) {
                    viewBind.etInput.whenDelText(start, start + count, after - count)
                }
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Only single-character inserts are checked, so pasted text that contains '@' does
                // not open the list.
                if (count != 1 || !s.isNotNullOrEmpty()) return
                val char = s.toString()[start]
                val selectionStart = viewBind.etInput.selectionStart
                if (char == '@') {
                    // The '@' just typed sits right before the cursor and is deleted, because
                    // picking a member inserts the full mention itself.
                    viewBind.etInput.text?.delete(selectionStart - 1, selectionStart)
                    if (rvUser?.let { it.visibility == View.VISIBLE }.orFalse()) {
                        //已经展示
                        return
                    }
                    //展示好友列表
                    handleAitUserAnimation()
                }
            }
        })
        // Ids that match no list item are ignored. Otherwise the item is unselected and its row
        // redrawn.
        viewBind.etInput.onAitDeleteListener { userId: String ->
            val user = adapter.items.find {
                it.userId.toString() == userId
            } ?: return@onAitDeleteListener
            user.isSelected = false
            adapter.notifyItemChanged(adapter.items.indexOf(user))
        }
    }

    override fun sendMessage() {
        // A message counts as mentioning when mRangeManager is non-empty.
        if (hasAit()) {
            sendAitMessage()
        } else {
            msgViewModel.sendMessage(viewBind.etInput.text.toString()) { isSuccess ->
                if (isSuccess) {
                    this.parentFragmentManager.popBackStack()
                } else {
                    ToastUtils.show(R.string.failed_to_send)
                }
            }
        }

    }

    private fun sendAitMessage() {
        msgViewModel.sendTextMessageWithMentioned(
            appointmentName,
            viewBind.etInput.text.toString(),
            imGroupId,
            viewBind.etInput.getUploadUser()
        ) { isSuccess ->
            if (isSuccess) {
                this@InputBulletFragment.parentFragmentManager.popBackStack()
            } else {
                ToastUtils.show(R.string.failed_to_send)
            }
        }
    }

    override fun setInputText(content: String) {
        binding?.tvContent?.text = content
    }

    private fun hasAit(): Boolean {
        return !viewBind.etInput.mRangeManager.isNullOrEmpty()
    }

    /**
     * 展示好友列表
     */
    private fun handleAitUserAnimation() {
        rvUser ?: return
        rvUser?.alpha = 0f
        // The list starts 118dp lower and fully transparent, then rises into place and fades in
        // over 300 ms.
        rvUser?.translationY = 118f.dp
        rvUser?.makeVisible()
        rvUser?.animate()
            ?.alpha(1f)?.translationY(0f)
            ?.setDuration(300)
            ?.start()
    }

    /**
     * Caps tvContent at viewBind.root's width minus 20dp of padding, a 50dp avatar and 32dp of
     * margins. At density 3 with a 1080px root this gives 1080 - 60 - 150 - 96 = 774px.
     * getInputView calls it through root.post, so the width is read when the posted task runs.
     */
    private fun ItemAppointmentChatNormalBinding.applyMaxWidth() {
        val paddings = 20.dp
        val profileWidth = 50.dp
        val margins = 32.dp
        tvContent.maxWidth = viewBind.root.width - paddings - profileWidth - margins
    }
}
