/*
 * Backs a chat history list on BaseImAdapter, with the shared chat provider list for message rows,
 * a left/right bubble style and no item animation. User info, owner checks and audio clicks are
 * passed to the two view models, which are dropped when the given lifecycle is destroyed.
 */
package com.zenbenex.zhuamali.conversation.adapter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zenbenex.zhuamali.conversation.viewModel.ConversationMsgViewModel
import com.zenbenex.zhuamali.conversation.viewModel.ConversationViewModel
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.im.BaseImAdapter
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.bean.ImUserBean
import com.zenbenex.zhuamali.im.chatProviderList
import com.zenbenex.zhuamali.im.provider.AMessageVHProvider

class ChatHistoryAdapter(lifecycle: Lifecycle, private var viewModel: ConversationViewModel?, private var msgViewModel: ConversationMsgViewModel?) : BaseImAdapter() {

    init {
        // Clearing both view models on destroy stops the adapter from holding them past their
        // screen. After that, getUsr returns null and onAudioClick does nothing.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@ChatHistoryAdapter.viewModel = null
                this@ChatHistoryAdapter.msgViewModel = null
            }
        })
    }

    override val providers: List<AMessageVHProvider<*, *>> get() = chatProviderList

    override suspend fun getUsr(userId: Long?): ImUserBean? {
        return viewModel?.getUserInfo(userId)?.toImUserBean()
    }

    override fun isOwner(userId: Long) = viewModel?.isOwner(userId).orFalse()

    override fun isLeftAndRightStyle() = true
    override fun hasItemAnimation() = false
    override fun onAudioClick(item: UiMessage) {
        msgViewModel?.onAudioClick(item)
    }

    /**
     * Maps a friend to the avatar and name pair the IM layer shows; a missing friend stays null.
     */
    private fun Friend?.toImUserBean(): ImUserBean? {
        return if (this == null) null else ImUserBean(showAvatar, showName)
    }

}
