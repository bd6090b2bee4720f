/*
 * Group chat screen that extends the card-based conversation base with a GroupCardView showing
 * members' avatars, stickers and latest bubbles. initView creates the card. initListener links the
 * card to the input view, the @ picker child fragment, the avatar model's flows and group status
 * changes. The base class's message and input callbacks keep the card in step. cardView stays null
 * until initView, so every card call is a safe call, and card refreshes are held back while the
 * base class's isInput flag is true.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.bean.lastMessage
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.conversation.widget.GroupCardView
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.convertToGroupMember
import com.zenbenex.zhuamali.im.isPopMessage
import com.zenbenex.zhuamali.im.uid
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.listener.IAvatarUpdate
import kotlinx.coroutines.launch

/**
 * 群聊界面
 */
class GroupConversationFragment : ACardConversationFragment() {

    /**
     * Null until initView runs; each use goes through a safe call, so callbacks arriving earlier
     * leave the card untouched.
     */
    private var cardView: GroupCardView? = null
    override fun getCardView(): IAvatarUpdate? = cardView

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Built with the container's context and added at full width, with its height wrapping its
        // content.
        cardView = GroupCardView(viewBind.flCardContainer.context)
        viewBind.flCardContainer.addView(cardView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // 群成员缓存给长按头像 @ 和 @ 选人用
        memberViewModel.getGroupMember(targetId)
    }

    override fun initListener() {
        super.initListener()
        // Tab changes on the emoji board reach the card; the flag is true only for the sticker
        // tab.
        viewBind.inputView.setOnEmojiTabClickListener {
            cardView?.updateStickerStatus(it, it == TabType.STICKER)
        }
        cardView?.setOnStickerListener {
            // The other direction: a non-null sticker from the card opens the sticker tab, and
            // null opens the expression tab.
            viewBind.inputView.showEmojiBoard(if (it != null) TabType.STICKER else TabType.EXPRESS)
        }
        // 输入 @ 打开选人页，选人页关闭时把选中的成员 @ 进输入框
        viewBind.inputView.setOnAtListener {
            childFragmentManager.commit {
                // The picker goes into fragment_container with the group id under target_id_key
                // and is not put on the back stack.
                add(R.id.fragment_container, GroupAtSelectedFragment().apply { arguments = bundleOf("target_id_key" to targetId) })
            }
        }
        // Registered non-recursively, so only direct children of this fragment trigger it; the
        // selection is taken when the picker is destroyed, not when an item is tapped.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f !is GroupAtSelectedFragment) return
                // Read before the reset below; swapping these two lines would hand the input view
                // the state left after the reset.
                viewBind.inputView.setSelectedAtFriend(f.groupViewModel.selectedFriend)
                f.groupViewModel.resetSelectedFriend()
            }
        }, false)
        // Material picks arrive as (tab type, bean) pairs and go through updateAvatar below.
        collectMutableFlow(avatarModel.updatePairFlow) {
            updateAvatar(it.first, it.second)
        }
        collectMutableFlow(avatarModel.updateStickerStatus) {
            cardView?.updateStickerStatus(it.first, it.second)
        }
        // 被踢出、成为群主、重新入群
        lifecycleScope.launch {
            // A fresh GroupStatusHandler is built for every status change and invoked with it;
            // collection runs in lifecycleScope and stops when that scope ends.
            conversationDetailManager.obtainStatusChange(targetId).collect {
                GroupStatusHandler(this@GroupConversationFragment)(it)
            }
        }
    }

    override fun onInputTextChange(msg: String?) {
        cardView?.updateAvatar(TabType.MSG, msg)
    }

    /**
     * 输入框里有 @ 的成员时按提及消息发送，被 @ 的人收到提醒
     */
    override fun onTextChange(text: String) {
        // Without any @ in the input, sending falls back to the base class.
        if (!viewBind.inputView.hasAt()) return super.onTextChange(text)
        // The callback gets a success flag: false shows a toast, and both outcomes are passed on
        // to onTextSend.
        msgViewModel.sendMentionedTextMessage(text, viewBind.inputView.getAtFriends(), viewBind.inputView.getRangeList()) {
            if (it.not()) ToastUtils.show(R.string.failed_to_send)
            viewBind.inputView.onTextSend(it)
        }
    }

    override fun onInputStatusChange(inputEnable: Boolean, type: TabType) {
        // setInputChange runs first in every case. Example: enabled with AUDIO stops playback and
        // shows the avatar with a null path; enabled with another tab turns the text bubble on;
        // disabled restores the card from avatarBean and beanWrapper and stops there.
        cardView?.setInputChange(inputEnable, type)
        if (inputEnable && type == TabType.AUDIO) {
            stopAudioPlay()
        }
        if (!inputEnable) {
            cardView?.setData(avatarBean, avatarModel.beanWrapper)
            return
        }
        if (type == TabType.AUDIO) {
            cardView?.updateAvatar(type, null)
        } else {
            cardView?.updateTextPopStatus(type, true)
        }
    }

    /**
     * 最新的一条展示类消息：发送人移到卡片最前面，带上他的装扮、动作和气泡
     */
    override fun onMessageAdd(position: Int, list: ArrayList<UiMessage>) {
        // Only a single message appended at the end passes: with 10 items, position 9 goes on,
        // while position 5 or a batch of 3 returns.
        if (position < adapter.itemCount - 1 || list.size > 1) return
        val uiMessage = list.firstOrNull() ?: return
        if (!uiMessage.isPopMessage) return
        val member = uiMessage.convertToGroupMember()
        val old = cardView?.findTargetUser(uiMessage.senderUserId)
        // A member without dress keeps the one the card already has for that sender, and
        // lastMessage is derived from the new message and the previous one.
        member.dress = member.dress ?: old?.dress
        member.lastMessage = lastMessage(uiMessage, old?.lastMessage)
        // While isInput is true the card is not touched and the member built above is dropped.
        if (isInput) return
        cardView?.updateOrAddAvatar(member)
    }

    override fun onMessageRemoved(position: Int, list: ArrayList<UiMessage>) {
        // Each removed bubble clears its sender's lastMessage only when the uids match, so a newer
        // message from the same sender stays on the card.
        list.filter { it.isPopMessage }.forEach { remove ->
            val target = cardView?.findTargetUser(remove.senderUserId)
            if (target != null && target.lastMessage?.messageUid == remove.uid) {
                target.lastMessage = null
            }
        }
        if (isInput) return
        cardView?.refresh()
    }

    override fun stickerOperation(resourceId: String) {
        // Only marks the card as having a changed sticker; resourceId is not read here.
        cardView?.hasStickerChange = true
    }

    private fun updateAvatar(type: TabType, bean: ITabMaterialBean) {
        // A sticker pick becomes a Sticker owned by the current user, and non-picture stickers use
        // getMaterialPath(true); every other tab sends getMaterialPath(false) to the card.
        if (type == TabType.STICKER) {
            // 图片贴纸的路径就是资源 id
            val path = if (bean.isPicture) bean.materialResourceId else bean.getMaterialPath(true)
            cardView?.updateSticker(
                Sticker(realPath = path, resourceId = bean.materialResourceId, userId = UserInfoManager.getUserId())
            )
            return
        }
        cardView?.updateAvatar(type, bean.getMaterialPath(false))
    }
}
