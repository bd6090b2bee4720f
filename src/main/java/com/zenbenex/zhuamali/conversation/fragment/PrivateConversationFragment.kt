/*
 * Drives the card area of a one-to-one chat screen. initView adds a PrivateCardView to the
 * fragment's layout. Input-bar changes, avatar and sticker flows and added or removed messages all
 * change the shared avatarBean. updateOrCache then draws avatarBean on the card, but only while
 * the user is not typing; otherwise the change stays in avatarBean until handlePendingMessage
 * draws it when input closes. The needsRefresh flag is set by clear-screen, QUIT and
 * sticker-change messages, and refreshCardInfo clears it to reload conversation info once.
 * EventImpl gets friend and dress events from EventBus between initView and onDestroy.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.os.Bundle
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.bean.MessageExtraBean
import com.zenbenex.zhuamali.conversation.bean.lastMessage
import com.zenbenex.zhuamali.conversation.widget.PrivateCardView
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.friend.ModifyFriendBean
import com.zenbenex.zhuamali.friend.ModifyState
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.bean.fakeFriend
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.uid
import com.zenbenex.zhuamali.im.isMyMsg
import com.zenbenex.zhuamali.im.isPopMessage
import com.zenbenex.zhuamali.im.message.ChatNtfMessage
import com.zenbenex.zhuamali.im.message.ChatNtfOperationType
import com.zenbenex.zhuamali.im.message.ExpressMessage
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.manager.ModifyDressedBean
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.dialog.CommonDialogBean
import com.zenbenex.zhuamali.utils.dialog.dialogHelper
import com.zenbenex.zhuamali.utils.showToast
import com.zenbenex.zhuamali.widget.listener.IAvatarUpdate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 单聊界面
 */
class PrivateConversationFragment : ACardConversationFragment() {

    /**
     * Set when a message means the conversation info must be fetched again; refreshCardInfo sets
     * it back to false, so each setting causes at most one request.
     */
    private var needsRefresh = false

    /**
     * Lazy, so initView and onDestroy register and unregister the same instance.
     */
    private val eventImpl by lazy { EventImpl(this) }

    /**
     * Created in initView; every use goes through ?. so calls before then do nothing.
     */
    private var cardView: PrivateCardView? = null
    override fun getCardView(): IAvatarUpdate? = cardView

    override fun initListener() {
        super.initListener()
        // The second argument is true only for the sticker tab, so choosing any other tab turns
        // the sticker state off.
        viewBind.inputView.setOnEmojiTabClickListener {
            cardView?.updateStickerStatus(it, it == TabType.STICKER)
        }

        // A non-null sticker opens the sticker board; null falls back to the express board.
        cardView?.setOnStickerListener {
            if (it != null) {
                viewBind.inputView.showEmojiBoard(TabType.STICKER)
            } else {
                viewBind.inputView.showEmojiBoard(TabType.EXPRESS)
            }
        }
        // The keyboard is closed before the confirm dialog opens. The screen is cleared only on a
        // positive click, and the toast shows in clearScreen's callback.
        cardView?.setOnClearListener {
            viewBind.inputView.closeKeyboard()
            val bean = CommonDialogBean(
                getStrRes(R.string.conversation_clear_content),
                R.string.conversation_clear_negative,
                R.string.conversation_clear_positive,
                getStrRes(R.string.conversation_clear_title),
            )
            dialogHelper.showDialog(bean, onPositiveClick = {
                infoViewModel.clearScreen(targetId, paramType) {
                    showToast(getStrRes(R.string.conversation_clear_screen_tips))
                }
            })
        }

        initObserver()
    }

    private fun initObserver() {
        // Each pair is a tab type and the chosen material; updateAvatar sends stickers and other
        // materials to different card calls.
        collectMutableFlow(avatarModel.updatePairFlow) {
            updateAvatar(it.first, it.second)
        }

        collectMutableFlow(avatarModel.updateStickerStatus) {
            cardView?.updateStickerStatus(it.first, it.second)
        }
    }

    /**
     * Text being typed is shown on the card as the MSG tab's content.
     */
    override fun onInputTextChange(msg: String?) {
        cardView?.updateAvatar(TabType.MSG, msg)
    }

    override fun onInputStatusChange(inputEnable: Boolean, type: TabType) {
        cardView?.setInputChange(inputEnable, type)
        // Opening the audio tab stops any playing audio first.
        if (inputEnable && type == TabType.AUDIO) {
            stopAudioPlay()
        }
        if (!inputEnable) {
            if (avatarBean.findMine()?.lastMessage == null) {
                cardView?.updateTextPopStatus(TabType.MSG, false)
            }
            handlePendingMessage()
            return
        }
        // Audio clears the avatar content with a null path; other types show the text bubble.
        if (type == TabType.AUDIO) {
            cardView?.updateAvatar(type, null)
        } else {
            cardView?.updateTextPopStatus(type, true)
        }
    }

