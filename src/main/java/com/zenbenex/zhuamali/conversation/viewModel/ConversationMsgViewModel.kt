/*
 * Backs one chat screen. init binds a target id and conversation type, picks the private or group
 * chat service, and registers receive and recall listeners that onCleared later removes. Displayed
 * messages live in the shared mUiMessages list. History loading, incoming messages, sends, recalls
 * and deletions all change that list and then post the whole list to uiMessageLiveData. History
 * pages backward by loadMoreTime until about minCount messages survive recall filtering, and the
 * flows carry command messages, online updates and the saved draft out to the screen. init must
 * run before any load or send, because targetId starts empty and chatService starts null.
 */
package com.zenbenex.zhuamali.conversation.viewModel

import android.net.Uri
import android.util.ArrayMap
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.conversation.GroupStatus
import com.zenbenex.zhuamali.conversation.bean.DeleteRequestBean
import com.zenbenex.zhuamali.conversation.bean.MessageExtraBean
import com.zenbenex.zhuamali.conversation.getConversationDetailManager
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.im.AudioPlayHepler
import com.zenbenex.zhuamali.im.IChatService
import com.zenbenex.zhuamali.im.SendCallback
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.bean.MentionedInfoBean
import com.zenbenex.zhuamali.im.isPersisted
import com.zenbenex.zhuamali.im.isTarget
import com.zenbenex.zhuamali.im.message.AddFriendTipsMessage
import com.zenbenex.zhuamali.im.message.ChatGroupNtfMessage
import com.zenbenex.zhuamali.im.message.ChatNtfMessage
import com.zenbenex.zhuamali.im.message.ChatNtfOperationType
import com.zenbenex.zhuamali.im.message.ExpressMessage
import com.zenbenex.zhuamali.im.RongIMGroupChatService
import com.zenbenex.zhuamali.im.RongIMPrivateChatService
import com.zenbenex.zhuamali.im.putExtra
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.push.bean.PushCustomBean
import com.zenbenex.zhuamali.push.bean.SchemeHost
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.showToast
import io.rong.imkit.IMCenter
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MentionedInfo
import io.rong.imlib.model.MessageConfig
import io.rong.imlib.model.MessagePushConfig
import io.rong.imlib.model.ReceivedProfile
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.RecallNotificationMessage
import io.rong.message.TextMessage
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class ConversationMsgViewModel : BaseViewModel() {

    /**
     * Peer user id or group id. It stays empty until init, and while it is empty getUiMessage
     * posts the current list without loading anything.
     */
    private var targetId = ""

    /**
     * Group name, used as the push title and in the push link for group chats; updateName keeps it
     * current.
     */
    private var name = ""

    /**
     * Sent-time cursor for paging backward. Zero means there is no cursor yet, so getUiMessage
     * starts from the current clock time.
     */
    private var loadMoreTime = 0L

    /**
     * Decides private versus group behaviour throughout: the chat service, the push host and
     * title, the type code sent to the server, and whether online updates are emitted.
     */
    internal var conversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE

    /**
     * Null until init. Every call goes through it with ?., so before init, loads, sends, drafts
     * and deletions silently do nothing.
     */
    private var chatService: IChatService? = null

    /**
     * Extra payload attached to outgoing text, image and voice messages; updateUserExpress stores
     * a copy here.
     */
    internal var extraBean: MessageExtraBean? = null

    /**
     * Number of messages one getUiMessage call tries to gather; it is also the size of the first
     * history request.
     */
    private val minCount = 50

    /**
     * Page size requested from the service on each backward paging request.
     */
    private val count = 100

    /**
     * True only until the first getUiMessage call, which uses the history query; later calls page
     * with getMessages instead.
     */
    private var isFirstLoad = true

    /**
     * Page budget for one load. It is reset to 3 per getUiMessage and decremented per request, and
     * a page that adds messages requests another only while the budget is still zero or more. So
     * four pages that each add messages end the chain even if fewer than 50 passed the filters.
     */
    private var loadCount = 3

    /**
     * Every post in this class passes the same mUiMessages instance, so observers receive the live
     * list rather than a snapshot.
     */
    val uiMessageLiveData: MutableLiveData<List<UiMessage>> = MutableLiveData<List<UiMessage>>()

    /**
     * Oldest-first list of displayed messages. It is copy-on-write so SDK callback threads, the IO
     * coroutine and the UI can iterate it while others change it.
     */
    internal val mUiMessages: CopyOnWriteArrayList<UiMessage> = CopyOnWriteArrayList<UiMessage>()

    //收到的指令消息
    val cmdMsgFlow = MutableSharedFlow<UiMessage>()

    /**
     * Receives messages of a private chat unless their ChatNtfMessage operator is the current
     * user; see updateOnline.
     */
    val onlineMsgFlow = MutableSharedFlow<UiMessage>()

    /**
     * Carries the text draft fetched by getDraft, including an empty one.
     */
    val draft = MutableSharedFlow<String>()

    // sender id -> time of the last recall; that sender's earlier messages are hidden
    internal val recallMap: ArrayMap<String, Long> by lazy { ArrayMap<String, Long>() }

    // object names that are not shown as chat messages
    private val filterObject: List<String> by lazy { mutableListOf<String>() }

    fun init(
        targetId: String,
        conversationType: Conversation.ConversationType,
        name: String
    ) {
        this.targetId = targetId
        this.conversationType = conversationType
        this.name = name
        // The service is chosen once here; all later loading and sending goes through it.
        this.chatService =
            if (isPrivate()) RongIMPrivateChatService else RongIMGroupChatService
        RongCoreClient.addOnReceiveMessageListener(msgReceiveListener)
        IMCenter.getInstance().addOnRecallMessageListener(mOnRecallMessageListener)
    }

    /**
     * Called when a shown message arrives and when the model is cleared, so messages seen on this
     * screen don't stay unread.
     */
    private fun clearUnReadStatus() {
        this.chatService?.clearUnreadMessageCount(targetId) { }
    }

    /**
     * Removes a recalled message from the screen by matching message id, and returns false when
     * that message isn't displayed here.
     */
    private val mOnRecallMessageListener = object : RongIMClient.OnRecallMessageListener {

        override fun onMessageRecalled(
            message: Message,
            recallNotificationMessage: RecallNotificationMessage?
        ): Boolean {
            Log.d("hyj", "--->onMessageRecalled ${message.targetId}  ${message.messageId}  ${message.sentTime} ${message.content}  called")
            val uiMessage = mUiMessages.firstOrNull { it.messageId == message.messageId } ?: return false
            mUiMessages.remove(uiMessage)
            uiMessageLiveData.postValue(mUiMessages)
            return true
        }
    }

    private val msgReceiveListener = object : OnReceiveMessageWrapperListener() {

        // The listener hears live messages for every conversation, so it first drops offline
        // deliveries and messages for other targets.
        override fun onReceivedMessage(message: Message, profile: ReceivedProfile) {

            if (profile.isOffline) return

            if (message.isTarget(targetId).not()) return

            // The online and notification checks run before filtering, so renames and membership
            // changes take effect whether or not the message is then shown.
            updateOnline(message)

            checkChatNtfMessage(message)

            checkGroupNtfMessage(message)

            if (filterMessage(message)) {

                clearUnReadStatus()

                // Appended at the end, which keeps the list oldest-first for a newly arrived
                // message.
                mUiMessages.add(UiMessage(message))

                uiMessageLiveData.postValue(mUiMessages)

                return
            }
            // Only messages that are not shown reach this check; those with this object name go to
            // cmdMsgFlow for the screen to act on.
            if (message.objectName == "DR:ChatCmdMsg") {
                viewModelScope.launch {
                    cmdMsgFlow.emit(UiMessage(message))
                }
            }
        }

    }

    /**
     * A message is shown when its object name is not in filterObject and the SDK persists it. For
     * example, a message that is not persisted is never added, even if its type is allowed.
     */
    internal fun filterMessage(message: Message) =
        filterObject.contains(message.objectName)
            .not() && message.isPersisted

    /**
     * Turns a ChatNtfMsg into conversation-detail events. A rename posts the new group name, or an
     * empty one if it is missing. KICKED and ADD post a status only when the current user is among
     * targetUserIds, while OWNER_CHANGE posts for anyone. The first matching branch returns.
     */
    private fun checkChatNtfMessage(message: Message) {
        if (message.objectName != "DR:ChatNtfMsg") return
        val msg = message.content as? ChatNtfMessage ?: return
        if (msg.operation == ChatNtfOperationType.RENAME.value) {
            getConversationDetailManager().postNameChange(targetId, msg.getData()?.groupName ?: "")
            return
        }
        if (msg.operation == ChatNtfOperationType.KICKED.value
            && msg.getData()?.targetUserIds?.contains(UserInfoManager.userId).orFalse()
        ) {
            getConversationDetailManager().postGroupStatusChange(targetId, GroupStatus.KICKED)
            return
        }
        if (msg.operation == ChatNtfOperationType.OWNER_CHANGE.value) {
            getConversationDetailManager().postGroupStatusChange(targetId, GroupStatus.OWNER_CHANGER)
            return
        }
        if (msg.operation == ChatNtfOperationType.ADD.value&& msg.getData()?.targetUserIds?.contains(UserInfoManager.userId)
                .orFalse())
            getConversationDetailManager().postGroupStatusChange(targetId,GroupStatus.ADD_TO_GROUP)

    }

    /**
     * Applies the same mapping to group notification messages, but has no ADD case.
     */
    private fun checkGroupNtfMessage(message: Message) {
        if (message.objectName != "DR:ChatGroupNtfMsg") return
        val msg = message.content as? ChatGroupNtfMessage ?: return
        if (msg.operation == ChatNtfOperationType.RENAME.value) {
            getConversationDetailManager().postNameChange(targetId, msg.data?.groupName ?: "")
            return
        }
        if (msg.operation == ChatNtfOperationType.KICKED.value
            && msg.data?.targetUserIds?.contains(UserInfoManager.userId).orFalse()
        ) {
            getConversationDetailManager().postGroupStatusChange(targetId, GroupStatus.KICKED)
            return
        }
        if (msg.operation == ChatNtfOperationType.OWNER_CHANGE.value) {
            getConversationDetailManager().postGroupStatusChange(targetId, GroupStatus.OWNER_CHANGER)
            return
        }
    }

    /**
     * When the content isn't a ChatNtfMessage, the compared operator is null, so the message is
     * emitted unless the current user id is also null.
     */
    private fun updateOnline(message: Message) {
        //只处理单聊
        if (isPrivate().not()) return
        val msg = message.content as? ChatNtfMessage
        if (msg?.operatorUserId == UserInfoManager.userId) return
        viewModelScope.launch {
            onlineMsgFlow.emit(UiMessage(message))
        }
    }

    /**
     * 过滤已撤回的消息
     */
    private fun filterByRecall(original: MutableList<UiMessage>?): Collection<UiMessage>? {
        // Null or empty input returns null, which callers treat as an empty page. Otherwise
        // messages are removed in place. Example: recallMap holds sender A at 1000, so A's message
        // sent at 900 is dropped and one sent at 1000 stays.
        if (original.isNullOrEmpty()) return null
        // Locked so the map can't change while the list is filtered, matching the other writers
        // that also lock on recallMap.
        synchronized(recallMap) {
            if (recallMap.isEmpty()) return original
            original.removeIf {
                val time = recallMap[it.senderUserId] ?: return@removeIf false
                it.sentTime < time
            }
        }
        return original
    }

    /**
     * Conversation type code sent with delete and recall requests: 1 for private, 3 for any other
     * type.
     */
    private fun getParamsType(): Int {
        return if (conversationType == Conversation.ConversationType.PRIVATE) 1 else 3
    }

    fun getDraft() {
        chatService?.getTextMessageDraft(targetId) {
            // An empty draft also clears the draft entry held by the detail manager before the
            // empty text is emitted.
            if (it.isEmpty()) getConversationDetailManager().saveDraft(targetId, emptyList())
            viewModelScope.launch {
                draft.emit(it)
            }
        }
    }

    fun updateName(name:String){
        this.name=name
    }


    /**
     * Attaches a push config whose data carries a deep link back into this chat. In private chats
     * the link names the current user's id and nickname, since the receiver opens a chat with the
     * sender; in groups it uses the group id and name.
     */
    private fun sendPush(message: Message, title: String, content: String) {
        val host = if (isPrivate()) SchemeHost.PRIVATECHAT.host else SchemeHost.GROUPCHAT.host
        val targetId = if (isPrivate()) UserInfoManager.userId else targetId
        val name = if (isPrivate()) UserInfoManager.userInfo?.nickname.orEmpty() else name
        val url =
            "${GlobalConfig.domain}://${host}?target_id_key=${targetId}&target_name_key=$name&conversation_type_key=${conversationType.value}"
        val messagePushConfig = MessagePushConfig.Builder()
            .setPushTitle(title)
            .setPushContent(content)
            .setPushData(
                PushCustomBean(
                    GlobalConfig.apiVersion,
                    scheme = url
                ).toJson()
            )
            .setDisablePushTitle(false)
            .build()
        message.messagePushConfig = messagePushConfig
    }

    /**
     * Replaces the whole recall table, so a null map just clears it. It then drops displayed
     * messages sent before their sender's new time. With an empty list it returns inside the lock
     * without posting.
     */
    fun updateRecallInfo(map: Map<String, Long>?) {
        synchronized(recallMap) {
            recallMap.clear()
            map?.let { recallMap.putAll(it) }
            if (mUiMessages.isEmpty()) return
            mUiMessages.removeIf {
                val time = recallMap[it.senderUserId] ?: return@removeIf false
                it.sentTime < time
            }
        }
        uiMessageLiveData.postValue(mUiMessages)
    }

    /**
     * Records a newer recall time for one sender on the IO dispatcher. A null id or time changes
     * nothing. Displayed messages are not removed here; the list is only re-posted, and later
     * loads filter through filterByRecall.
     */
    fun addRecallUser(operatorUserId: String?, recallTime: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            val userId = operatorUserId ?: return@launch
            val time = recallTime ?: return@launch
            synchronized(recallMap) {
                val oldTime = recallMap[userId]
                Log.d("hyj","--->new time:$time  old time:$oldTime  called")
                // Example: with 1000 stored, a new time of 1200 replaces it, while 800 returns
                // from the coroutine without posting.
                if (oldTime == null) recallMap.put(userId, time)
                else if (oldTime < time) recallMap.put(
                    userId,
                    time
                ) else return@launch
            }
            uiMessageLiveData.postValue(mUiMessages)
        }
    }

    /**
     * Scans from the newest end for the latest message by the same sender sent strictly before
     * target, and returns null when there is none.
     */
    fun getLastMessage(target: UiMessage): UiMessage? {
        if (mUiMessages.isEmpty()) return null
        for (i in mUiMessages.size - 1 downTo 0) {
            val item = mUiMessages[i]
            if (item.sentTime < target.sentTime && item.senderUserId == target.senderUserId) return item
        }
        return null
    }

    /**
     * Loads the next older chunk into the list. The first call asks for the newest minCount
     * messages and falls back to backward paging only when that yields nothing after recall
     * filtering. Later calls page backward from loadMoreTime.
     */
    fun getUiMessage() {
        if (targetId.isEmpty()) {
            uiMessageLiveData.postValue(mUiMessages)
            return
        }
        // Paging restarts from now when no cursor exists or the list was emptied, so it never
        // continues from a stale time.
        if (this.loadMoreTime == 0L || mUiMessages.isEmpty()) this.loadMoreTime =
            System.currentTimeMillis()

        // One-element list used as a mutable counter, shared by the recursive page callbacks, that
        // holds how many messages are still wanted.
        val arrayCount: ArrayList<Int> = arrayListOf(minCount)

        loadCount = 3

        if (isFirstLoad) {
            chatService?.getHistoryMessageList(
                targetId,
                -1,
                UiMessageFilterReference(this),
                minCount
            ) { list, ntf ->
                val filtered = filterByRecall(list)
                // The sent time of ntf's message becomes the cursor for the next backward page.
                if (ntf != null) this.loadMoreTime = ntf.message.sentTime
                if (filtered != null) {
                    // Reversed before appending so it matches the oldest-first order that the rest
                    // of the class keeps.
                    mUiMessages.addAll(filtered.reversed())
                    uiMessageLiveData.postValue(mUiMessages)
                } else {
                    getMessageWithMinCount(arrayCount)
                }
            }
        } else {
            getMessageWithMinCount(arrayCount)
        }
        // Cleared right away, before the asynchronous callback runs, so a second call made
        // meanwhile pages instead of repeating the first query.
        isFirstLoad = false
    }

    private fun isPrivate() = conversationType == Conversation.ConversationType.PRIVATE

    /**
     * Fetches one page of count messages before loadMoreTime and prepends what survives recall
     * filtering. Example: 50 are wanted and a page keeps 30, so 20 remain and another page is
     * requested; a next page keeping 25 takes the counter below zero and posts the list.
     */
    private fun getMessageWithMinCount(arrayCount: ArrayList<Int>) {

        loadCount--

        chatService?.getMessages(
            targetId,
            loadMoreTime,
            count,
            false,
            MinCountFilterReference(this)
        ) { list, ntf ->
            val filtered = filterByRecall(list)
            if (ntf != null) this.loadMoreTime = ntf.message.sentTime
            if (!filtered.isNullOrEmpty()) {
                // Inserted at index 0, keeping the list oldest-first as the cursor moves back.
                mUiMessages.addAll(0, filtered)
                arrayCount[0] -= filtered.size
                if (arrayCount[0] > 0 && loadCount >= 0)
                    getMessageWithMinCount(arrayCount)
                else
                    uiMessageLiveData.postValue(mUiMessages)
            } else {
                // An empty page with a cursor pages further back without checking loadCount;
                // without a cursor the list is posted as it is.
                if (ntf != null) getMessageWithMinCount(arrayCount)
                else uiMessageLiveData.postValue(mUiMessages)
            }
        }

    }

    /**
     * Sends the given payload as an ExpressMessage. The push body is the localized
     * updated-expression text, prefixed with the sender's nickname in groups.
     */
    fun sendExpressMessage(content: MessageExtraBean, onResult: ((Boolean) -> Unit)? = null) {
        val message = ExpressMessage()
        message.putExtra(content)
        val msg =
            Message.obtain(targetId, conversationType, message)
        // The push config rides on the message object, so it is set before the message is handed
        // to the service.
        sendPush(
            msg, if (isPrivate()) UserInfoManager.userInfo?.nickname.orEmpty()
            else name,
            if (isPrivate()) getStrRes(R.string.updated_expression)
            else "${UserInfoManager.userInfo?.nickname.orEmpty()}：${getStrRes(R.string.updated_expression)}"
        )
        chatService?.sendMessage(msg, object : SendCallback {
            override fun onSuccess(uiMessage: UiMessage) {
                // The sent message is appended only on success; failures go to handleMessageError,
                // which may delete it locally.
                mUiMessages.add(uiMessage)
                uiMessageLiveData.postValue(mUiMessages)
                onResult?.invoke(true)
            }

            override fun onError(uiMessage: UiMessage, code: RongIMClient.ErrorCode?) {
                handleMessageError(uiMessage, code, onResult)
            }
        })
    }

    /**
     * Sends plain text carrying extraBean. The push title is the sender's nickname in private
     * chats and the group name in groups, and group push bodies read nickname：text.
     */
    fun sendTextMessage(content: String, onResult: ((Boolean) -> Unit)? = null) {
        val message = TextMessage.obtain(content)
        message.putExtra(extraBean = extraBean)
        val msg =
            Message.obtain(targetId, conversationType, message)
        sendPush(
            msg, if (isPrivate()) UserInfoManager.userInfo?.nickname.orEmpty()
            else name,
            if (isPrivate()) content
            else "${UserInfoManager.userInfo?.nickname.orEmpty()}：$content"
        )
        chatService?.sendMessage(msg, object : SendCallback {
            override fun onSuccess(uiMessage: UiMessage) {
                mUiMessages.add(uiMessage)
                uiMessageLiveData.postValue(mUiMessages)
                onResult?.invoke(true)
            }

            override fun onError(uiMessage: UiMessage, code: RongIMClient.ErrorCode?) {
                handleMessageError(uiMessage, code, onResult)
            }
        })
    }

    fun sendVideoMessage(path: String) {
        val message =
            ImageMessage.obtain(Uri.fromFile(File(path)), true)
    }

    /**
     * Sends a local file as an image through the media send path; the push body is the localized
     * image label.
     */
    fun sendImageMessage(path: String, onResult: ((Boolean) -> Unit)? = null) {
        val message =
            ImageMessage.obtain(Uri.fromFile(File(path)), true)
        message.putExtra(extraBean = extraBean)
        val msg =
            Message.obtain(targetId, conversationType, message)
        sendPush(
            msg, if (isPrivate()) UserInfoManager.userInfo?.nickname.orEmpty()
            else name,
            if (isPrivate()) getStrRes(R.string.image)
            else "${UserInfoManager.userInfo?.nickname.orEmpty()}：${getStrRes(R.string.image)}"
        )
        chatService?.sendMediaMessage(msg, object : SendCallback {
            override fun onSuccess(uiMessage: UiMessage) {
                mUiMessages.add(uiMessage)
                uiMessageLiveData.postValue(mUiMessages)
                onResult?.invoke(true)
            }

            override fun onError(uiMessage: UiMessage, code: RongIMClient.ErrorCode?) {
                handleMessageError(uiMessage, code, onResult)
            }
        })
    }

    fun sendAudioMessage(mAudioPath: Uri?, duration: Int, onResult: ((Boolean) -> Unit)?) {

        // Nothing is sent when there is no uri, the path doesn't map to a file, or the file is
        // missing or empty, and onResult is not called in those cases.
        if (mAudioPath == null) return

        val file = mAudioPath.path?.let { File(it) }
        if (file == null || file.exists().not() || file.length() == 0L) return

        val message = HQVoiceMessage.obtain(mAudioPath, duration)

        message.putExtra(extraBean)
        val msg =
            Message.obtain(targetId, conversationType, message)
        sendPush(
            msg, if (isPrivate()) UserInfoManager.userInfo?.nickname.orEmpty()
            else name,
            if (isPrivate()) getStrRes(R.string.voice)
            else "${UserInfoManager.userInfo?.nickname.orEmpty()}：${getStrRes(R.string.voice)}"
        )
        chatService?.sendMediaMessage(msg, object : SendCallback {
            override fun onSuccess(uiMessage: UiMessage) {
                mUiMessages.add(uiMessage)
                uiMessageLiveData.postValue(mUiMessages)
                onResult?.invoke(true)
            }

            override fun onError(uiMessage: UiMessage, code: RongIMClient.ErrorCode?) {
                handleMessageError(uiMessage, code, onResult)
            }
        })
    }

    /**
     * Works like sendTextMessage, but also stores mentionedInfoList as JSON in the extra and sets
     * SDK mention info of the given type for mentionedIdList.
     */
    fun sendMentionedTextMessage(
        content: String,
        mentionedIdList: List<String>,
        mentionedInfoList: List<MentionedInfoBean>,
        mentionedType: MentionedInfo.MentionedType = MentionedInfo.MentionedType.PART,
        onResult: ((Boolean) -> Unit)? = null
    ) {
        val message = TextMessage.obtain(content)
        message.putExtra(extraBean = extraBean)
        // Runs after putExtra, so the mention list is merged into the extra JSON written there
        // rather than replacing it.
        message.putMentionedInfo(mentionedInfoList)
        message.mentionedInfo = MentionedInfo(mentionedType, mentionedIdList, null)
        val msg =
            Message.obtain(targetId, conversationType, message)
        sendPush(
            msg, if (isPrivate()) UserInfoManager.userInfo?.nickname.orEmpty()
            else name,
            if (isPrivate()) content
            else "${UserInfoManager.userInfo?.nickname.orEmpty()}：$content"
        )
        // A fresh default MessageConfig is set here; the other send methods leave the message's
        // config as obtained.
        msg.messageConfig = MessageConfig()
        chatService?.sendMessage(msg, object : SendCallback {
            override fun onSuccess(uiMessage: UiMessage) {
                mUiMessages.add(uiMessage)
                uiMessageLiveData.postValue(mUiMessages)
                onResult?.invoke(true)
            }

            override fun onError(uiMessage: UiMessage, code: RongIMClient.ErrorCode?) {
                handleMessageError(uiMessage, code, onResult)
            }
        })
    }

    /**
     * A blacklist rejection keeps the message and adds a tip. Every other failure deletes the
     * local message and reports false, and NOT_IN_GROUP also shows a removed-from-group toast when
     * the message has a uId and a code.
     */
    private fun handleMessageError(
        uiMessage: UiMessage,
        code: RongIMClient.ErrorCode?,
        onResult: ((Boolean) -> Unit)?
    ) {
        if (code?.code == IRongCoreEnum.CoreErrorCode.REJECTED_BY_BLACKLIST.code) {
            handleAddFriendTipsMessage(uiMessage, code, onResult)
            return
        }
        if (uiMessage.message.uId.isNullOrEmpty() || code == null) {
            deleteMessageReal(uiMessage)
            onResult?.invoke(false)
            return
        } else if (code == RongIMClient.ErrorCode.NOT_IN_GROUP) {
            showToast(getStrRes(R.string.removed_from_group_chat))
            deleteMessageReal(uiMessage)
            onResult?.invoke(false)
            return
        }
        deleteMessageReal(uiMessage)
        onResult?.invoke(false)
    }

    /**
     * Treats a blacklist rejection as a shown success: the failed message stays in the list and
     * onResult gets true. A local AddFriendTipsMessage is then inserted into the same conversation
     * and appended when the insert returns a message.
     */
    private fun handleAddFriendTipsMessage(
        tmp: UiMessage,
        code: RongIMClient.ErrorCode?,
        onResult: ((Boolean) -> Unit)?
    ) {
        mUiMessages.add(tmp)
        uiMessageLiveData.postValue(mUiMessages)
        onResult?.invoke(true)
        val content = AddFriendTipsMessage()
        val message =
            Message.obtain(tmp.targetId, tmp.conversationType, content)

        chatService?.insertMessage(message) { result, it ->
            if (it == null) return@insertMessage
            mUiMessages.add(UiMessage(it))
            uiMessageLiveData.postValue(mUiMessages)
        }
    }

    fun onAudioClick(item: UiMessage) {
        // Set before playAudio so that changes during playback re-post the list and redraw the
        // items.
        AudioPlayHepler.instance.setRefeshListener {
            uiMessageLiveData.postValue(mUiMessages)
        }
        AudioPlayHepler.instance.playAudio(item)
    }

    /**
     * Pairs each displayed image as (preview, remote). The preview prefers the thumbnail, then the
     * local uri, then the remote uri, and the remote part falls back to Uri.EMPTY. Returns null,
     * not an empty list, when nothing is displayed.
     */
    fun imagePaths(): ArrayList<Pair<String, String>>? {
        if (mUiMessages.isEmpty()) return null
        return ArrayList(mUiMessages.filter { it.objectName == "RC:ImgMsg" }
            .map {
                // Content that isn't an ImageMessage yields a pair of empty strings, so positions
                // still line up with the image messages.
                val image = it.content as? ImageMessage ?: return@map "" to ""
                (image.thumUri ?: image.localUri ?: image.remoteUri).toString() to (image.remoteUri
                    ?: Uri.EMPTY).toString()
            })
    }

    fun getExtraBean(): MessageExtraBean? {
        return extraBean
    }

    /**
     * Messages without a uId are only deleted locally. Others are recalled on the server first,
     * and the SDK recall runs only when that request completes without an error.
     */
    fun recallTargetMessage(it: UiMessage?) {
        if (it == null) return
        if (it.uId == null) {
            deleteMessageReal(it)
            return
        }
        val param = DeleteRequestBean(
            targetId,
            getParamsType(),
            it.uId,
            it.senderUserId
        )
        HttpManager.dramalyApi.recallMessage(param).withScope(viewModelScope)
            .onFailure { false }
            .onCompleted { _, e ->
                if (e == null) recallTargetMessageReal(it)
            }
    }

    private fun recallTargetMessageReal(it: UiMessage) {
        // Notifications are disabled on the recall through a fresh config before the service is
        // asked. On failure a toast is shown and the message stays.
        it.message?.messageConfig = MessageConfig()
        it.message?.messageConfig?.setDisableNotification(true)
        chatService?.recallMessage(it) { result->
            if (result.not()) {
                showToast(getString(R.string.undo_failed))
                return@recallMessage
            }
            mUiMessages.remove(it)
            uiMessageLiveData.postValue(mUiMessages)
        }
    }


    /**
     * Follows the same flow as recall: without a uId the message is deleted locally; otherwise the
     * server delete must succeed before the local deletion.
     */
    fun deleteMessage(it: UiMessage?) {

        if (it == null) return
        if (it.uId == null) {
            deleteMessageReal(it)
            return
        }
        val param = DeleteRequestBean(
            targetId,
            getParamsType(),
            it.uId,
            it.senderUserId
        )

        HttpManager.dramalyApi.deleteMessage(param).withScope(viewModelScope).onFailure { false }
            .onCompleted { _, e ->
                if (e == null) deleteMessageReal(it)
            }
    }

    /**
     * Deletes the message from local storage through the service, and removes it from the list
     * only when the service reports success.
     */
    private fun deleteMessageReal(it: UiMessage) {
        chatService?.deleteAllMessage(it.targetId, arrayOf(it)) { result ->
            if (result.not()) {
                showToast(getString(R.string.delete_failed))
                return@deleteAllMessage
            }
            mUiMessages.remove(it)
            uiMessageLiveData.postValue(mUiMessages)
        }
    }

    fun saveDraft(textDraft: String) {
        // An empty draft clears the stored draft instead of saving an empty one.
        if (textDraft.isNullOrEmpty()) {
            chatService?.clearTextMessageDraft(targetId, null)
            return
        }
        chatService?.saveTextMessageDraft(targetId, textDraft, null)
    }

    /**
     * Ignores null. Copying dress and action as well means later edits to the caller's bean or its
     * parts don't change what is sent.
     */
    fun updateUserExpress(msgExpressMsg: MessageExtraBean?) {
        if (msgExpressMsg == null) return
        extraBean = msgExpressMsg.copy(
            dress = msgExpressMsg.dress?.copy(),
            action = msgExpressMsg.action?.copy()
        )
    }

    /**
     * Syncs read status up to the newest displayed message's time; nothing is synced when the list
     * is empty.
     */
    fun onDestroy() {
        val last = mUiMessages.lastOrNull() ?: return
        chatService?.syncConversationReadStatus(targetId, last.sentTime) { }
    }

    /**
     * Unregisters both listeners added in init, so the SDK stops calling into this cleared model,
     * then clears the unread count.
     */
    override fun onCleared() {
        super.onCleared()
        val last = mUiMessages.lastOrNull()
        Log.d("hyj", "--->onCleared:${last?.senderUserId},${UserInfoManager.userId},${last?.sentTime}  null() called")
        RongCoreClient.removeOnReceiveMessageListener(msgReceiveListener)
        IMCenter.getInstance().removeOnRecallMessageListener(mOnRecallMessageListener)
        clearUnReadStatus()
    }

    /**
     * Merges the mention list into the existing extra JSON under mentionedInfoList, starting a new
     * object when extra is empty. Any parse or serialize error leaves extra unchanged.
     */
    private fun TextMessage.putMentionedInfo(
        mentionedInfoList: List<MentionedInfoBean>
    ) {
        try {
            val extra =
                if (extra.isNullOrEmpty()) JSONObject() else JSONObject(extra)
            extra.put("mentionedInfoList", JSONArray(mentionedInfoList.toJson()))
            this.extra = extra.toString()
        } catch (e: Throwable) {

        }
    }


}
