/*
 * Drives a group chat screen tied to an appointment. It pages history from RongIMGroupChatService
 * into mUiMessages, appends live received and sent messages, and posts that same list through
 * uiMessageLiveData after every change. init must run first: it sets targetId, groupId and
 * appointmentId, registers the receive listener and starts collecting unread whisper messages
 * addressed to the current user into an observable list the screen can watch. Text, mention,
 * whisper, voice and group-notice sends all go through the service. Mentions and whispers also
 * fetch each receiver's language over HTTP and send that receiver a directed push with a localized
 * body and a deep-link scheme, while onCleared unregisters the listener and clears the unread
 * count.
 */
package com.zenbenex.zhuamali.grouptool.viewmodel

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.util.ArrayMap
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.grouptool.bean.ActivityUserRequstBean
import com.zenbenex.zhuamali.grouptool.bean.ObservableList
import com.zenbenex.zhuamali.grouptool.service.MessageStatusCache
import com.zenbenex.zhuamali.im.AudioPlayHepler
import com.zenbenex.zhuamali.im.SendCallback
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.RongIMGroupChatService
import com.zenbenex.zhuamali.im.isGroup
import com.zenbenex.zhuamali.im.isTarget
import com.zenbenex.zhuamali.im.message.GroupNtfData
import com.zenbenex.zhuamali.im.message.GroupNtfMessage
import com.zenbenex.zhuamali.im.message.PromiseDirectedPushMessage
import com.zenbenex.zhuamali.im.message.PromiseWhisperMessage
import com.zenbenex.zhuamali.im.message.PromiseWhisperUserInfo
import com.zenbenex.zhuamali.im.putGroupId
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.SceneType
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.push.bean.PushCustomBean
import com.zenbenex.zhuamali.push.bean.SchemeHost
import com.zenbenex.zhuamali.track.LocalTrack
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.ToastUtils
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.MessageTag
import io.rong.imlib.RongCoreClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.MentionedInfo
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageConfig
import io.rong.imlib.model.MessagePushConfig
import io.rong.imlib.model.ReceivedProfile
import io.rong.message.HQVoiceMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.util.Locale
import kotlin.math.min

/**
 * State for one group conversation. mUiMessages is written from SDK callbacks and coroutines and
 * posted as is, so observers receive the same list instance each time.
 */
class AppointmentMessageViewModel : BaseViewModel() {
    private val TAG = "AppointmentMessageViewModel"
    /**
     * Always posted with mUiMessages itself rather than a new list, so observers see later
     * additions through the same reference.
     */
    val uiMessageLiveData = MutableLiveData<List<UiMessage>>()
    /**
     * History pages from getMessageWithMinCount are inserted at the front, while received and sent
     * messages are appended at the end.
     */
    private val mUiMessages = ArrayList<UiMessage>()
    /**
     * Unread whisper messages whose receiver is the current user; the live listener and the unread
     * scan both insert at index 0.
     */
    private val unReadPromiseWhisperMessageList = ObservableList<UiMessage>()
    private var targetId = ""
    private var groupId: Long = 0
    private var appointmentId: Long = 0
    /**
     * Batch size for each getMessageWithMinCount request.
     */
    private val count = 100
    /**
     * Number of filtered messages the first load tries to gather before posting.
     */
    private val minCount = 50
    /**
     * sentTime of the anchor message from the last history page, passed as the starting point for
     * the next page; 0 before any page has loaded.
     */
    private var loadMoreTime = 0L

    private val targetMessage by lazy {
        listOf(
            "RC:TxtMsg",
            "DR:GroupNtf",
            "DR:PromiseWhisper",
            "RC:HQVCMsg"
        )
    }

    /**
     * Object names that filterMessage rejects even when they belong to this conversation.
     */
    private val unSupportMessage by lazy {
        listOf("DR:GroupStatusCounted")
    }
    /**
     * Cleared by the first getUiMessageList call, so only that call can take the cached-history
     * path.
     */
    private var isFristLoad = true

    /**
     * The fields must be set before initUnReadPromiseWhisperMessageList, which reads targetId. The
     * block listener compares against the parameter and toasts only for blocked messages in this
     * group conversation.
     */
    fun init(targetId: String, groupId: Long, appointmentId: Long) {
        this.targetId = targetId
        this.groupId = groupId
        this.appointmentId = appointmentId
        initUnReadPromiseWhisperMessageList()
        RongCoreClient.addOnReceiveMessageListener(msgReceiveListener)
        RongCoreClient.getInstance().setMessageBlockListener { info ->
            if (info.conversationType == Conversation.ConversationType.GROUP && info.targetId == targetId) {
                ToastUtils.show(R.string.message_blocked)
            }
        }
    }

