package com.zenbenex.zhuamali.im

import io.rong.imlib.model.Message

/**
 * The two getHistoryMessageList overloads differ in their cutoff, a message id or a sent time, and
 * the time version also limits message types. A filter returns false to drop a message.
 * getLatestMessages has an empty default body, so an implementation that does not override it
 * never calls the callback. Sends default to isDisableNotification true, and cleanHistoryMessages
 * clears remote history too unless cleanRemote is false. A callback left null means the caller
 * ignores the result.
 */
interface IChatService {
    /**
     * 获取消息列表
     *
     * @param targetId 会话 ID
     * @param lastMessageId 截止消息 ID
     * @param count 需要拉去的消息数，为>0，1<=count<=100
     * @param callback 拉取完成的回调
     */
    fun getHistoryMessageList(
        targetId: String,
        lastMessageId: Int,
        filter: (Message) -> Boolean,
        count: Int,
        callback: (MutableList<UiMessage>?, UiMessage?) -> Unit,
    )

    /**
     * 获取历史消息信息列表  该方法会回调每一条数据
     * 这个方法在同一时间只能有一个请求,流程耗时比较长,不能随意进行调用
     *
     * @param targetId type ID
     * @param lastMessageTime 截止消息 Time 获取比这个时间更历史的消息
     * @param objetNames 拉取消息的类型
     * @param count 需要拉去的消息数，为>0，1<=count<=100
     * @param callback 拉取完成的回调
     */
    fun getHistoryMessageList(
        targetId: String,
        lastMessageTime: Long,
        objetNames: List<String>,
        filter: (Message) -> Boolean,
        count: Int,
        callback: (MutableList<UiMessage>?, UiMessage?) -> Unit,
    )

    /**
     * 插入消息，只会添加到本地数据库中
     * @param message 要插入的消息
     * @param callback:当前消息插入后的历史消息内容 Uimessage
     */
    fun insertMessage(message: Message, callback: ((Boolean, Message) -> Unit)?)
    /**
     * 发送文本消息
     *
     * @param targetId 消息存储所在会话
     * @param content 消息具体内容
     * @param sendCallback 所有操作的回调
     */
    fun sendTextMessage(targetId: String, groupId: Long, content: String, isDisableNotification: Boolean = true,sendCallback: SendCallback)

    /**
     * 发送文本消息
     *
     * @param targetId 消息存储所在会话
     * @param content 消息具体内容
     * @param sendCallback 所有操作的回调
     */
    fun sendTextMessageWithMentioned(
        targetId: String,
        groupId: Long,
        content: String,
        mentionedIdList: List<String>,
        isDisableNotification: Boolean = true,
        sendCallback: SendCallback
    )

    /**
     * 保存会话草稿信息
     * @param targetId
     * @param content
     * @param callback
     */
    fun saveTextMessageDraft(targetId: String, content: String, callback: ((Boolean) -> Unit)?)

    /**
     * 获取会话草稿信息
     * @param targetId
     * @param callback
     */
    fun getTextMessageDraft(targetId: String, callback: ((String) -> Unit)?)

    /**
     * 清除会话草稿信息
     * @param targetId
     * @param callback
     */
    fun clearTextMessageDraft(targetId: String, callback: ((Boolean) -> Unit)?)

    /**
     * 清除当前会话类型和ID，整个会话里面的所有未读消息数数量。
     * @param targetId
     * @param callback
     */
    fun clearUnreadMessageCount(targetId: String, callback: (Boolean) -> Unit)

    /**
     * 获取未读消息数，根据当前设置的需要统计的消息类型
     * @param targetId
     * @param objectNames
     * @param callback
     */
    fun getUnreadMessageCount(
        targetId: String,
        objectNames: List<String>? = null,
        callback: (Int) -> Unit
    )

    /**
     * 获取会话中的@我的消息未读数量
     * @param targetId
     * @param callback
     */
    fun getUnreadMentionedCount(targetId: String, callback: (Int) -> Unit)

    /**
     * * 本地删除消息
     * @param messages 要删除的消息
     * @param callback: 删除消息的回调
     */
    fun deleteLocalMessage(
        targetId: String,
        messages: Array<UiMessage>,
        callback: ((Boolean) -> Unit)? = null
    )

    /**
     * * 远程删除消息
     * @param messages 要删除的消息
     * @param callback: 删除消息的回调
     */
    fun deleteRemoteMessage(
        targetId: String,
        messages: Array<UiMessage>,
        callback: ((Boolean) -> Unit)? = null
    )

    /**
     * * 双端删除消息
     * @param messages 要删除的消息
     * @param callback: 删除消息的回调
     */
    fun deleteAllMessage(
        targetId: String,
        messages: Array<UiMessage>,
        callback: ((Boolean) -> Unit)? = null
    )

    /**
     * 清空会话内的历史消息
     * @param callback: 删除消息的回调
     */
    fun cleanHistoryMessages(
        targetId: String,
        sentTime: Long,
        cleanRemote: Boolean = true,
        callback: (Boolean) -> Unit
    )

    /**
     * 发送媒体类消息
     * @param message 消息体
     * @param sendCallback 相关回调
     */
    fun <T> sendMediaMessage(message: T, sendCallback: SendCallback)

    /**
     * 连接上融云服务器后，使用接口设置已读时间戳
     * @param targetId
     * @param timestamp
     * @param callback (true 为操作成功，false 为操作失败)
     */
    fun syncConversationReadStatus(
        targetId: String,
        timestamp: Long,
        callback: ((Boolean) -> Unit)? = null
    )

    /**
     * 发送普通消息
     * @param message 消息体
     * @param sendCallback 相关回调
     */
    fun <T> sendMessage(message: T, sendCallback: SendCallback)

    /**
     * 发送定向消息
     * @param message 消息体
     * @param userIds 定向发送的成员列表
     * @param sendCallback 相关回调
     */
    fun <T> sendDirectionalMessage(
        targetId: String,
        message: T,
        userIds: Array<String>,
        sendCallback: SendCallback
    )

    /**
     * 撤回消息
     * @param msg 需要撤回的消息
     * @param pushContent 远程推送内容
     * @param callback 撤回消息结果回调 true 操作成功 false 操作失败
     */
    fun recallMessage(
        msg: UiMessage,
        pushContent: String? = null,
        callback: ((Boolean) -> Unit)? = null
    )

    /**
     * 获取消息列表
     * @param targetId 会话 id
     * @param count 需要获取的消息数量
     * @param filter 过滤器  false 表示过滤掉这条数据  true 表示不过滤
     * @param callback 获取到消息后 和 最新的一条消息时间的回调
     */
    fun getMessages(
        targetId: String,
        sentTime: Long,
        count: Int,
        isForward: Boolean = true,
        filter: ((Message) -> Boolean)? = { true },
        callback: ((MutableList<UiMessage>?, UiMessage?) -> Unit)? = null
    )

    /**
     * 获取消息列表
     * @param targetId 会话 id
     * @param count 需要获取的消息数量
     * @param filter 过滤器 false 表示过滤掉这条数据  true 表示不过滤
     * @param callback 获取到消息后的回调
     */
    fun getLatestMessages(
        targetId: String,
        count: Int = 1,
        filter: (Message) -> Boolean = { true },
        callback: ((List<UiMessage>) -> Unit)? = null
    ) {
    }
}