    override fun onMessageAdd(position: Int, list: ArrayList<UiMessage>) {
        // Only one message appended at the end is handled. With itemCount 10, position 9 passes;
        // position 5, or a batch of 3 messages, is ignored.
        if (position < adapter.itemCount - 1) {
            //不是最新消息
            return
        }
        if (list.size > 1) {
            //大于1条消息
            return
        }
        val uiMessage = list.firstOrNull() ?: return
        // A clear-screen message has already reset the card state and set needsRefresh, so it only
        // needs drawing.
        if (isClearScreenMsg(uiMessage)) {
            updateOrCache()
            return
        }
        if (uiMessage.content is ChatNtfMessage) {
            checkNeedsRefresh(uiMessage.content as? ChatNtfMessage)
        }
        // Messages that show no bubble skip the lastMessage update but still draw any pending
        // refresh.
        if (!uiMessage.isPopMessage) {
            //不需要显示
            updateOrCache()
            return
        }
        if (uiMessage.content is ExpressMessage) {
            updateExpress(uiMessage)
        }
        // lastMessage is built from the new message and the sender's previous one.
        val findTargetUser = cardView?.findTargetUser(uiMessage.senderUserId)
        if (findTargetUser != null) {
            findTargetUser.lastMessage = lastMessage(uiMessage, findTargetUser.lastMessage)
        }
        updateOrCache()
    }

    override fun onMessageRemoved(position: Int, list: ArrayList<UiMessage>) {
        // Goes from the end back to the start. A sender's bubble is cleared only if it shows
        // exactly the removed message, matched by uid, so removing an older message keeps a newer
        // bubble.
        for (index in list.size - 1 downTo 0) {
            val remove = list[index]
            if (remove.isPopMessage) {
                //需要显示
                val findTargetUser = avatarBean.findTargetUser(remove.senderUserId)
                if (findTargetUser != null && findTargetUser.lastMessage?.messageUid == remove.uid) {
                    findTargetUser.lastMessage = null
                }
            }
        }
        // Removal never calls refreshCardInfo, unlike updateOrCache.
        if (isInput()) return
        cardView?.setData(avatarBean, avatarModel.beanWrapper)
    }

    override fun stickerOperation(resourceId: String) {
        cardView?.hasStickerChange = true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(eventImpl)) {
            EventBus.getDefault().register(eventImpl)
        }
        super.initView(savedInstanceState)
        viewBind.inputView.atEnable = false
        // Added full width and content height, using the container's context.
        cardView = PrivateCardView(viewBind.flCardContainer.context)
        viewBind.flCardContainer.addView(cardView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(eventImpl)
    }

    /**
     * Returns true only for a ChatNtfMessage whose operation is CLEAR_SCREEN. It also clears
     * action and lastMessage on both users and on avatarBean, drops the stickers and sends an
     * extra bean to msgViewModel. hasStickerChange is true only if stickers existed before.
     */
    private fun isClearScreenMsg(msg: UiMessage): Boolean {
        val chatNtfMessage = msg.content
        if (chatNtfMessage != null) {
            if (chatNtfMessage is ChatNtfMessage) {
                if (chatNtfMessage.operation != ChatNtfOperationType.CLEAR_SCREEN.value) return false
                val extraBean =
                    MessageExtraBean(avatarBean.dress, isOwner = avatarBean.isOwner)
                val findMine = avatarBean.findMine()
                findMine?.action = null
                findMine?.lastMessage = null
                val findOther = avatarBean.findOther()
                findOther?.action = null
                findOther?.lastMessage = null
                avatarBean.action = null
                if (!avatarBean.stickers.isNullOrEmpty()) {
                    extraBean.hasStickerChange = true
                }
                avatarBean.stickers = null
                msgViewModel.updateUserExpress(extraBean)
                needsRefresh = true
                return true
            }
        }
        return false
    }

    /**
     * 用户数据更新
     */
    private fun onDressUpdate(bean: ModifyDressedBean) {
        val showMembers = avatarBean.showMembers
        if (showMembers.isNullOrEmpty()) return
        // A null or empty dresseds list changes nothing.
        val dresseds = bean.dresseds?.takeIf { it.isNotEmpty() } ?: return
        var updated = false
        // A member must first pass a contains check (element equality); its dress is then copied
        // onto the shown member with the same userId.
        dresseds.forEach { friend ->
            if (friend !in showMembers) {
                return@forEach
            }
            showMembers.find { it.userId == friend.userId }?.dress = friend.dress
            updated = true
        }
        // The card is redrawn only if at least one member changed and the user is not typing.
        if (updated && !isInput()) {
            cardView?.setData(avatarBean, avatarModel.beanWrapper)
        }
    }