    /**
     * On the first call, if MessageStatusCache marks this conversation as synced, it reads up to
     * minCount filtered messages in one call with anchor -1. Otherwise, or when that call returns
     * no data, it pages through getMessageWithMinCount. The unsynced branch marks the conversation
     * synced, so a later first load takes the cached path.
     */
    fun getUiMessageList() {
        // A one-element list, so recursive calls in getMessageWithMinCount count down one shared
        // remaining total.
        val arryCount = arrayListOf(minCount)

        if (MessageStatusCache.getSyncStatus(targetId) && isFristLoad) {
            RongIMGroupChatService.getHistoryMessageList(
                targetId, -1, { message ->
                    filterMessage(message)
                }, minCount
            ) { data, info ->
                info?.let {
                    // Stores the anchor time so that a fallback getMessageWithMinCount continues
                    // before this page.
                    loadMoreTime = info.message.sentTime
                }
                data?.let {
                    mUiMessages.addAll(ArrayList(it).reversed())
                    uiMessageLiveData.postValue(mUiMessages)
                } ?: let {
                    getMessageWithMinCount(arryCount)
                }
            }
        } else {
            getMessageWithMinCount(arryCount)
            MessageStatusCache.addSyncStatus(targetId, true)
        }

        // Runs right after either request is started, while the asynchronous history callback may
        // still be pending.
        isFristLoad = false
    }


    /**
     * Requests count messages before loadMoreTime, filtered by filterMessage, and inserts each
     * non-empty page at the front. It recurses until the shared remaining count reaches zero or
     * below, or until a page brings neither data nor anchor info, and then posts the list.
     * Example: with minCount 50, a page of 30 leaves 20, so another page is fetched; a following
     * page of 25 leaves -5 and the list is posted.
     */
    private fun getMessageWithMinCount(arryCount: ArrayList<Int>) {
        RongIMGroupChatService.getMessages(
            targetId, loadMoreTime,
            count,
            false,
            { message ->
                filterMessage(message)
            }) { data, info ->
            info?.let {
                loadMoreTime = info.message.sentTime
            }
            if (!data.isNullOrEmpty()) {
                mUiMessages.addAll(0, data)
                arryCount[0] -= data.size
                if (arryCount[0] > 0) {
                    getMessageWithMinCount(arryCount)
                } else {
                    uiMessageLiveData.postValue(mUiMessages)
                }
                return@getMessages
            }
            // An empty page that still reports anchor info keeps paging from the updated
            // loadMoreTime. With neither data nor info, the collected list is posted as it stands.
            if (info != null) {
                getMessageWithMinCount(arryCount)
            } else {
                uiMessageLiveData.postValue(mUiMessages)
            }
        }
    }


    /**
     * Registered in init and removed in onCleared. Each message that passes filterMessage clears
     * the unread count and is then appended inside viewModelScope, which runs on the main
     * dispatcher. Whispers addressed to the current user are also put at the front of the unread
     * list.
     */
    private val msgReceiveListener =
        object : OnReceiveMessageWrapperListener() {
            override fun onReceivedMessage(message: Message, profile: ReceivedProfile) {
                LogUtils.debug("hyj","--->onReceivedMessage:${message.objectName},  ${message.content.toJson()}  null() called")
                if (filterMessage(message)) {
                    clearUnReadStatus()
                    viewModelScope.launch {
                        mUiMessages.add(UiMessage(message))
                        uiMessageLiveData.postValue(mUiMessages)
                        if (filterPromiseWhisperMessage(message)){
                            unReadPromiseWhisperMessageList.add(0, UiMessage(message))
                        }
                    }
                }
            }
        }



    private fun clearUnReadStatus() {
        // The result of the clear request is ignored.
        RongIMGroupChatService.clearUnreadMessageCount(targetId) { isSuccess -> }
    }

    /**
     * Keeps only persisted group messages in this conversation whose object name is not in
     * unSupportMessage. The same check is used for history paging and for live messages.
     */
    private fun filterMessage(message: Message): Boolean {
        return message.isGroup
                && message.isTarget(targetId)
                && !unSupportMessage.contains(message.objectName) && message.isPersisted()
    }

