/*
 * Wraps the RongCloud IM and push SDKs for the app and exposes their events as coroutine flows.
 * init configures the SDK, custom messages, the push listener and notification interceptor, starts
 * collecting login-state changes and registers the receive listener. initConnect, which runs its
 * body once, adds the token, connection-status and network listeners. Received messages go to
 * messageArrivedFlow, which the obMessage overloads filter, and connection states go to two flows
 * that replay the latest value. Clicked notifications are parsed into PushCustomBean, tracked and
 * routed by handlePushData. queryIMToken cancels or restarts a token retry job and, when logged
 * out, logs out and re-arms the one-shot TOKEN_INCORRECT callback.
 */
package com.zenbenex.zhuamali.manager

import android.annotation.TargetApi
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.InitManager
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.initCustomMessage
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.push.bean.PushCustomBean
import com.zenbenex.zhuamali.push.bean.SchemeHost
import com.zenbenex.zhuamali.track.LocalTrack
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.NetworkChangeHelper
import io.rong.imkit.IMCenter
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.manager.hqvoicemessage.AutoDownloadEntry
import io.rong.imkit.manager.hqvoicemessage.HQVoiceMsgDownloadManager
import io.rong.imkit.notification.NotificationConfig
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.imlib.model.InitOption
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.ReceivedProfile
import io.rong.imlib.model.UserInfo as Info
import io.rong.message.HQVoiceMessage
import io.rong.push.PushEventListener
import io.rong.push.PushType
import io.rong.push.RongPushClient
import io.rong.push.RongPushPlugin
import io.rong.push.notification.PushNotificationMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

object IMManager {
    private const val TAG = "RongPush"

    /**
     * No replay and no buffer, so a message emitted while nobody collects is dropped, and a
     * collector sees only messages that arrive after it subscribes.
     */
    val messageArrivedFlow = MutableSharedFlow<UiMessage>()
    /**
     * replay = 1 lets a late collector get the latest status at once; obConnectionStatusChange
     * removes consecutive repeats.
     */
    internal val connectionStatusFlow =
        MutableSharedFlow<ConnectionStatus>(replay = 1)
    /**
     * onConnectionStatus emits here only for CONNECTED, so this flow replays the last time the
     * client connected.
     */
    internal val connectedFlow =
        MutableSharedFlow<ConnectionStatus>(replay = 1)
    internal val messageScope = CoroutineScope(Dispatchers.IO)
    private val tokenScope = CoroutineScope(Dispatchers.IO)
    /**
     * Kept so queryIMToken can cancel a running retry before it starts another, leaving at most
     * one retry launched from that path.
     */
    internal var getTokenRetryJob: Job? = null
    internal val iMListener = mutableListOf<IMManagerListener>()
    /**
     * Guards initConnect so its listeners are registered only once; nothing here resets it.
     */
    private var hasInitConnect = false
    var hasConnected = false
        internal set
    /**
     * Created by IMManagerImClientFactory on first access, for example the first logout in
     * queryIMToken.
     */
    internal val imClient by lazy(IMManagerImClientFactory)

    /**
     * Invoked once when the connection reports TOKEN_INCORRECT, then cleared.
     */
    private var retryGetTokenWhenTokenIncorrect: (() -> Unit)? = RetryGetTokenWithLog

