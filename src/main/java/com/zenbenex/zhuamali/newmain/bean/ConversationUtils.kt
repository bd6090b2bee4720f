/*
 * These extension functions turn the latest message of a Rong IM conversation into list-row text
 * and yes/no flags. They read the same state: the conversation's core fields (latest message,
 * sender id, sent time, draft, mention count), the server-side conversation record and the current
 * user id from UserInfoManager. getLastMessageContent is the main entry point. It calls
 * isLastMessageRecall, isSystemMsg, lastMessageUserName and isMyLastMessage to choose what text to
 * show and whether to add a name prefix. The last function maps an incoming message's JSON extra
 * onto a Friend.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.bean.AvatarCardBean
import com.zenbenex.zhuamali.conversation.bean.MessageExtraBean
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.im.message.ChatCmdMessage
import com.zenbenex.zhuamali.im.message.ChatCmdOperationType
import com.zenbenex.zhuamali.im.message.ChatGroupNtfMessage
import com.zenbenex.zhuamali.im.message.ChatNtfMessage
import com.zenbenex.zhuamali.im.message.ChatNtfOperationType
import com.zenbenex.zhuamali.im.message.ExpressMessage
import com.zenbenex.zhuamali.im.message.FriendNtfMessage
import com.zenbenex.zhuamali.im.provider.fixTextToSpan
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.manager.getDressedManager
import com.zenbenex.zhuamali.utils.LogUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.RecallNotificationMessage
import io.rong.message.TextMessage

/**
 * Returns an empty result when there is no latest message or it is a recall. A non-empty draft
 * returns only the red draft tag plus the draft text. Otherwise the red mentioned tag may lead,
 * followed by type-specific text.
 */