    /**
     * True only for PromiseWhisperMessage content whose receiver id equals the current user's id.
     * A missing receiver compares null against that id.
     */
    private fun filterPromiseWhisperMessage(message: Message):Boolean{
        val messageContent = message.content
        if (messageContent !is PromiseWhisperMessage) {
            return false
        }
        val receiverUser = messageContent.receiverUser
        return  receiverUser?.id == UserInfoManager.userId
    }

    /**
     * Each click replaces the player's refresh listener with one that reposts mUiMessages, so
     * changes in playback state redraw the list.
     */
    fun onAudioClick(item:UiMessage) {
        AudioPlayHepler.instance.setRefeshListener {
            uiMessageLiveData.postValue(mUiMessages)
        }
        AudioPlayHepler.instance.playAudio(item)
    }


    /**
     * After this, the shared player no longer holds a listener that posts into this view model.
     */
    fun quitAudioPlayer() {
        AudioPlayHepler.instance.removeRefreshListener()
        AudioPlayHepler.instance.stopPlay()
    }

    /**
     * Unregisters the receive listener so no more messages are appended, and clears the unread
     * count one last time.
     */
    override fun onCleared() {
        super.onCleared()
        RongCoreClient.removeOnReceiveMessageListener(msgReceiveListener)
        clearUnReadStatus()
    }

    /**
     * Returns without calling onResult when the uri is null or its path names a missing or empty
     * file. Otherwise it sends an HQVoiceMessage with notifications disabled and appends the
     * message only on success.
     */
    fun sendAudioMessage(mAudioPath: Uri?, duration: Int, onResult: ((isSuccess: Boolean) -> Unit)?) {
        mAudioPath?.let {
            val file = mAudioPath.path?.let { File(it) }
            if (file == null || !file.exists() || file.length() == 0L){
                LogUtils.logWithArg(TAG, "sendAudioFile fail cause of file length 0 or audio permission denied")
                return
            }
            val hQVoiceMessage = HQVoiceMessage.obtain(it, duration)
            val message = Message.obtain(targetId, Conversation.ConversationType.GROUP, hQVoiceMessage)
            val messageConfig = MessageConfig.Builder().build()
            messageConfig.isDisableNotification = true
            message.messageConfig = messageConfig
            RongIMGroupChatService.sendMediaMessage(
                message,
                object : SendCallback {
                    override fun onSuccess(message: UiMessage) {
                        mUiMessages.add(message)
                        uiMessageLiveData.postValue(mUiMessages)
                        onResult?.invoke(true)
                    }

                    override fun onError(message: UiMessage) {
                        onResult?.invoke(false)
                    }

                })
        }
    }

    /**
     * Sends trimmed text to this group. The message is appended only in onSuccess, so a failed
     * send never appears in the list and onResult gets false.
     */
    fun sendMessage(content: String, onResult: ((isSuccess: Boolean) -> Unit)? = null) {
        RongIMGroupChatService.sendTextMessage(
            targetId,
            groupId,
            content.trim(),
            true,
            object : SendCallback {
                override fun onAttached(message: UiMessage) {
                }

                override fun onSuccess(message: UiMessage) {
                    mUiMessages.add(message)
                    uiMessageLiveData.postValue(mUiMessages)
                    onResult?.invoke(true)
                }

                override fun onError(message: UiMessage) {
                    onResult?.invoke(false)
                }
            })
    }

    /**
     * Builds a group notice with the current user as operator and groupId attached. Success
     * appends it, failures are ignored, and there is no result callback.
     */
    fun sendGroupNtfMessage(operation: String, data: GroupNtfData) {
        val message = GroupNtfMessage()
        message.operatorUserId = UserInfoManager.userId
        message.operation = operation
        message.data = data
        message.putGroupId(groupId)
        val conversationMessage =
            Message.obtain(targetId, Conversation.ConversationType.GROUP, message)
        RongIMGroupChatService.sendMessage(conversationMessage, object : SendCallback {
            override fun onSuccess(message: UiMessage) {
                mUiMessages.add(message)
                uiMessageLiveData.postValue(mUiMessages)

            }

            override fun onError(message: UiMessage) {
            }
        })
    }