    /**
     * Push event listener
     */
    private val pushEventListener: PushEventListener = object : PushEventListener {

        // Only logs; arrival needs no handling here.
        override fun afterNotificationMessageArrived(
            context: Context,
            pushType: PushType,
            notificationMessage: PushNotificationMessage
        ) {
            LogUtils.debug(TAG, "afterNotificationMessageArrived: pushType ${pushType.name} " + "notificationMessage : $notificationMessage  ")
        }

        // Returns true only when handlePushData routes the click. Empty, missing or unparseable
        // pushData, or an unmatched host, gives false.
        override fun onNotificationMessageClicked(
            context: Context,
            pushType: PushType,
            notificationMessage: PushNotificationMessage
        ): Boolean {
            LogUtils.debug(
                TAG,
                "onNotificationMessageClicked: pushType ${pushType.name} notificationMessage : $notificationMessage" + " ,${notificationMessage.pushTitle} "
            )
            val pushData = notificationMessage.pushData
            val targetId = notificationMessage.targetId
            LogUtils.debug(TAG, "onNotificationMessageClicked: extra $pushData ")

            // A JSON parse failure is printed and treated the same as no data.
            val pushCustomBean = if (pushData.isNullOrEmpty()) {
                null
            } else {
                try {
                    Gson().fromJson<PushCustomBean>(
                        pushData, object : TypeToken<PushCustomBean>() {}.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            // The notification's own targetId overwrites any targetId that came from the JSON.
            pushCustomBean?.apply {
                this.targetId = targetId
            }
            // The click is tracked before routing, even when the bean is null.
            LocalTrack.pushClick(NotificationClickTrack(pushCustomBean)::build)
            return if (pushCustomBean != null) {
                handlePushData(pushCustomBean, context)
            } else {
                false
            }
        }

        override fun preNotificationMessageArrived(
            context: Context,
            pushType: PushType,
            notificationMessage: PushNotificationMessage
        ): Boolean {
            LogUtils.debug(
                TAG, "preNotificationMessageArrived: pushType ${pushType.name}" +
                        " notificationMessage : $notificationMessage  "
            )
            // Always false, so nothing is blocked before a notification arrives.
            return false
        }

        override fun onThirdPartyPushState(
            pushType: PushType, action: String, resultCode: Long
        ) {
            LogUtils.debug(
                TAG,
                "onThirdPartyPushState: pushType ${pushType.name} action: $action resultCode :$resultCode"
            )
        }

        override fun onTokenReceived(pushType: PushType?, token: String?) {
            LogUtils.debug(
                TAG,
                "onTokenReceived: pushType ${pushType?.name} token :${token} userid:${UserInfoManager.getUserId()}"
            )
        }

        override fun onTokenReportResult(
            reportType: PushType?, code: Int, finalType: PushType?, finalToken: String?
        ) {
            LogUtils.debug(
                TAG,
                "onTokenReportResult: pushType ${reportType?.name} finalType :$finalType finalToken:${finalToken} code :$code"
            )
        }
    }

    /**
     * IMCenter.init runs first, with the Singapore area code, because the later steps configure
     * and register on that SDK. Message resend is turned off. Connecting is left to initConnect.
     */
    fun init(application: Application) {
        val initOption =
            InitOption.Builder().setAreaCode(InitOption.AreaCode.SG).build()
        IMCenter.init(application, GlobalConfig.imAppKey, initOption)
        RongConfigCenter.conversationConfig().rc_enable_resend_message = false
        InitManager.preInitRongCloud(application)
        initCustomMessage()
        initPush(application)
        initUserLoginState()
        initMessageArrived()
    }

    /**
     * Also called from handlePushData, so opening the app from a chat notification sets up
     * connection handling even when nothing else has called this yet.
     */
    fun initConnect() {
        if (hasInitConnect) {
            return
        }
        hasInitConnect = true
        initTokenListener()
        initIMConnectStateListener()
        initNetworkListener()
    }

    suspend fun obMessage(): Flow<UiMessage> = messageArrivedFlow

    /**
     * Each of these overloads builds a filter object from its arguments and passes it as the
     * predicate to the function-taking overload.
     */
    suspend fun obMessage(targetId: String): Flow<UiMessage> =
        obMessage(TargetIdFilter(targetId))

    suspend fun obMessage(conversationType: ConversationType): Flow<UiMessage> = obMessage(
        ConversationTypeFilter(conversationType)
    )

    suspend fun obMessage(conversationType: ConversationType, targetId: String) = obMessage(
        ConversationTargetFilter(conversationType, targetId)
    )

    suspend fun obMessage(vararg objectNames: String): Flow<UiMessage> = obMessage(
        ObjectNameFilter(objectNames)
    )

    suspend fun obMessage(contentType: Array<Class<out MessageContent>>): Flow<UiMessage> = obMessage(
        ContentTypeFilter(contentType)
    )

    /**
     * Filters the shared hot flow, so each collector gets its own filtered view of messages
     * emitted after it subscribes.
     */
    suspend fun obMessage(function: (UiMessage) -> Boolean): Flow<UiMessage> =
        messageArrivedFlow.filter { function(it) }

    suspend fun obSendMessage(targetId: String): Flow<UiMessage> = obMessage(
        SendTargetIdFilter(targetId)
    )

    suspend fun obSystemMessage(): Flow<UiMessage> = obMessage(SystemMessageFilter)

    /**
     * The content is cast to M unchecked, so a message whose objectName matches but whose content
     * is another class throws ClassCastException in the collector.
     */
    suspend inline fun <reified M : MessageContent> obTargetMessage(objectNames: String, targetId: String): Flow<M> =
        messageArrivedFlow
            .filter { it.message.objectName == objectNames && it.message.targetId == targetId }
            .map { it.message.content as M }

    /**
     * With replay, a new collector first gets the cached status; then CONNECTING, CONNECTING,
     * CONNECTED reaches it as CONNECTING, CONNECTED.
     */
    suspend fun obConnectionStatusChange(): Flow<ConnectionStatus> =
        connectionStatusFlow.distinctUntilChanged()

    suspend fun obConnected(): Flow<ConnectionStatus> = connectedFlow.distinctUntilChanged()


    /**
     * Duplicates are allowed; removeListener removes only the first matching entry.
     */
    fun addImListener(listener: IMManagerListener) {
        iMListener.add(listener)
    }

    fun removeListener(listener: IMManagerListener) {
        iMListener.remove(listener)
    }

    /**
     * The event listener is set before the plugin is initialised. Notifications use category
     * "msg", stay silent while the app is on another page in the foreground, and pass through
     * IMManagerPushInterceptor.
     */
    private fun initPush(application: Application) {
        LogUtils.debug(
            TAG,
            "RongPushPlugin: pushType init ${LogUtils.isEnabled()} "
        )

        RongPushClient.setPushEventListener(pushEventListener)
        RongPushPlugin.init(application)
        RongConfigCenter.notificationConfig()
            .apply {
                setCategoryNotification("msg")
                setForegroundOtherPageAction(NotificationConfig.ForegroundOtherPageAction.Silent)
                setInterceptor(IMManagerPushInterceptor())
            }
    }

    /**
     * The collection runs for the life of messageScope and is never cancelled here.
     */
    private fun initUserLoginState() {
        messageScope.launch {
            UserInfoManager.obLoginStateChange().collect(IMManagerUserLoginStateCollector)

        }
    }

    private fun initIMConnectStateListener() {
        // Each call adds a new listener instance; the initConnect guard keeps this to one.
        RongCoreClient.addConnectionStatusListener(IMConnectionStatusListener())
    }

    /**
     * On TOKEN_INCORRECT the callback runs once and is then cleared. A second TOKEN_INCORRECT does
     * nothing until queryIMToken, on logout, sets RetryQueryIMToken again.
     */
    @JvmStatic
    fun onConnectionStatus(status: ConnectionStatus) {
        run {
            if (status == ConnectionStatus.TOKEN_INCORRECT) {
                retryGetTokenWhenTokenIncorrect?.invoke()
                retryGetTokenWhenTokenIncorrect = null
            }
            // UNDISPATCHED starts emitting on the caller's thread, so with no suspension the
            // replay cache is updated in the order the statuses arrive.
            messageScope.launch(start = CoroutineStart.UNDISPATCHED) {
                emitConnectionStatus(status)
            }

            if (status == ConnectionStatus.CONNECTED) {
                // Launched with normal dispatch, so the CONNECTED emission runs later than the
                // status emission above.
                messageScope.launch {
                    emitConnectedStatus(status)
                }
            }
        }
    }

    private fun initTokenListener() {
        messageScope.launch {
            // Runs in messageScope for its whole life and reacts to each token change.
            collectIMTokenChanges()
        }
    }

    private fun initMessageArrived() {
        IMManagerMessageArrivedListener().also {
            RongCoreClient.addOnReceiveMessageListener(it)
        }
    }

    private fun initNetworkListener() {
        NetworkChangeHelper.register(IMManagerNetworkChangeListener())

    }

    /**
     * Queues a normal-priority auto-download only for HQVoiceMessage content when profile.left is
     * 0. All other messages are ignored.
     */
    internal fun handlerPreDownloadMessage(message: Message, profile: ReceivedProfile) {
        val messageContent: MessageContent? = message.content
        if (messageContent is HQVoiceMessage && profile.left == 0) {
            HQVoiceMsgDownloadManager.getInstance()
                .enqueue(AutoDownloadEntry(message, AutoDownloadEntry.DownloadPriority.NORMAL))
        }
    }

    /**
     * Linear scan over the SDK's conversation types; a value that matches none returns null.
     */
    private fun fromValue(value: Int): ConversationType? {
        for (type in ConversationType.entries) {
            if (type.value == value) {
                return type
            }
        }
        return null
    }

    /**
     * Three cases. Logged in with an empty token cancels any retry and starts a new one. Logged in
     * with a token only cancels the retry. Logged out cancels the retry and is then handled below.
     */
    internal fun queryIMToken() {

        if (UserInfoManager.isLogin()) {
            val token = UserInfoManager.IMToken
            if (token.isNullOrEmpty()) {
                getTokenRetryJob?.cancel()
                getTokenRetryJob = tokenScope.launch {
                    queryIMTokenWithRetry()
                }
            } else {
                getTokenRetryJob?.cancel()
            }
        } else {
            getTokenRetryJob?.cancel()
        }

        if (!(UserInfoManager.isLogin())) {
            // Not logged in: log out of the IM client
            imClient.logout()

            // Re-arms the one-shot TOKEN_INCORRECT callback that onConnectionStatus cleared after
            // its last use.
            retryGetTokenWhenTokenIncorrect = RetryQueryIMToken
        }
    }

    /**
     * Seeds the SDK's user cache with the current profile before connecting. Missing id or
     * nickname become empty strings, and a missing avatar is parsed from an empty string.
     */
    internal fun connect() {
        RongUserInfoManager.getInstance().refreshUserInfoCache(
            Info(
                UserInfoManager.getUserId() ?: "",
                UserInfoManager.getUserInfo()?.nickname ?: "",
                Uri.parse(UserInfoManager.getUserInfo()?.avatar ?: "")
            )
        )
        RongCoreClient.connect(
            UserInfoManager.IMToken,
            IMManagerConnectCallback()
        )
    }

    /**
     * push 的action自定义目的是为了控制 用户点击推送之后的跳转效果：
     *
     * @param pushCustomBean 推送自定义数据
     */
    fun handlePushData(
        pushCustomBean: PushCustomBean?,
        context: Context
    ): Boolean {
        // Branches are checked in order: web page, private chat, group chat, then scene with
        // groupId. A null bean matches none of them and returns false.
        LogUtils.debug(TAG, "pushCustomBean.scene ${pushCustomBean?.scene} scheme ： ${pushCustomBean?.scheme}")
        if (pushCustomBean?.host == SchemeHost.WEBVIEW.host) {
            val url = pushCustomBean.ext?.url
            // A web push with no URL is not handled.
            if (url.isNullOrEmpty()) {
                return false
            }
            // Skip if an ad page is already on the activity stack
            if (AppStateObservable.activityStackInner.any { it is WebViewActivity && it.isAd() }) return true
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", url)
                // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context, such as the context passed to the push callback.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
            return true
        } else if (pushCustomBean?.host == SchemeHost.PRIVATECHAT.host) {
            initConnect()
            val data = pushCustomBean.chatData ?: return false
            // A missing type key becomes 0. A type value that matches no conversation type returns
            // true, so the click counts as handled even though no conversation opens.
            val type = fromValue(data.conversation_type_key ?: 0) ?: return true
            conversationLauncher.launch(
                targetId = data.targetIdKey.orEmpty(),
                name = data.targetNameKey.orEmpty(),
                type = type,
                extra = bundleOf("chat_tools_key" to data.chatToolsKey)
            )
            return true
        } else if (pushCustomBean?.host == SchemeHost.GROUPCHAT.host) {
            // Same steps as the private-chat branch; only the host differs.
            initConnect()
            val data = pushCustomBean.chatData ?: return false
            val type = fromValue(data.conversation_type_key ?: 0) ?: return true
            conversationLauncher.launch(
                targetId = data.targetIdKey.orEmpty(),
                name = data.targetNameKey.orEmpty(),
                type = type,
                extra = bundleOf("chat_tools_key" to data.chatToolsKey)
            )
            return true
        } else if (pushCustomBean?.scene.orDefault() > 0 && pushCustomBean?.data?.groupId != null) {
            val intent = Intent(context, NewMainActivity::class.java).apply {
                putExtra("isFromPush", true)
                putExtra("groupId", pushCustomBean?.data?.groupId)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
            return true
        }
        return false
    }

    /**
     * create own notification type.
     * @param context
     * @return NotificationChannel
     */
    @TargetApi(26)
    @Suppress("SpellCheckingInspection")
    internal fun getDefaultMode(context: Context): NotificationChannel {
        // Looks up the channel by its resource id and returns an existing one unchanged, so
        // importance, badge and vibration are applied only when the channel is first created.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel =
            notificationManager.getNotificationChannel(getString(R.string.default_notification_channel_id))
        // Reuse the channel if it already exists
        if (channel != null) {
            return channel
        }
        // create
        val notificationChannel = NotificationChannel(
            getString(R.string.default_notification_channel_id),
            context.getString(R.string.group_push),
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.setShowBadge(true)
        notificationChannel.enableVibration(true)
        // Channel creation needs API 26, as the annotation marks; callers must check the version
        // first.
        notificationManager.createNotificationChannel(notificationChannel)
        return notificationChannel
    }

    /**
     * push 数据埋点
     * @param message Message?
     * @param isActivity 单聊或群聊
     */
    internal fun pushClickLocalTrack(message: Message?, isActivity: String) {
        // Parses the content's "extra" JSON field into a bean. A parse failure is printed and
        // leaves the element null, and the click is still tracked with PushClickTrack.
        val pushCustomBean = Ref.ObjectRef<PushCustomBean?>()
        kotlin.runCatching {
            pushCustomBean.element = message?.content?.baseJsonObject?.optString("extra")?.let {
                Gson().fromJson<PushCustomBean>(
                    it, PushCustomBean::class.java
                )
            }
        }.onFailure {
            it.printStackTrace()
        }
        LocalTrack.pushClick(PushClickTrack(isActivity, pushCustomBean)::build)

    }
}
