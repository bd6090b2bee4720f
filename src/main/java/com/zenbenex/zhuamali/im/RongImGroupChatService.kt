/*
 * Carries out IChatService on top of RongIMClient and IMCenter. Every method that takes a targetId
 * also passes conversationType, which is GROUP unless a subclass or caller changes it, so one
 * class can serve several kinds of chat. SDK callbacks become Kotlin lambdas through small
 * factories: boolean results map failures and null to false, counts map them to 0, and send
 * callbacks wrap the SDK message in a UiMessage, using the original message when the SDK passes
 * null. The generic send methods return without any callback when their argument is not a Message.
 * History has two paging styles: by message id, newest first, and by sent time, oldest first.
 */
package com.zenbenex.zhuamali.im

import io.rong.imkit.IMCenter
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongCommonDefine
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.MentionedInfo
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageConfig
import io.rong.message.RecallNotificationMessage
import io.rong.message.TextMessage

/**
 * 群聊
 * 所有聊天的发送、历史、草稿、未读、删除和撤回都经过这里，会话类型由 conversationType 决定
 */
open class RongImGroupChatService : IChatService {

    /**
     * The shared lazy instance uses the default GROUP type.
     */
    companion object {
        @JvmStatic
        val instance by lazy { RongImGroupChatService() }
    }

    /**
     * conversationType is read on every call, so changing it affects later requests made through
     * this instance.
     */
    open var conversationType: Conversation.ConversationType = Conversation.ConversationType.GROUP