    /**
     * The send uses the targetId parameter, which shadows the field, but the pushes that follow go
     * through sendPrivatePushMessages and sendPushMessage, which use the field.
     */
    fun sendTextMessageWithMentioned(
        appointmentName:String,
        content: String,
        targetId: String,
        mentionedIdList: List<String>,
        onResult: ((isSuccess: Boolean) -> Unit)? = null
    ) {
        RongIMGroupChatService.sendTextMessageWithMentioned(
            targetId,
            groupId,
            content.trim(),
            mentionedIdList,
            true,
            object : SendCallback {
                override fun onSuccess(message: UiMessage) {
                    mUiMessages.add(message)
                    uiMessageLiveData.postValue(mUiMessages)
                    onResult?.invoke(true)
                }

                override fun onError(message: UiMessage) {
                    onResult?.invoke(false)
                }
            })
        // Pushes start as soon as the send has been requested, without waiting for its result, and
        // only when at least one id was mentioned.
        if (mentionedIdList.isNotEmpty()){
            sendPrivatePushMessages(appointmentName,groupId, SceneType.PROMISE_MENTION_MESSAGE,mentionedIdList,R.string.appointment_at_you_in_the_barrage)
        }
    }

    /**
     * Sends a whisper as a group message that mentions only the receiver and carries sender info,
     * receiver info and an extra JSON object. A directed push to the receiver always follows, and
     * its wording says reply when replyText is non-empty.
     */
    fun sendPromiseWhisperMessage(
        appointmentName:String,
        content: String,
        receiverId: String,
        receiverName: String,
        receiverPortrait: String,
        replyText:String? = null,
        onResult: ((isSuccess: Boolean) -> Unit)? = null,
    ){
        // Example: with groupId 12 and replyText "ok", extra becomes
        // {"group_id":12,"reply_text":"ok"}; without replyText only group_id is present.
        val extra = JSONObject()
        val promiseMessage = PromiseWhisperMessage()
        extra.put("group_id", groupId)
        replyText?.let {
            extra.put("reply_text", replyText)
        }
        promiseMessage.extra = extra.toString()
        promiseMessage.content = content.trim()
        promiseMessage.senderUser = PromiseWhisperUserInfo(UserInfoManager.userId,UserInfoManager.userInfo?.nickname,
            UserInfoManager.userInfo?.avatar, null)
        promiseMessage.receiverUser = PromiseWhisperUserInfo(receiverId,receiverName,receiverPortrait, null)
        promiseMessage.mentionedInfo =
            MentionedInfo(MentionedInfo.MentionedType.PART, arrayListOf(receiverId), "")
        val conversationMessage =
            Message.obtain(targetId, Conversation.ConversationType.GROUP, promiseMessage)
        // The whisper itself has notifications disabled; the receiver is reached by the directed
        // push message that sendPrivatePushMessages sends with its own push config.
        conversationMessage.messageConfig = MessageConfig().apply {
            this.isDisableNotification = true
        }
        RongIMGroupChatService.sendMessage(conversationMessage, object : SendCallback {
            override fun onSuccess(message: UiMessage) {
                mUiMessages.add(message)
                uiMessageLiveData.postValue(mUiMessages)
                onResult?.invoke(true)
            }

            override fun onError(message: UiMessage) {
                onResult?.invoke(false)
            }

        })
        sendPrivatePushMessages(appointmentName,this.groupId, SceneType.PROMISE_PRIVATE_MESSAGE,
            arrayListOf(receiverId),
        if (replyText.isNotNullOrEmpty()) R.string.appointment_reply_to_private_message else R.string.appointment_sent_you_a_private_message)

    }

