/*
 * Keeps the home screen's conversation list in step with the IM SDK and carries out the list's
 * delete and clear actions. init creates a worker HandlerThread with its Handler, then registers
 * six IM listeners. Most listeners turn an event into a full reload through getConversationList,
 * which posts a GetConversationListRunnable to that handler, or a refresh of one conversation
 * through getConversation, or a direct edit of mUiConversationList followed by posting it to
 * conversationListLiveData. Deleting all messages runs a HomeViewModel request, then
 * sendDeleteMessage, then clearMyConversation. init must run before events arrive, because
 * mHandler and homeViewModel are set only there; onCleared removes the same listeners and stops
 * the thread.
 */
package com.zenbenex.zhuamali.newmain.ui.home.viewmodel

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.zenbenex.zhuamali.conversation.getConversationDetailManager
import com.zenbenex.zhuamali.im.ConversationResultCallback
import com.zenbenex.zhuamali.im.SendCallback
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.RongIMConversationService
import com.zenbenex.zhuamali.im.RongIMGroupChatService
import com.zenbenex.zhuamali.im.RongIMPrivateChatService
import com.zenbenex.zhuamali.im.message.ChatCmdMessage
import com.zenbenex.zhuamali.im.message.ChatCmdOperationType
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.manager.getConversationCacheManager
import com.zenbenex.zhuamali.newmain.bean.ConversationBean
import com.zenbenex.zhuamali.newmain.bean.RecallBean
import com.zenbenex.zhuamali.utils.LogUtils
import io.rong.imkit.ConversationEventListener
import io.rong.imkit.IMCenter
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.event.actionevent.ClearEvent
import io.rong.imkit.event.actionevent.DeleteEvent
import io.rong.imkit.event.actionevent.DownloadEvent
import io.rong.imkit.event.actionevent.InsertEvent
import io.rong.imkit.event.actionevent.MessageEventListener
import io.rong.imkit.event.actionevent.RecallEvent
import io.rong.imkit.event.actionevent.RefreshEvent
import io.rong.imkit.event.actionevent.SendEvent
import io.rong.imkit.event.actionevent.SendMediaEvent
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ErrorCode
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.imlib.model.Message
import io.rong.imlib.model.Message.ReceivedStatus
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Shared state such as mHandler, mUiConversationList, isTaskScheduled and homeViewModel comes from
 * BaseConversationListViewModel; this class wires the IM events and delete flows onto it.
 */