    override fun getHistoryMessageList(
        targetId: String,
        lastMessageId: Int,
        filter: (Message) -> Boolean,
        count: Int,
        callback: (MutableList<UiMessage>?, UiMessage?) -> Unit,
    ) {
        // 按消息 id 往前取，结果新的在前；最后一条（最早的）交给调用方作为下一页的起点
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, lastMessageId, count,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>?) {
                    // Sorted newest first; last, the oldest fetched message, is taken before
                    // filtering, so paging moves on even if filter rejects every message; for
                    // example, 20 fetched and all rejected gives (null, oldest).
                    val list = messages.orEmpty().sortedByDescending { it.sentTime }
                    val last = list.lastOrNull()?.let { UiMessage(it) }
                    callback(list.filter(filter).map { UiMessage(it) }.toMutableList().ifEmpty { null }, last)
                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    // An error gives (null, null), which is the same pair a successful but empty
                    // fetch produces.
                    callback(null, null)
                }
            })
    }

    override fun getHistoryMessageList(
        targetId: String,
        lastMessageTime: Long,
        objetNames: List<String>,
        filter: (Message) -> Boolean,
        count: Int,
        callback: (MutableList<UiMessage>?, UiMessage?) -> Unit,
    ) {
        // Forwards to the time-based getMessages with isForward false, so it returns messages
        // older than lastMessageTime, limited to objetNames.
        getMessages(targetId, lastMessageTime, count, false, objetNames, filter, callback)
    }

    override fun insertMessage(message: Message, callback: ((Boolean, Message) -> Unit)?) {
        // Uses the message's own conversation type and target instead of conversationType, and
        // stores it as already SENT with the current time.
        IMCenter.getInstance().insertOutgoingMessage(
            message.conversationType, message.targetId, Message.SentStatus.SENT, message.content,
            System.currentTimeMillis(),
            object : RongIMClient.ResultCallback<Message>() {
                override fun onSuccess(result: Message?) {
                    // Success means the SDK returned a stored message; if it returned null, the
                    // input message is handed back with false.
                    callback?.invoke(result != null, result ?: message)
                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    callback?.invoke(false, message)
                }
            })
    }

    override fun sendTextMessage(
        targetId: String,
        groupId: Long,
        content: String,
        isDisableNotification: Boolean,
        sendCallback: SendCallback
    ) {
        val textMessage = TextMessage.obtain(content)
        textMessage.putGroupId(groupId)
        sendMessage(obtainMessage(targetId, textMessage, isDisableNotification), sendCallback)
    }

    override fun sendTextMessageWithMentioned(
        targetId: String,
        groupId: Long,
        content: String,
        mentionedIdList: List<String>,
        isDisableNotification: Boolean,
        sendCallback: SendCallback
    ) {
        val textMessage = TextMessage.obtain(content)
        textMessage.putGroupId(groupId)
        // MentionedType.PART mentions only the listed user ids, not the whole group.
        textMessage.mentionedInfo = MentionedInfo(MentionedInfo.MentionedType.PART, mentionedIdList, null)
        sendMessage(obtainMessage(targetId, textMessage, isDisableNotification), sendCallback)
    }

    private fun obtainMessage(targetId: String, content: TextMessage, isDisableNotification: Boolean): Message {
        val message = Message.obtain(targetId, conversationType, content)
        // Muting is set per message through its MessageConfig, not for the conversation.
        message.messageConfig = MessageConfig.Builder().setDisableNotification(isDisableNotification).build()
        return message
    }

    override fun saveTextMessageDraft(targetId: String, content: String, callback: ((Boolean) -> Unit)?) {
        // A null callback is allowed; booleanCallback then drops the result.
        IMCenter.getInstance().saveTextMessageDraft(conversationType, targetId, content, booleanCallback(callback))
    }

    override fun getTextMessageDraft(targetId: String, callback: ((String) -> Unit)?) {
        RongIMClient.getInstance().getTextMessageDraft(conversationType, targetId,
            object : RongIMClient.ResultCallback<String>() {
                override fun onSuccess(draft: String?) {
                    // A missing draft and a failed read both give "", so callers cannot tell them
                    // apart.
                    callback?.invoke(draft.orEmpty())
                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    callback?.invoke("")
                }
            })
    }

    override fun clearTextMessageDraft(targetId: String, callback: ((Boolean) -> Unit)?) {
        IMCenter.getInstance().clearTextMessageDraft(conversationType, targetId, booleanCallback(callback))
    }

    override fun clearUnreadMessageCount(targetId: String, callback: (Boolean) -> Unit) {
        // Clears the unread status for the whole conversation; the lambda gets false on an error
        // or a null result.
        IMCenter.getInstance().clearMessagesUnreadStatus(conversationType, targetId, booleanCallback(callback))
    }

    override fun getUnreadMessageCount(targetId: String, objectNames: List<String>?, callback: (Int) -> Unit) {
        // Errors and null counts both give 0 through intCallback.
        RongIMClient.getInstance().getUnreadCount(conversationType, targetId, objectNames, intCallback(callback))
    }

    override fun getUnreadMentionedCount(targetId: String, callback: (Int) -> Unit) {
        RongIMClient.getInstance().getUnreadMentionedCount(conversationType, targetId, intCallback(callback))
    }

    override fun deleteLocalMessage(targetId: String, messages: Array<UiMessage>, callback: ((Boolean) -> Unit)?) {
        // Local deletion works by local messageId, so messages do not need a server uId here.
        IMCenter.getInstance().deleteMessages(
            conversationType, targetId, messages.map { it.messageId }.toIntArray(), booleanCallback(callback)
        )
    }

    override fun deleteRemoteMessage(targetId: String, messages: Array<UiMessage>, callback: ((Boolean) -> Unit)?) {
        // Remote deletion takes the full Message objects rather than ids.
        IMCenter.getInstance().deleteRemoteMessages(
            conversationType, targetId, messages.map { it.message }.toTypedArray(), operationCallback(callback)
        )
    }

    override fun deleteAllMessage(targetId: String, messages: Array<UiMessage>, callback: ((Boolean) -> Unit)?) {
        // 没有 uId 的消息没到过服务端，只删本地
        val remote = messages.filter { !it.uId.isNullOrEmpty() }.toTypedArray()
        if (remote.isEmpty()) {
            deleteLocalMessage(targetId, messages, callback)
            return
        }
        // 远端删除同时删掉本地的这几条，本地只需再删没到过服务端的
        val local = messages.filter { it.uId.isNullOrEmpty() }.toTypedArray()
        deleteRemoteMessage(targetId, remote) { success ->
            if (success && local.isNotEmpty()) deleteLocalMessage(targetId, local, callback) else callback?.invoke(success)
        }
    }

    override fun cleanHistoryMessages(targetId: String, time: Long, cleanRemote: Boolean, callback: (Boolean) -> Unit) {
        // Clears messages up to time, and on the server too when cleanRemote is true; the result
        // is reduced to a boolean.
        IMCenter.getInstance().cleanHistoryMessages(conversationType, targetId, time, cleanRemote, operationCallback(callback))
    }

    override fun <T> sendMediaMessage(message: T, sendCallback: SendCallback) {
        // Input that is not a Message is ignored, and sendCallback is never called for it.
        val msg = message as? Message ?: return
        // Progress is ignored, and a cancel is reported as onError with a null error code.
        IMCenter.getInstance().sendMediaMessage(msg, null, null, object : IRongCallback.ISendMediaMessageCallback {
            override fun onProgress(message: Message?, progress: Int) {}

            override fun onCanceled(message: Message?) {
                sendCallback.onError(UiMessage(message ?: msg), null)
            }

            override fun onAttached(message: Message?) {
                sendCallback.onAttached(UiMessage(message ?: msg))
            }

            override fun onSuccess(message: Message?) {
                sendCallback.onSuccess(UiMessage(message ?: msg))
            }

            override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                sendCallback.onError(UiMessage(message ?: msg), errorCode)
            }
        })
    }

    override fun syncConversationReadStatus(targetId: String, timestamp: Long, callback: ((Boolean) -> Unit)?) {
        // Passes timestamp through unchanged to the SDK read-status sync for this conversation.
        IMCenter.getInstance().syncConversationReadStatus(conversationType, targetId, timestamp, operationCallback(callback))
    }

    override fun <T> sendMessage(message: T, sendCallback: SendCallback) {
        val msg = message as? Message ?: return
        // The target and conversation type come from msg itself; conversationType is not applied
        // here.
        IMCenter.getInstance().sendMessage(msg, null, null, sendMessageCallback(msg, sendCallback))
    }

    override fun <T> sendDirectionalMessage(
        targetId: String,
        message: T,
        userIds: Array<String>,
        sendCallback: SendCallback
    ) {
        val msg = message as? Message ?: return
        // Only the content and push settings of msg are used; the target comes from targetId and
        // the type from conversationType, and the message goes only to userIds.
        IMCenter.getInstance().sendDirectionalMessage(
            conversationType, targetId, msg.content, userIds,
            msg.messagePushConfig?.pushContent, msg.messagePushConfig?.pushData,
            sendMessageCallback(msg, sendCallback)
        )
    }

    override fun recallMessage(msg: UiMessage, pushContent: String?, callback: ((Boolean) -> Unit)?) {
        // The recall notification the SDK returns is discarded; callers get only true or false.
        IMCenter.getInstance().recallMessage(msg.message, pushContent,
            object : RongIMClient.ResultCallback<RecallNotificationMessage>() {
                override fun onSuccess(result: RecallNotificationMessage?) {
                    callback?.invoke(true)
                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    callback?.invoke(false)
                }
            })
    }

    override fun getMessages(
        targetId: String,
        sentTime: Long,
        count: Int,
        isForward: Boolean,
        filter: ((Message) -> Boolean)?,
        callback: ((MutableList<UiMessage>?, UiMessage?) -> Unit)?
    ) {
        // Passes null object names, so no message type filter is given to the SDK.
        getMessages(targetId, sentTime, count, isForward, null, filter, callback)
    }

    override fun getLatestMessages(
        targetId: String,
        count: Int,
        filter: (Message) -> Boolean,
        callback: ((List<UiMessage>) -> Unit)?
    ) {
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, count,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>?) {
                    // Keeps the order in which the SDK returned the messages and applies the
                    // filter; unlike the paging methods, an error gives an empty list, not null.
                    callback?.invoke(messages.orEmpty().filter(filter).map { UiMessage(it) })
                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    callback?.invoke(emptyList())
                }
            })
    }

    /**
     * isForward 取 sentTime 之后更新的消息，否则取之前的；结果按时间正序，
     * 第二个参数是这一页里最靠取数方向的一条，作为下一页的起点；一条都没有时都为 null
     */
    private fun getMessages(
        targetId: String,
        sentTime: Long,
        count: Int,
        isForward: Boolean,
        objectNames: List<String>?,
        filter: ((Message) -> Boolean)?,
        callback: ((MutableList<UiMessage>?, UiMessage?) -> Unit)?
    ) {
        // BEHIND fetches messages newer than sentTime, and FRONT fetches older ones.
        val direction = if (isForward) RongCommonDefine.GetMessageDirection.BEHIND else RongCommonDefine.GetMessageDirection.FRONT
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, objectNames, sentTime, count, direction,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>?) {
                    val list = messages.orEmpty().sortedBy { it.sentTime }
                    if (list.isEmpty()) {
                        callback?.invoke(null, null)
                        return
                    }
                    // next is chosen before filtering: for an older page sorted t1 < t2 < t3 it is
                    // t1. A page whose messages are all rejected returns an empty list with a
                    // non-null next, not null.
                    val next = UiMessage(if (isForward) list.last() else list.first())
                    val filtered = list.filter { filter?.invoke(it) ?: true }.map { UiMessage(it) }
                    callback?.invoke(filtered.toMutableList(), next)
                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    callback?.invoke(null, null)
                }
            })
    }

    /**
     * sendMessage and sendDirectionalMessage share this, and onAttached, onSuccess and onError
     * each fall back to msg when the SDK passes no message.
     */
    private fun sendMessageCallback(msg: Message, sendCallback: SendCallback) =
        object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message?) {
                sendCallback.onAttached(UiMessage(message ?: msg))
            }

            override fun onSuccess(message: Message?) {
                sendCallback.onSuccess(UiMessage(message ?: msg))
            }

            override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                sendCallback.onError(UiMessage(message ?: msg), errorCode)
            }
        }

    private fun intCallback(callback: (Int) -> Unit) =
        object : RongIMClient.ResultCallback<Int>() {
            override fun onSuccess(result: Int?) {
                // A null count becomes 0, the same value an error reports.
                callback(result ?: 0)
            }

            override fun onError(e: RongIMClient.ErrorCode?) {
                callback(0)
            }
        }

    private fun booleanCallback(callback: ((Boolean) -> Unit)?) =
        object : RongIMClient.ResultCallback<Boolean>() {
            override fun onSuccess(result: Boolean?) {
                // A null result counts as failure, the same as onError.
                callback?.invoke(result ?: false)
            }

            override fun onError(e: RongIMClient.ErrorCode?) {
                callback?.invoke(false)
            }
        }

    private fun operationCallback(callback: ((Boolean) -> Unit)?) =
        object : RongIMClient.OperationCallback() {
            override fun onSuccess() {
                // OperationCallback carries no value, so success is simply true.
                callback?.invoke(true)
            }

            override fun onError(e: RongIMClient.ErrorCode?) {
                callback?.invoke(false)
            }
        }
}