    /**
     * Converts every id to Long for the user-info request, so each id must parse as a number. On
     * success it switches to the IO dispatcher and sends one directed push per id in list order,
     * and a failed lookup sends no pushes.
     */
    private fun sendPrivatePushMessages(appointmentName:String,groupId:Long,sceneType:SceneType, mentionedIdList:List<String>,@StringRes res:Int){
        HttpManager.dramalyApi.getActivityUserInfo(ActivityUserRequstBean(mentionedIdList.map{it.toLong()},"appointment"))
            .withScope(viewModelScope)
            .onSuccess {
                val userBeanList = it?.data
                withContext(Dispatchers.IO) {
                    // Looks up the language code of the response entry whose userId equals the id
                    // at index; null when the response has no data.
                    fun getLanguageCode(index:Int):String? {
                        return  userBeanList?.first { it?.userId == mentionedIdList[index]  }?.languageCode
                    }
                    // The first four pushes go out at once, the rest after a short pause.
                    for (index in 0 until min(4,mentionedIdList.size)) {
                        val languageCode = getLanguageCode(index)
                        sendPushMessage(appointmentName,groupId,mentionedIdList[index],languageCode,sceneType,res)
                    }
                    if (mentionedIdList.size > 4){
                        // Example: with 6 ids, pushes for ids 0 to 3 go out immediately, and the
                        // pushes for ids 4 and 5 follow one second later.
                        delay(1000)
                        for (index in 4 until mentionedIdList.size) {
                            val languageCode = getLanguageCode(index)
                            sendPushMessage(appointmentName,groupId, mentionedIdList[index],languageCode,sceneType,res)
                        }
                    }
                }
            }.onFailure {
                true
            }
    }
    /**
     * Builds one directed push message for pushTargetId. Its title is appointmentName, its body is
     * the localized res string formatted with the sender's nickname, and its push data carries a
     * scheme for this appointment. Success records a push-send track event with the scene value.
     */
    private fun sendPushMessage(appointmentName:String,groupId: Long,pushTargetId:String,languageCode:String?,sceneType:SceneType,@StringRes res:Int){
        val promiseDirectedPushMessage = PromiseDirectedPushMessage()
        // Uses the view model's groupId; both callers pass this same value as the parameter.
        promiseDirectedPushMessage.putGroupId(this@AppointmentMessageViewModel.groupId)
        val content = getPushContent(languageCode,res)
        // Fills the format string's placeholder with the current nickname; a resource "%s …" with
        // nickname Ann becomes "Ann …".
        val contentFormat = String.format(content, UserInfoManager.userInfo?.nickname)
        promiseDirectedPushMessage.pushTitle = appointmentName
        promiseDirectedPushMessage.pushContent = contentFormat
        promiseDirectedPushMessage.targetId = targetId
        promiseDirectedPushMessage.groupId = groupId.toString()

        val conversationMessage =
            Message.obtain(
                targetId,
                Conversation.ConversationType.GROUP,
                promiseDirectedPushMessage
            )
        val promiseId = appointmentId
        val promiseConvId = targetId
        val groupId = groupId
        val promiseName = appointmentName
        val schemeType = SchemeHost.PROMISE
        val scheme =
            "${GlobalConfig.domain}://${schemeType.host}?appointment_id=${promiseId}&appointment_conv_id=${promiseConvId}&appointment_name=${promiseName}&group_id=$groupId"
        conversationMessage.messagePushConfig = MessagePushConfig.Builder()
            .setPushTitle(appointmentName)
            .setPushContent(contentFormat)
            .setPushData(
                PushCustomBean(
                    GlobalConfig.apiVersion,
                    sceneType.value,
                    scheme,
                    null
                ).toJson()
            )
            .setDisablePushTitle(false)
            .build()
        RongIMGroupChatService.sendDirectionalMessage(targetId,conversationMessage, arrayListOf(pushTargetId).toTypedArray(),object :
            SendCallback {
            override fun onAttached(message: UiMessage) {}

            override fun onSuccess(message: UiMessage) {
                LocalTrack.pushSend {
                    LocalTrack.Builder()
                        .addParams("scene", sceneType.value)
                        .build()
                }
            }

            override fun onError(message: UiMessage) {}

        })
    }

    /**
     * Only the exact code zh-CN gives Simplified Chinese. Any other code starting with zh gives
     * Traditional Chinese, and every other code, or null, gives English. Example: zh-TW resolves
     * to Traditional Chinese, and en-US resolves to English.
     */
    private fun getPushContent(languageCode:String?, @StringRes res:Int): String {
        return when (languageCode) {
            "zh-CN" -> {
                 getStringByLocale (DramalyApp.getContext(), res, Locale.SIMPLIFIED_CHINESE)
            }

            else -> {
                languageCode?.let {
                    if (languageCode.startsWith("zh")) {
                        getStringByLocale (DramalyApp.getContext(), res, Locale.TRADITIONAL_CHINESE)
                    }else {
                        getStringByLocale (DramalyApp.getContext(), res, Locale.ENGLISH)
                    }
                } ?: let {
                    getStringByLocale (DramalyApp.getContext(), res, Locale.ENGLISH)
                }
            }
        }
    }

    /**
     * The lookup goes through a context built from a copied configuration, so the string comes out
     * in targetLocale whatever the app's current locale is.
     */
    private fun getStringByLocale(context: Context, stringResourceId: Int, targetLocale: Locale): String {
        val resources = context.resources
        val configuration = resources.configuration
        val originalLocale = configuration.locale

        // 动态设置ConfigurationLocale为目标区域
        val newConfig = Configuration(configuration)
        newConfig.setLocale(targetLocale)

        // 获取资源时，使用新的配置创建Context
        val localizedContext = context.createConfigurationContext(newConfig)
        var result = localizedContext.getString(stringResourceId)

        // 恢复原始的Locale
        configuration.setLocale(originalLocale)
        resources.updateConfiguration(configuration, resources.displayMetrics)

        return result
    }

