/*
 * Drives the detail screen of a one-to-one conversation on top of AConversationDetailFragment.
 * initData looks up the friend for targetId and shows it next to an add-member entry, and
 * initListener keeps that entry's note name in step with name changes for the same target. Setting
 * rows are dispatched by their numeric type: 2 opens the report dialog, 3 opens chat tools and 4
 * toggles mute through viewModel. An EventBus subscriber, registered in initView and unregistered
 * in onDestroy, closes the host activity when a friend-delete event arrives.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.conversation.bean.ConversationSettingBean
import com.zenbenex.zhuamali.conversation.widget.ConversationReportDialog
import com.zenbenex.zhuamali.databinding.FragmentConversationDetailBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.ModifyFriendBean
import com.zenbenex.zhuamali.friend.ModifyState
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.friend.view.SelectFriendActivity
import com.zenbenex.zhuamali.utils.dialog.CommonDialogBean
import com.zenbenex.zhuamali.utils.dialog.dialogHelper
import com.zenbenex.zhuamali.utils.showToast
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PrivateConversationDetailFragment : AConversationDetailFragment() {

    /**
     * Stays null when no friend is found for targetId; the member list is then never filled and
     * name updates change nothing.
     */
    private var friend: Friend? = null

    private val eventImpl by lazy {
        EventImpl(this)
    }

    /**
     * Kept in its own class as the EventBus subscriber; it checks only the event type, not which
     * friend was removed.
     */
    class EventImpl(val fragment: Fragment) {
        @Subscribe
        fun onDeleteFriend(bean: ModifyFriendBean) {
            if (bean.type == ModifyState.DELETE.value) {
                fragment.activity?.finish()
            }
        }
    }

    private val reportDialog by lazy {
        // Lazy, so targetId is read on the first click on the report row rather than when the
        // fragment is built.
        ConversationReportDialog(this, "single_chat", targetId)
    }

    /**
     * The type codes 3, 2 and 4 are the keys matched in onSettingItemClick; the mute switch starts
     * from isMute as it is when this list is built.
     */
    override suspend fun createSettingData(): List<ConversationSettingBean> {
        return listOf(
            ConversationSettingBean(
                getStrRes(R.string.conversation_chat_tools),
                3
            ),
            ConversationSettingBean(getStrRes(R.string.conversation_report), 2),
            ConversationSettingBean(
                getStrRes(R.string.conversation_mute_notifications),
                4,
                R.drawable.selector_chat_tools,
                isChecked = isMute
            ),
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A non-numeric id gives null here, and orDefault supplies a value before the lookup.
        val target = targetId.toLongOrNull()
        friend = friendRelationManager.getFriend(target.orDefault())?.copy()
        friend?.also {
            // second entry is the "add member" item
            memberAdapter.submitList(listOf(it, Friend(type = 1)))
        }
    }

    override fun initListener() {
        super.initListener()

        viewBind.btnLevelGroup.setOnSafeClickListener {
            showConfirmDialog()
        }

        lifecycleScope.launch {
            // collectLatest runs in lifecycleScope until the fragment is destroyed; row 0 is the
            // friend entry submitted in initData.
            conversationDetailManager.obtainNameChange(targetId).collectLatest {
                friend?.noteName = it
                memberAdapter.notifyItemChanged(0)
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber is registered twice, so this guard lets initView
        // run again without failing.
        if (!EventBus.getDefault().isRegistered(eventImpl)) {
            EventBus.getDefault().register(eventImpl)
        }
        super.initView(savedInstanceState)

        viewBind.tvMoreMembers.makeGone()
        viewBind.btnLevelGroup.text = getStrRes(R.string.conversation_delete_friend)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(eventImpl)
    }

    override fun onSettingItemClick(item: ConversationSettingBean, position: Int) {
        when (item.type) {
            2 -> {
                reportDialog.showDialog()
            }

            3 -> {
                showChatToolsDialog(1)
            }

            4 -> {

                // The last argument is the requested state: when isMute is false, 1 is sent, and
                // the callback then sets isMute to true, ticks the row, sets the cached detail's
                // mute to 1 and posts the change.
                viewModel.mute(targetId, 1, if (!isMute) 1 else 0) {
                    isMute = !isMute
                    item.isChecked = isMute
                    settingAdapter.notifyItemChanged(position)

                    conversationDetailManager.getConversationDetail(targetId)?.also {
                        it.mute = if (isMute) 1 else 0
                    }

                    conversationDetailManager.postMuteChange(targetId, isMute)
                }
            }

            else -> {
                // Any other type only shows its name as a toast.
                showToast(item.name)
            }
        }
    }

    // ================================================= 自定义内部方法 ================================================== //

    override fun onAddMember(position: Int) {
        activity?.also {
            SelectFriendActivity.start(it, targetId)
        }
    }

    private fun showConfirmDialog() {
        dialogHelper.showDialog(
            CommonDialogBean(
                title = getString(R.string.confirm_deletion, targetName),
                content = getString(R.string.delete_chat_history_friend),
                positiveTextRes = R.string.delete,
                negativeTextRes = R.string.think_about_it,
                positiveTextColorRes = R.color.color_FFFFFF_80,
                negativeTextColorRes = R.color.color_FFFFFF_80,
            ),
        ) {
            // A non-numeric targetId skips both steps; otherwise the success toast is shown before
            // the removal request is made.
            targetId.toLongOrNull()?.also {
                showToast(getString(R.string.released_successfully))
                friendRelationManager.removeFriendByNetwork(it)
            }
        }
    }
}
