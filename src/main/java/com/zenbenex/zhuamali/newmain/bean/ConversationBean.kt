/*
 * Wraps one row of the home list: an IM UI conversation plus the server display data, and derives
 * the text the list binds (name, time, last message, unread badge). A row can exist with only a
 * type and no conversation, such as the widget guide header; every derived property then falls
 * back to an empty value, 0 or PRIVATE. The flags hasChanged and needRefreshResData are set by the
 * list view model and tell it when to rebind a row and when to fetch its display data again.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.text.Spannable
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.utils.TimeUtils
import io.rong.imkit.conversationlist.model.BaseUiConversation
import io.rong.imlib.model.Conversation

/**
 * 首页会话列表的一项：融云会话 + 接口返回的展示信息
 * type 为 ConversationAdapter 的条目类型，小组件引导条目没有会话
 */
class ConversationBean(
    var conversation: BaseUiConversation? = null,
    var conversationResBean: ConversationResBean? = null,
    var type: Int? = null,
) : IConverstaionBean {

    /**
     * 列表刷新时需要重新绑定
     */
    var hasChanged: Boolean = true

    /**
     * 需要重新请求展示信息（头像、装扮等）
     */
    var needRefreshResData: Boolean = false

    val targetId: String
        get() = conversation?.mCore?.targetId.orEmpty()

    /**
     * With no conversation this reports PRIVATE, so isGroup is false for header rows.
     */
    val coversationType: Conversation.ConversationType
        get() = conversation?.mCore?.conversationType ?: Conversation.ConversationType.PRIVATE

    val isGroup: Boolean
        get() = coversationType == Conversation.ConversationType.GROUP

    val sentTime: Long
        get() = conversation?.mCore?.sentTime ?: 0L

    // 与 ConversationResBean.getId() 一致
    val cacheId: String
        get() = "${coversationType.value}_$targetId"

    val showMembers: List<Friend>?
        get() = conversationResBean?.showMembers

    override val name: String
        get() {
            // With no display data loaded the name is empty. Groups use the server's conversation
            // name and destroyed accounts show a fixed string. Otherwise a non-empty note name is
            // used before the nickname.
            val res = conversationResBean ?: return ""
            if (isGroup) return res.converName.orEmpty()
            if (res.isDestroyed == true) return getStrRes(R.string.account_has_been_canceled)
            return res.notename.takeIf { !it.isNullOrEmpty() } ?: res.nickname.orEmpty()
        }

    /**
     * A sentTime of 0, which is also the value for rows without a conversation, shows no time.
     */
    override val lastTime: String
        get() = if (sentTime > 0) TimeUtils.formatConversationTime(sentTime) else ""

    override val lastMessage: Spannable
        get() = getLastMessageContent()

    // 超过 99 显示 99+，没有未读为空串
    override val unReadCount: String
        get() {
            val count = conversation?.mCore?.unreadMessageCount ?: 0
            // For example, 0 gives "", 42 gives "42", 99 gives "99" and 100 gives "99+".
            return if (count <= 0) "" else if (count > 99) "99+" else count.toString()
        }

    /**
     * Only forwards the call to the display data, so nothing happens until that data has been
     * loaded.
     */
    fun updateRecllInfo(userId: String, recallTime: Long) {
        conversationResBean?.updateRecllInfo(userId, recallTime)
    }
}