    // Whether the content's MessageTag stores the message, cached per content class.
    private fun Message.isPersisted(): Boolean {
        // Messages without content count as not persisted and are left out of the cache.
        val messageContent = this.content ?: return false
        val contentClass = messageContent.javaClass
        messageMap[contentClass]?.let {
            return it
        }
        // Content classes without a MessageTag annotation are cached as false, so filterMessage
        // always drops them.
        val messageTag = contentClass.annotations.firstOrNull {
            it.annotationClass == MessageTag::class
        }
        if (messageTag != null) {
            val tag = messageTag as MessageTag
            val isPersisted = tag.flag == 3 || tag.flag == 1
            messageMap[contentClass] = isPersisted
            return isPersisted
        }
        messageMap[contentClass] = false
        return false
    }

    /**
     * Cache of isPersisted results keyed by content class; entries are added on the first lookup
     * and never removed.
     */
    private val messageMap by lazy { ArrayMap<Class<*>, Boolean>() }

    /**
     * Reads batches of 100 messages starting from lastmessageTime, with no filter, and keeps
     * whispers addressed to the current user, inserting them in reversed order at the front of the
     * list. A full batch leads to the next request from the anchor's sentTime. A shorter batch, or
     * null data, ends the scan and clears the unread count.
     */
    private fun getUnReadPromiseWhisperMessageList(lastmessageTime:Long){
        RongIMGroupChatService.getMessages(
            targetId, lastmessageTime,
            100,
            true,
           null,
        ) { data, info ->
            if (data == null){
                clearUnReadStatus()
                return@getMessages
            }
            viewModelScope.launch(Dispatchers.IO){
                val messages = data.filter{
                    filterPromiseWhisperMessage(it.message)
                }
                // Filtering runs on the IO dispatcher; only the change to the observable list
                // switches to Main.
                withContext(Dispatchers.Main){
                    unReadPromiseWhisperMessageList.addAll(0,messages.reversed())
                }
                // Example: 250 messages after the anchor are read as batches of 100, 100 and 50,
                // and the last, shorter batch clears the unread count.
                if (data.size == 100){
                    info?.let {
                        getUnReadPromiseWhisperMessageList(it.message.sentTime)
                    }
                }else {
                    clearUnReadStatus()
                }
            }
        }
    }
    /**
     * Starts the unread whisper scan at the first unread message in this group and adds that
     * message first if it qualifies. With no unread message the scan stops without clearing the
     * count, while an error clears it.
     */
    private fun initUnReadPromiseWhisperMessageList(){
        RongCoreClient.getInstance()
            .getTheFirstUnreadMessage(Conversation.ConversationType.GROUP, targetId, object :
                IRongCoreCallback.ResultCallback<Message>() {
                override fun onSuccess(message: Message?) {
                    if(message == null){
                        return
                    }

                    if (filterPromiseWhisperMessage(message)) {
                        unReadPromiseWhisperMessageList.add(UiMessage(message))
                    }

                    getUnReadPromiseWhisperMessageList(message.sentTime)
                }
                override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
                    clearUnReadStatus()
                }
            })
    }

    /**
     * Matches by messageId, so the caller's UiMessage can be a different instance from the one in
     * the list; ids not found are ignored.
     */
    fun haveReadPromiseWhisperMessage(promiseWhisperMessage: UiMessage) {
        val message = unReadPromiseWhisperMessageList.find {
            it.messageId == promiseWhisperMessage.messageId
        }
        if (message != null) {
            unReadPromiseWhisperMessageList.remove(message)
        }
    }

    /**
     * Listeners receive every change to the unread whisper list, including those made by the live
     * listener and the unread scan.
     */
    fun addOnPromiseWhisperMessageListChangedListener(listener: ObservableList.OnListChangedListener<UiMessage>){
        unReadPromiseWhisperMessageList.addOnListChangedListener(listener)
    }

    /**
     * Needs the same listener instance that was added in order to stop its updates.
     */
    fun removeOnPromiseWhisperMessageListChangedListener(listener: ObservableList.OnListChangedListener<UiMessage>){
        unReadPromiseWhisperMessageList.removeOnListChangedListener(listener)
    }
}