    private fun updateAvatar(type: TabType, bean: ITabMaterialBean) {
        if (type == TabType.STICKER) {
            addOrUpdateSticker(bean)
            return
        }
        val path = bean.getMaterialPath(false)
        cardView?.updateAvatar(type, path)
    }

    private fun addOrUpdateSticker(bean: ITabMaterialBean) {
        // Non-picture materials use getMaterialPath(true) as realPath; picture materials use the
        // resource id as both realPath and resourceId.
        if (!bean.isPicture) {
            val path = bean.getMaterialPath(true)
            cardView?.updateSticker(
                Sticker(
                    realPath = path,
                    resourceId = bean.materialResourceId,
                    userId = UserInfoManager.userId,
                    isOld = false
                )
            )
            return
        }
        cardView?.updateSticker(
            Sticker(
                realPath = bean.materialResourceId,
                resourceId = bean.materialResourceId,
                userId = UserInfoManager.userId,
                isOld = false
            )
        )
    }

    private fun updateExpress(uiMessage: UiMessage) {
        val extraStr = uiMessage.content.extra
        if (extraStr == null || extraStr.isEmpty()) return

        // runCatching is inline, so the return below leaves updateExpress when the extra JSON
        // fails to parse; other exceptions in the block are caught and ignored.
        runCatching {
            val bean: MessageExtraBean = (try {
                Gson().fromJson<MessageExtraBean>(extraStr, object : TypeToken<MessageExtraBean>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }) ?: return

            //获取有个用户
            val user = if (uiMessage.isMyMsg()) {
                //我发的
                avatarBean.findMine()
            } else {
                avatarBean.findOther()
            }
            user?.action = bean.action
            user?.dress = bean.dress
            // While typing, my stickers are removed from avatarBean at once. needsRefresh is set
            // whether or not the user is typing.
            if (bean.hasStickerChange) {
                if (isInput()) {
                    avatarBean.stickers?.removeIf { it.isMe() }
                }
                needsRefresh = true
            }
        }
    }

    /**
     * 检查是否需要刷新
     */
    private fun checkNeedsRefresh(content: ChatNtfMessage?) {
        if (content == null) return
        // Only QUIT marks a refresh; other operations are ignored here.
        when (content.operation) {
            ChatNtfOperationType.QUIT.value -> {
                needsRefresh = true
            }
        }
    }

    /**
     * 输入中不更新，否则刷新卡片数据
     */
    private fun updateOrCache() {
        // avatarBean has already been changed, so the later handlePendingMessage draws the current
        // state.
        if (isInput()) {
            return
        }

        cardView?.setData(avatarBean, avatarModel.beanWrapper)
        refreshCardInfo()
    }

    private fun refreshCardInfo() {
        // Cleared before the request, so repeated calls send one request per setting.
        if (needsRefresh) {
            needsRefresh = false
            infoViewModel.getConversationInfo(targetId, paramType, true)
        }
    }


    private fun onAddFriend(friends: List<Friend>?) {
        // Relies on Friend equality with the fakeFriend built from targetId; the toast shows only
        // when the added list holds this chat's target.
        if (friends.isNullOrEmpty() || !friends.contains(fakeFriend(targetId))) return
        showToast(getStrRes(R.string.request_sent_successfully))
    }

    private fun handlePendingMessage() {
        // Same as updateOrCache without the input check, since it runs when input has just closed.
        cardView?.setData(avatarBean, avatarModel.beanWrapper)
        refreshCardInfo()
    }


    /**
     * Holds a reference to the fragment for as long as it is registered. onFriendOperate has no
     * threadMode, so EventBus calls it on the posting thread; onDressUpdate runs on the main
     * thread.
     */
    class EventImpl(val fragment: PrivateConversationFragment) {
        @Subscribe
        fun onFriendOperate(bean: ModifyFriendBean) {
            if (bean.type == ModifyState.DELETE.value) {
                // A DELETE event finishes the host activity.
                fragment.activity?.finish()
            }
            if (bean.type == ModifyState.ADD.value) {
                fragment.onAddFriend(bean.friends)
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onDressUpdate(bean: ModifyDressedBean) {
            fragment.onDressUpdate(bean)
        }
    }

}