internal fun ConversationBean.getLastMessageContent(): Spannable {
    val span = SpannableStringBuilder()

    val lastMessage =
        this.conversation?.mCore?.latestMessage ?: return span

    if (lastMessage is RecallNotificationMessage) {
        return span
    }

    // A message that isRecall judges as withdrawn shows nothing; appending the empty string leaves
    // the builder empty.
    if (isLastMessageRecall()) {
        return span.append("")
    }

    // A sender name is only shown in groups and never for system notices, and lastMessageUserName
    // gives "" for the user's own messages. For example, a name "Alice" becomes the prefix
    // "Alice：" with a full-width colon.
    val lastMessageUserName = if (this.isGroup && !isSystemMsg()) lastMessageUserName() else ""

    var lastMessageUserNamePrefix = if (lastMessageUserName.isNotNullOrEmpty()) {
        "${lastMessageUserName}："
    } else {
        ""
    }
    LogUtils.debug("hyj", "--->lastMessageUserName: $lastMessageUserNamePrefix  null() called")

    val isMyLastMessage = isMyLastMessage()

    LogUtils.debug("hyj", "--->: 草稿  null() called")

    // The draft check runs before the mention check, so a pending draft hides the mentioned tag.
    if (this.conversation?.mCore?.draft?.isNotNullOrEmpty() == true) {
        LogUtils.debug("hyj", "--->: 草稿 1111111${this.conversation?.mCore?.draft} null() called")
        val draftTag = getStrRes(R.string.draft)
        val colorSpan =
            SpannableString(draftTag)
        colorSpan.setSpan(
            ForegroundColorSpan(getColorRes(R.color.color_FF4E4E)),
            0,
            draftTag.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        span.append(colorSpan)
        // Newlines are removed so the draft stays on one row; "a\nb" becomes "ab".
        span.append(this.conversation?.mCore?.draft.orEmpty()
            .replace("\n", ""))
        return span
    }

    // A null unread-mention count counts as 0. The tag is only prepended here, and the
    // message-type branch below appends after it.
    if ((this.conversation?.mCore?.unreadMentionedCount).orDefault(0) > 0) {
        val mentionedTag = getStrRes(R.string.mentioned)
        val colorSpan =
            SpannableString(mentionedTag)
        colorSpan.setSpan(
            ForegroundColorSpan(getColorRes(R.color.color_FF4E4E)),
            0,
            mentionedTag.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.append(colorSpan)
    }

    when (lastMessage) {
        is TextMessage -> {
            return span
                .append(lastMessageUserNamePrefix)
                .append(
                    fixTextToSpan(
                        lastMessage.content ?: "", highLightColor = getColorRes(R.color.black)
                    )
                )
        }

        is HQVoiceMessage -> {
            return span
                .append(lastMessageUserNamePrefix)
                .append(getStrRes(R.string.voice_message))
        }

        is ImageMessage -> {
            return span
                .append(lastMessageUserNamePrefix)
                .append(getStrRes(R.string.image_message))
        }


        is ExpressMessage -> {
            // Chooses who updated the expression: the me string for the user's own message, the
            // sender prefix in a group, otherwise the ta string.
            val prefix = if (isMyLastMessage) {
                getStrRes(R.string.me)
            } else {
                if (this.isGroup) {
                    lastMessageUserNamePrefix
                } else {
                    getStrRes(R.string.ta)
                }
            }
            return span.append(
                prefix + getStrRes(R.string.updated_expression_message)
            )
        }

        is ChatCmdMessage -> {
            // Only audit commands produce text. Other command messages have already returned
            // early, because isLastMessageRecall treats them as recalled.
            return if (lastMessage.operation == ChatCmdOperationType.AUDIT.value) {
                span.append(getStrRes(R.string.audit_failed))
            } else {
                span
            }
        }


        is ChatNtfMessage -> {
            return span
                .append(lastMessage.getContentMsg(false, this.isGroup))
        }

        is FriendNtfMessage -> {
            // The user's own request and a one-to-one request use fixed strings; in a group only
            // the sender prefix is appended.
            return span
                .append(
                    if (isMyLastMessage) {
                        getStrRes(R.string.im_apply_add_friend_request)
                    } else {
                        if (this.isGroup) {
                            lastMessageUserNamePrefix
                        } else {
                            getStrRes(R.string.ta_apply_add_friend_request)
                        }
                    }
                )
        }

        is ChatGroupNtfMessage -> {
            return span
                .append(lastMessage.getContentMsg(false, this.isGroup))
        }

        else -> {

            LogUtils.debug("hyj", "--->: 草稿  null() called")
        }
    }
    // Unhandled message types return whatever has been built so far, which is empty or just the
    // mentioned tag.
    return span
}

/**
 * 是否是清屏通知
 */
fun ConversationBean.isClearScreen(): Boolean {
    val lastMessage =
        this.conversation?.mCore?.latestMessage ?: return false
    if (this.conversation?.mCore?.latestMessage is ChatNtfMessage) {
        val message =
            this.conversation?.mCore?.latestMessage as? ChatNtfMessage
        // True only for a ChatNtfMessage whose operation is the clear-screen value.
        return message?.operation == ChatNtfOperationType.CLEAR_SCREEN.value
    } else {
        return false
    }
}

/**
 * 是否是隐藏的通知
 */
fun ConversationBean.isHideMessage(): Boolean {
    val lastMessage =
        this.conversation?.mCore?.latestMessage ?: return false
    if (this.conversation?.mCore?.latestMessage is ChatGroupNtfMessage) {
        val message =
            this.conversation?.mCore?.latestMessage as? ChatGroupNtfMessage
        // A group-creation notice counts as hidden unless the current user performed the creation.
        return message?.operation == ChatNtfOperationType.CREATE.value && message?.operatorUserId != UserInfoManager.userId
    } else {
        return false
    }
}

fun ConversationBean.isMyLastMessage(): Boolean {
    LogUtils.debug("hyj", "--->: isMyLastMessage${UserInfoManager.userId}  null() called")
    val lastMessage =
        this.conversation?.mCore?.senderUserId
    // Compares the conversation's latest sender id with the current user id by string equality.
    return lastMessage == UserInfoManager.userId
}

/**
 * 是否是系统通知
 */
fun ConversationBean.isSystemMsg(): Boolean {
    val lastMessage = this.conversation?.mCore?.latestMessage ?: return false
    // Because && binds tighter than ||, every ChatGroupNtfMessage counts, but a ChatNtfMessage
    // counts only when it is not a clear-screen notice.
    return lastMessage is ChatNtfMessage && lastMessage.operation != ChatNtfOperationType.CLEAR_SCREEN.value
            || lastMessage is ChatGroupNtfMessage
}


/**
 * Resolves the name in order. The user's own message gives "", and a destroyed account matching
 * the server's last sender gives the canceled-account string. Next comes a non-empty local dressed
 * showName, and last the message's userInfo name, which may be null.
 */
fun ConversationBean.lastMessageUserName(): String? {
    val lastMessage = this.conversation?.mCore?.latestMessage ?: return ""
    if (this.conversation?.mCore?.senderUserId == UserInfoManager.userId) {
        return ""
    }
    val lastMessageUserName =
        lastMessage.userInfo?.name

    if (((this.conversationResBean?.lastInfo?.lastSender == this.conversation?.mCore?.senderUserId) == true) && this.conversationResBean?.lastInfo?.isDestroyed == true) {
        return getStrRes(R.string.account_has_been_canceled)
    }
    // 本地装扮信息里有展示名时优先使用
    this.conversation?.mCore?.senderUserId?.toLongOrNull()?.let {
        // A non-numeric sender id makes toLongOrNull return null, so the dressed lookup is
        // skipped.
        if (getDressedManager().getLocalDressed(it)?.showName.isNotNullOrEmpty()) {
            return getDressedManager().getLocalDressed(it)?.showName
        }
    }
    return lastMessageUserName
}


fun ConversationBean.getAvatarCardBean(): AvatarCardBean {
    if (this.isGroup) {
        // Mutates the shared showMembers list in place, so the current user's entry carries the
        // locally held dress.
        this.conversationResBean?.showMembers?.find { it.userId.toString() == UserInfoManager.userId }
            ?.dress =
            UserInfoManager.userInfo?.dress
    }
    return AvatarCardBean(
        bgColor = this.conversationResBean?.bgColor,
        0L,
        stickers = this.conversationResBean?.stickers,
        null,
        null,
        showMembers = this.conversationResBean?.showMembers
    )
}

/**
 * 最后一条消息是否已撤回
 */
fun ConversationBean.isLastMessageRecall(): Boolean {
    LogUtils.debug("hyj", "--->isLastMessageRecall: 000 null() called")
    val lastMessage = this.conversation?.mCore?.latestMessage ?: return false
    if (lastMessage is ChatCmdMessage) {
        return lastMessage.operation != ChatCmdOperationType.AUDIT.value
    }
    LogUtils.debug("hyj", "--->isLastMessageRecall: 111111:${this.name}, ${lastMessage}  null() called")
    val userId = this.conversation?.mCore?.senderUserId ?: return true
    if (userId.isEmpty()) {
        return true
    }
    val recallTime = this.conversationResBean?.getRecallTime(userId)
    LogUtils.debug("hyj", "--->isLastMessageRecall: 2222;${userId},${recallTime} ,${this.sentTime} null() called")
    // Without a recorded recall time for this sender, nothing is considered recalled.
    if (recallTime == null) {
        return false
    }
    // The check is inclusive: sentTime 1000 against recall time 1200 is recalled, and so is an
    // equal time.
    return this.conversation?.mCore?.sentTime!! <= recallTime
}

fun Conversation.lastMessageIsExpress(): Boolean {
    val lastMessage = this.latestMessage ?: return false
    return lastMessage is ExpressMessage
}

/**
 * Builds a Friend from the message's sender, sent time and the dress and action held in its JSON
 * extra.
 */
fun Message.convertToMember(): Friend {
    return Friend().apply {
        val jsonStr: String = this@convertToMember.content.extra ?: ""
        runCatching {
            // An empty extra skips parsing. Malformed JSON is caught and gives null, so dress and
            // action stay null.
            val extra = if (jsonStr.isEmpty()) null else try {
                Gson().fromJson<MessageExtraBean>(
                    jsonStr,
                    object : TypeToken<MessageExtraBean>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            this.dress = extra?.dress
            this.action = extra?.action
            // A non-numeric sender id maps to 0.
            this.userId = this@convertToMember.senderUserId.toLongOrNull() ?: 0L
            this.sendTimestamp = this@convertToMember.sentTime
            LogUtils.debug("hyj", "--->convertToGroupMember: $jsonStr,${extra}  null() called")
        }

    }
}