class ConversationListViewModel :
    BaseConversationListViewModel() {
    /**
     * Worker thread whose looper backs mHandler; init replaces it and onCleared quits it and drops
     * the reference.
     */
    private var mConversationThread: HandlerThread? = null

    /**
     * Registered as an async receive listener, so it moves all list work onto mHandler instead of
     * doing it on the SDK's callback thread.
     */
    private val mOnReceiveMessageListener =
        object : RongIMClient.OnReceiveMessageWrapperListener {
            override fun onReceived(
                message: Message?,
                left: Int,
                hasPackage: Boolean,
                offline: Boolean
            ): Boolean {
                com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->onReceived:${message?.targetId},$hasPackage,$offline,$left，${message?.objectName},${message?.uId}  null() called")

                // If init has not run yet, mHandler is null and the event is dropped.
                mHandler?.post {
                    // The delay is mDelayRefreshTime only when the message is offline and
                    // hasPackage is true or left is not zero; otherwise it is 500 ms. Example:
                    // offline=true, hasPackage=false, left=3 gives mDelayRefreshTime;
                    // offline=true, hasPackage=false, left=0 gives 500; offline=false gives 500.
                    // The result is kept in the shared mTime field.
                    mTime = if (offline && (!offline || hasPackage || left != 0)) mDelayRefreshTime else 500L
// A full reload is skipped whenever interceptReceiveProcess returns true for this message.
if (!interceptReceiveProcess(message)){
                    getConversationList(false, false, mTime)
}
                }
                return false

            }
        }

    /**
     * Hands status changes straight to onConversationStatusChange without reloading the list.
     */
    private val mConversationStatusListener =
        RongIMClient.ConversationStatusListener { status ->
            com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->:dange: mConversationStatusListener  null() called")
            onConversationStatusChange(status)
        }

    /**
     * A read-status sync from another device reloads the whole list at once (delay 0), not just
     * the conversation named by targetId.
     */
    private val mSyncConversationReadStatusListener =
        RongIMClient.SyncConversationReadStatusListener { conversationType, targetId ->
            com.zenbenex.zhuamali.utils.LogUtils.debug(
                "hyj",
                "--->:dange: mSyncConversationReadStatusListener$targetId ," + Thread.currentThread()
                    .getName() + " null() called"
            )
            // This runs on the listener's thread; getConversationList only schedules the work on
            // mHandler.
            getConversationList(false, false, 0)
        }

    /**
     * Recalls with a null message are ignored; otherwise only the recalled message's conversation
     * is refreshed.
     */
    private val mOnRecallMessageListener =
        RongIMClient.OnRecallMessageListener { message, recallNotificationMessage ->
            com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->:dange: mOnRecallMessageListener0  null() called")
            if (message != null) {
                com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->: mOnRecallMessageListener  null() called")
                val conversationType = message.conversationType
                val targetId = message.targetId
                getConversation(conversationType, targetId)
            }
            false
        }


    /**
     * Reacts to conversation-level actions; every handler except onOperationFailed either
     * refreshes one conversation or edits mUiConversationList in place.
     */
    private val mConversationEventListener: ConversationEventListener =
        object : ConversationEventListener {
            override fun onOperationFailed(code: ErrorCode) {
            }

            override fun onSaveDraft(
                type: ConversationType,
                targetId: String,
                content: String
            ) {
                getConversation(type, targetId)
            }

            // Removal edits the in-memory list directly instead of refetching, and posts only when
            // the item was found.
            override fun onConversationRemoved(
                type: ConversationType,
                targetId: String
            ) {
                com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->onConversationRemoved:dange: ${targetId}  null() called")
                val findConversationFromList = findConversationFromList(type, targetId)
                findConversationFromList?.let {
                    com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->,onConversationRemoved oldItem:dange: $targetId  null() called")
                    mUiConversationList.remove(findConversationFromList)
                    com.zenbenex.zhuamali.utils.LogUtils.debug(
                        "hyj",
                        "--->mUiConversationList: ${mUiConversationList.size}  null() called"
                    )
                    // postValue hands the list to observers on the main thread, so this callback
                    // can run off the main thread.
                    conversationListLiveData.postValue(mUiConversationList)
                }

            }

            // Clearing unread status marks the cached item, when present, with needRefreshResData
            // and hasChanged before asking getConversation for fresh data.
            override fun onClearedUnreadStatus(
                type: ConversationType,
                targetId: String
            ) {
                Log.d(
                    "hyj",
                    "--->onClearedUnreadStatus: mSyncConversation：${targetId}  null() called"
                )
                val findConversationFromList = findConversationFromList(type, targetId)
                findConversationFromList?.needRefreshResData = true
                findConversationFromList?.hasChanged = true
                getConversation(type, targetId)

            }

            override fun onClearedMessage(
                type: ConversationType,
                targetId: String
            ) {
                getConversation(type, targetId)
            }

            // Removes every listed item whose core conversation type is among the cleared types,
            // then posts the list.
            override fun onClearConversations(vararg conversationTypes: ConversationType) {
                LogUtils.debug(TAG, "onClearConversations")
                // The varargs are turned into a list so each item's type can be checked with
                // contains; an item whose mCore is null has a null type and matches none of the
                // cleared types.
                val clearTypes = conversationTypes.toList()


                val iterator = mUiConversationList.iterator()
                while (iterator.hasNext()) {
                    val conversationItem = iterator.next()
                    if (clearTypes.contains(conversationItem.conversation?.mCore?.conversationType)) {
                        mUiConversationList.remove(conversationItem)
                    }

                }
                conversationListLiveData.postValue(mUiConversationList)
            }

            override fun onMessageReceivedStatusChange(
                messageId: Int,
                conversationType: ConversationType,
                targetId: String,
                status: ReceivedStatus
            ) {
                getConversation(conversationType, targetId)
            }


        }

    /**
     * Message-level events; each one narrows the refresh to the conversation the event names.
     */
    private val mMessageEventListener: MessageEventListener = object : MessageEventListener {
        override fun onSendMediaMessage(event: SendMediaEvent) {
            com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->:dange: mMessageEventListener-onSendMediaMessage  null() called")

            // Events with code 2 are skipped, as are events without a message.
            if (event.event != 2) {
                if (event.message != null) {

                    getConversation(
                        event.message.conversationType,
                        event.message.targetId
                    )
                }
            }
        }

        override fun onRefreshEvent(event: RefreshEvent?) {
            if (event?.message == null) {
                return
            }
            getConversation(
                event.message.conversationType,
                event.message.targetId
            )
        }

        // A finished download only matters to the list when it concerns the conversation's latest
        // message, since that is what the row shows.
        override fun onDownloadMessage(event: DownloadEvent) {
            val conversationType = event.message.conversationType
            val targetId = event.message.targetId
            val item = findConversationFromList(conversationType, targetId)
            // Nothing happens when the conversation is not in the list or has no core data.
            if ( item?.conversation?.mCore!=null){
                if (item.conversation?.mCore?.latestMessageId==event.message.messageId) {
                    // Events with code 1 do not trigger a refresh.
                    if (event.event != 1) {

                        getConversation(
                            conversationType!!,
                            targetId!!
                        )
                    }
                }

            }
        }

        override fun onClearMessages(event: ClearEvent) {
            getConversation(event.conversationType, event.targetId)
        }

        override fun onSendMessage(event: SendEvent) {
            com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->:dange: mMessageEventListener-onSendMessage${event.message.messageId} ," + this + " null() called")

            if (event.message != null){
               

                // A sent message refreshes its conversation unless interceptSendProcess returns
                // true for it.
                if(!interceptSendProcess(event.message))
                getConversation(
                    event.message.conversationType,
                    event.message.targetId
                )


            }
        }

        override fun onInsertMessage(event: InsertEvent) {
            com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->:dange: mMessageEventListener-onInsertMessage ${event.message.objectName} null() called")
            getConversation(
                event.message.conversationType,
                event.message.targetId
            )
        }

        override fun onDeleteMessage(event: DeleteEvent) {
            com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->:dange: mMessageEventListener-onDeleteMessage  null() called")
            // Deletions pass the removed ids along, so getDeletedMsgConversation can judge their
            // effect on the row.
            getDeletedMsgConversation(
                event.conversationType,
                event.targetId,
                event.messageIds
            )
        }

        override fun onRecallEvent(event: RecallEvent) {
            com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->:dange: onRecallEvent  null() called")
            getConversation(
                event.conversationType,
                event.targetId
            )
        }
    }

    /**
     * Sends the delete command first and clears the local conversation only from the send
     * callback, so the order is: command sent, then conversation removed, then callback. The
     * recall info is written straight after the send starts, without waiting for the result.
     * needDeleteSelfToServer is always false on this path.
     */
    private fun handleDeleteAllMessage(
        conversation: ConversationBean,
        bean: RecallBean,
        needDeleteHistory: Boolean,
        callback: (Boolean) -> Unit
    ) {
        sendDeleteMessage(
            conversation.targetId,
            conversation.coversationType,
            bean.recallAllTime
        ) {
            clearMyConversation(false, needDeleteHistory, conversation) {
                callback.invoke(it)
            }
        }
        conversation.updateRecllInfo(
            "${bean.fromUserid}",
            bean.recallAllTime
        )
    }


    /**
     * Builds a DEL_MESSAGES ChatCmdMessage signed with the current user id and stamped with time
     * (default: the current time), and sends it through the group service for GROUP conversations
     * and through the private service for every other type.
     */
    private fun sendDeleteMessage(
        targetId: String,
        coversationType: ConversationType,
        time: Long? = System.currentTimeMillis(),
        end: () -> Unit
    ) {
        LogUtils.debug("hyj","--->sendDeleteMessage:   null() called")
        val chatCmdMessage = ChatCmdMessage()
        chatCmdMessage.operation = ChatCmdOperationType.DEL_MESSAGES.value
        chatCmdMessage.operatorUserId = UserInfoManager.userId
        chatCmdMessage.setRecallTime(time)
        if (coversationType == ConversationType.GROUP)
        {
            LogUtils.debug("hyj","--->sendDeleteMessage: GROUP  null() called")

            RongIMGroupChatService.sendMessage(
                Message.obtain(
                    targetId,
                    coversationType,
                    chatCmdMessage
                ),
                object : SendCallback {
                    // end() runs on both error and success, so the following local clear happens
                    // whatever the send result.
                    override fun onError(uiMessage: UiMessage) {
                        super.onError(uiMessage)
                        end()
                    }

                    override fun onSuccess(uiMessage: UiMessage) {
                        end()
                    }
                })
        } else{
            LogUtils.debug("hyj","--->sendDeleteMessage: group  null() called")
            RongIMPrivateChatService.sendMessage(
                Message.obtain(
                    targetId,
                    coversationType,
                    chatCmdMessage
                ),
                object : SendCallback {
                    override fun onError(uiMessage: UiMessage) {
                        super.onError(uiMessage)
                        end()

                    }

                    override fun onSuccess(uiMessage: UiMessage) {
                        end()
                        LogUtils.debug("hyj","--->sendDeleteMessage: Private  onSuccess null() called")

                    }
                })
        }

    }

    /**
     * Suspends until every cached conversation's draft-clear callback has returned, then resumes
     * with true. Success and error both count down, so a failed clear still lets it finish. An
     * empty list resumes at once. Example: three items resume after the third callback, when size
     * reaches 0.
     */
    suspend fun clearAllDraft() =  suspendCancellableCoroutine<Boolean> {
        var size = mUiConversationList.size
        if (size <= 0)
            it.resume(true)
        mUiConversationList.forEach { conversationItem ->
            IMCenter.getInstance().clearTextMessageDraft(
                conversationItem.coversationType,
                conversationItem.targetId,
                object : RongIMClient.ResultCallback<Boolean>() {
                    override fun onSuccess(t: Boolean?) {
                        size -= 1
                        if (size <= 0) {
                            it.resume(true)
                        }

                    }

                    override fun onError(e: ErrorCode?) {
                        size -= 1
                        if (size <= 0) {
                            it.resume(true)
                        }
                    }
                }
            )
        }
    }


    /**
     * Group conversations go through deleteGroupAllMessage and keep local history
     * (needDeleteHistory false); all others go through deleteSingleAllMessage and also clean
     * history. callback is reached only when onSuccess supplies a non-null RecallBean; the onFail
     * handlers do nothing.
     */
    fun clearAllMessage(
        conversation: ConversationBean,
        callback: (Boolean) -> Unit
    ) {
        com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->:clearAllMessage ${conversation.isGroup}  null() called")
        if (conversation.isGroup) {
            homeViewModel?.deleteGroupAllMessage(
                conversation,
                onSuccess = {
                    it?.let { recallBean -> handleDeleteAllMessage(conversation, recallBean, false, callback) }
                },
                onFail = {

                })

        } else {
            homeViewModel?.deleteSingleAllMessage(conversation, onSuccess = {
                com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->deleteSingleAllMessage:   null() called")
                it?.let { recallBean -> handleDeleteAllMessage(conversation, recallBean, true, callback) }
            }, onFail = {
            })
        }
    }

    /**
     * Removes the conversation from the SDK; on success it also drops it from the detail manager
     * and the cache manager, and reports data, or false when data is null. On error it reports
     * false. History cleanup starts at the same time and does not affect callback.
     */
    override fun clearMyConversation(
        needDeleteSelfToServer: Boolean,
        needDeleteHistory: Boolean,
        conversation: ConversationBean,
        deleteTime: Long?,
        callback: (Boolean) -> Unit
    ) {
        RongIMConversationService.removeConversation(conversation.coversationType,
            conversation.targetId,
            object : ConversationResultCallback<Boolean> {
                override fun onError(error: Int) {
                    callback.invoke(false)
                }

                override fun onSuccess(data: Boolean?) {
                    com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->: clearMyConversation  null() called")
                    getConversationDetailManager().removeConversation(conversation.targetId)
                    getConversationCacheManager().remove(conversation.cacheId)
                        callback.invoke(data ?: false)
                }

            })
        val chatService =
            if (conversation.isGroup) RongIMGroupChatService else RongIMPrivateChatService
        // needDeleteHistory decides whether history is cleaned. The cut-off passed is the current
        // time, not deleteTime.
        if (needDeleteHistory) {
            chatService?.cleanHistoryMessages(
                conversation.targetId,
                time = System.currentTimeMillis(),
                true
            ) { success ->
                Log.d("hyj", "--->cleanHistoryMessages:  $success null() called")
                // The server-side self delete runs only inside the history-clean callback, so it
                // needs needDeleteHistory as well as needDeleteSelfToServer; its result is
                // ignored.
                if (needDeleteSelfToServer) {
                    homeViewModel?.deleteSelfAllMessage(
                        conversation,
                        onSuccess = {
                        }, onFail = {
                        })

                }

            }
        }
    }

    /**
     * Batches reload requests. While isTaskScheduled is set, a request becomes a refresh event
     * instead of a second runnable. Otherwise it sets the flag and posts one
     * GetConversationListRunnable, at once for delay 0 or after delayTime milliseconds.
     */
    fun getConversationList(loadMore: Boolean, isEventManual: Boolean, delayTime: Long) {

            if (isTaskScheduled) {
                sendRefreshEvent(true, isEventManual, loadMore)
            } else {
                com.zenbenex.zhuamali.utils.LogUtils.debug("hyj","--->getConversationList:   null() called")
                isTaskScheduled = true
                val runnable = GetConversationListRunnable(
                    this, loadMore,
                    isEventManual, delayTime
                )
                if (delayTime == 0L) {
                    mHandler?.post(runnable)
                } else {
                    mHandler?.postDelayed(runnable, delayTime)
                }
            }
    }

    /**
     * Must run before events arrive. Any earlier worker thread is quit before a new one is
     * started, and the handler is created before the listeners are added, because the receive
     * listener posts to mHandler.
     */
    fun init(viewModel: HomeViewModel) {
        this.homeViewModel = viewModel
        // Called only for its effect of creating or fetching the cache manager; the return value
        // is not used.
        getConversationCacheManager()
        mConversationThread?.quitSafely()
        val mWorkThread = HandlerThread("Conversation_Thread")
        mWorkThread.start()
        mConversationThread = mWorkThread
        mHandler =
            Handler(mWorkThread.looper)
        // Read from the SDK's conversation-list config; the receive listener uses it as the delay
        // for batched offline messages.
        mDelayRefreshTime =
            RongConfigCenter.conversationListConfig().delayRefreshTime
        mDataFilter = IMConversationDataProcessor()

        IMCenter.getInstance().addAsyncOnReceiveMessageListener(mOnReceiveMessageListener)
        IMCenter.getInstance().addConversationStatusListener(mConversationStatusListener)
        IMCenter.getInstance().addSyncConversationReadStatusListener(mSyncConversationReadStatusListener)

        IMCenter.getInstance().addOnRecallMessageListener(mOnRecallMessageListener)

        IMCenter.getInstance().addConversationEventListener(mConversationEventListener)
        IMCenter.getInstance().addMessageEventListener(mMessageEventListener)

    }



    /**
     * Removes the same six listeners that init added and lets the worker thread finish its queued
     * messages before it quits.
     */
    override fun onCleared() {
        IMCenter.getInstance().removeAsyncOnReceiveMessageListener(mOnReceiveMessageListener)
        IMCenter.getInstance().removeConversationStatusListener(mConversationStatusListener)
        IMCenter.getInstance().removeSyncConversationReadStatusListeners(mSyncConversationReadStatusListener)
        IMCenter.getInstance().removeConversationEventListener(mConversationEventListener)
        IMCenter.getInstance().removeMessageEventListener(mMessageEventListener)
        IMCenter.getInstance().removeOnRecallMessageListener(mOnRecallMessageListener)
        mConversationThread?.quitSafely()
        mConversationThread = null
    }


    /**
     * 删除本地会话缓存
     */
    fun removeConversation(
        conversationId: String,
        isGroup: Boolean = true
    ) {
        // isGroup defaults to true, so a caller that omits it targets a GROUP conversation; false
        // selects PRIVATE.
        val conversationType = if (isGroup) {
            ConversationType.GROUP
        } else {
            ConversationType.PRIVATE
        }
        // Only a conversation already in the in-memory list is removed, its history cleaned too,
        // and the result is ignored.
        val oldItem = findConversationFromList(conversationType, conversationId)
        oldItem?.let {
            clearMyConversation(false, true, it) {

            }
        }
    }



}
