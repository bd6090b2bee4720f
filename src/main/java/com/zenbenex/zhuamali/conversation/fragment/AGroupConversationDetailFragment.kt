/*
 * Builds the group-chat variant of the conversation detail screen, with a fixed settings list, a
 * leave/clear button, and entry points for members, invites, QR code and reports. initListener
 * wires the clicks and two collectors. Group status changes trigger a member reload. friendsFlow
 * stores the latest GroupDetailBean, relabels the leave button by membership and hands the bean to
 * refreshGroupDetail for subclasses. Leaving and clearing both post GroupStatus.EXIT, remove the
 * conversation and finish the activity, but only leaving calls quitGroup first.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.GroupStatus
import com.zenbenex.zhuamali.conversation.activity.AnnouncementActivity
import com.zenbenex.zhuamali.conversation.activity.GroupCommonActivity
import com.zenbenex.zhuamali.conversation.bean.ConversationSettingBean
import com.zenbenex.zhuamali.conversation.bean.GroupDetailBean
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.conversation.widget.ConversationReportDialog
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.orTrue
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.utils.dialog.CommonDialogBean
import com.zenbenex.zhuamali.utils.dialog.dialogHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class AGroupConversationDetailFragment : AConversationDetailFragment() {

    private var groupDetailBean: GroupDetailBean? = null

    /**
     * Built once on first access, so the mute item's isChecked takes isMute at that moment; later
     * toggles update this same item in place. The type codes 3, 5, 2 and 4 select branches in
     * onSettingItemClick, and no item here uses type 1.
     */
    private val settings by lazy {
        listOf(
            ConversationSettingBean(getStrRes(R.string.conversation_chat_tools), 3),
            ConversationSettingBean(getStrRes(R.string.group_qrcode_title), 5),
            ConversationSettingBean(getString(R.string.conversation_report), 2),
            ConversationSettingBean(
                getString(R.string.conversation_mute_notifications),
                4,
                R.drawable.selector_chat_tools,
                isChecked = isMute
            )
        )
    }

    /**
     * Lazy, so the dialog is created on the first report click and the same instance is reused
     * afterwards.
     */
    private val reportDialog by lazy {
        ConversationReportDialog(this, "group_chat", targetId)
    }

    override suspend fun createSettingData(): List<ConversationSettingBean> {
        return settings
    }

    /**
     * Until friendsFlow first emits, groupDetailBean is null, so the click takes the leave path
     * that the default label names.
     */
    private fun onLeaveButtonClick(view: View) {
        if (groupDetailBean?.isInGroup.orTrue()) {
            showConformDialog()
        } else {
            showClearConfirmDialog()
        }
    }

    /**
     * Used when the user is no longer in the group, so no server call is made: it only broadcasts
     * the exit, drops the local conversation and closes the screen.
     */
    private fun showClearConfirmDialog() {
        conversationDetailManager.postGroupStatusChange(targetId, GroupStatus.EXIT)
        conversationDetailManager.removeConversation(targetId)
        activity?.finish()
    }

    private fun showConformDialog() {
        val bean = CommonDialogBean(
            title = getString(R.string.leave_group_new_dialog_title, targetName),
            negativeTextRes = R.string.setting_sign_out,
            positiveTextRes = R.string.conversation_clear_positive,
            negativeTextColorRes = R.color.color_FFFFFF_80,
            positiveTextColorRes = R.color.color_FFFFFF_80
        )
        // The cleanup runs only inside quitGroup's callback, and only after the positive button,
        // so the conversation stays in place until that callback is invoked.
        dialogHelper.showDialog(bean, onPositiveClick = {
            viewModel.quitGroup(targetId) {
                conversationDetailManager.postGroupStatusChange(targetId, GroupStatus.EXIT)
                conversationDetailManager.removeConversation(targetId)
                activity?.finish()
            }
        })
    }

    override fun initListener() {
        super.initListener()
        viewBind.btnLevelGroup.setOnClickListener(::onLeaveButtonClick)

        viewBind.flMore.setOnSafeClickListener {
            GroupCommonActivity.launch(
                targetId,
                GroupMemberFragment::class
            )
        }

        // Only member additions or removals reload members with the second argument true; every
        // other status is ignored.
        lifecycleScope.launch {
            conversationDetailManager.obtainStatusChange(targetId).collectLatest { bean ->
                if (bean == GroupStatus.ADD_MEMBER || bean == GroupStatus.DELETE_MEMBER) {
                    viewModel.getGroupMember(targetId, true)
                }
            }
        }

        // Each emission overwrites groupDetailBean, which onLeaveButtonClick reads to choose
        // between quitting and clearing.
        collectMutableFlow(viewModel.friendsFlow) { bean ->
            groupDetailBean = bean
            if (bean.isInGroup) {
                viewBind.btnLevelGroup.text = getStrRes(R.string.conversation_leave_group)
            } else {
                viewBind.btnLevelGroup.text = getStrRes(R.string.conversation_clear_group_msg)
            }
            refreshGroupDetail(bean)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Gives the button a label before friendsFlow first emits.
        viewBind.btnLevelGroup.text = getStrRes(R.string.conversation_leave_group)
    }

    override fun onAddMember(position: Int) {
        GroupCommonActivity.launch(targetId, InviteFriendFragment::class)
    }

    override fun onSettingItemClick(item: ConversationSettingBean, position: Int) {
        when (item.type) {
            1 -> {
                AnnouncementActivity.launch(targetId, "群公告")
            }
            2 -> {
                reportDialog.showDialog()
            }
            3 -> {
                showChatToolsDialog(3)
            }

            4 -> {
                // The third argument is the target state, for example isMute false sends 1. On
                // success isMute flips to true, the item is checked and its row redrawn, the
                // cached detail's mute becomes 1 and a mute change is posted.
                viewModel.mute(targetId, 3, if (isMute) 0 else 1) {
                    isMute = !isMute
                    item.isChecked = isMute
                    settingAdapter.notifyItemChanged(position)
                    conversationDetailManager.getConversationDetail(targetId)?.apply {
                        mute = if (isMute) 1 else 0
                    }
                    conversationDetailManager.postMuteChange(targetId, isMute)
                }
            }
            5 -> {
                GroupCommonActivity.launch(
                    targetId,
                    GroupQrcodeFragment::class,
                    bundleOf("target_id_key" to targetId, "target_name_key" to targetName)
                )
            }
        }
    }

    /**
     * Called on every friendsFlow emission, after the leave button's label has been set.
     */
    abstract fun refreshGroupDetail(it: GroupDetailBean)
}
