// Stand-in for RongCloud's IM SDK (io.rong.imlib.RongCoreClient): written from the app's callers.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import imhub.ImHub;
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MediaMessageContent;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageConfig;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.RecallNotificationMessage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM client: one connection of the current user to the hub (imhub.ImHub). Calls do their work
 * against the hub at once and deliver every callback and listener call on the main looper.
 */
public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();
    private static final List<IRongCoreListener.ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private static volatile RongIMClient.OnRecallMessageListener recallListener;
    private static volatile Context context;

    private volatile ConnectionStatus status = ConnectionStatus.UNCONNECTED;
    private volatile String userId;
    private volatile String connectedToken;
    private IRongCoreListener.MessageBlockListener messageBlockListener;

    private final ImHub.Session session = new ImHub.Session() {
        @Override public void onMessage(ImHub.Row row, int left, boolean offline) {
            Message message = toMessage(row);
            ReceivedProfile profile = new ReceivedProfile(left, false, offline);
            post(() -> {
                for (OnReceiveMessageWrapperListener l : receiveListeners) l.onReceivedMessage(message, profile);
            });
        }

        @Override public void onRecall(ImHub.Row row) {
            Message message = toMessage(row);
            RongIMClient.OnRecallMessageListener l = recallListener;
            if (l != null) post(() -> l.onMessageRecalled(message, (RecallNotificationMessage) message.getContent()));
        }
    };

    /** What a send reports, in this order: attached, progress (media), then success or error. */
    public interface SendListener {
        void onAttached(Message message);

        void onProgress(Message message, int progress);

        void onSuccess(Message message);

        void onError(Message message, IRongCoreEnum.CoreErrorCode code);
    }

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context (downloads go to its cache). */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** Connects with a token the hub knows; an unknown one gives TOKEN_INCORRECT. */
    public static void connect(String token, IRongCoreCallback.ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    public static void addConnectionStatusListener(IRongCoreListener.ConnectionStatusListener listener) {
        statusListeners.add(listener);
    }

    public static void removeConnectionStatusListener(IRongCoreListener.ConnectionStatusListener listener) {
        statusListeners.remove(listener);
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.add(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.remove(listener);
    }

    /** Told when somebody recalls a message this user holds. */
    public static void setOnRecallMessageListener(RongIMClient.OnRecallMessageListener listener) {
        recallListener = listener;
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return userId;
    }

    public void disconnect() {
        ImHub.disconnect(userId, session);
        setStatus(ConnectionStatus.UNCONNECTED);
    }

    /** Disconnects and forgets the user. */
    public void logout() {
        ImHub.disconnect(userId, session);
        userId = null;
        setStatus(ConnectionStatus.SIGN_OUT);
    }

    public void setMessageBlockListener(IRongCoreListener.MessageBlockListener listener) {
        messageBlockListener = listener;
    }

    private void doConnect(String token, IRongCoreCallback.ConnectCallback callback) {
        // Connecting again with the token of the connection held keeps it: no new status, only the answer.
        if (status == ConnectionStatus.CONNECTED && token != null && token.equals(connectedToken)) {
            String held = userId;
            if (callback != null) post(() -> callback.onSuccess(held));
            return;
        }
        ImHub.disconnect(userId, session);
        setStatus(ConnectionStatus.CONNECTING);
        String id = token == null ? null : ImHub.connect(token, session);
        if (id == null) {
            setStatus(ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) post(() -> callback.onError(IRongCoreEnum.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        userId = id;
        connectedToken = token;
        if (callback != null) post(() -> callback.onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS));
        setStatus(ConnectionStatus.CONNECTED);
        if (callback != null) post(() -> callback.onSuccess(id));
        List<ImHub.Row> pending = ImHub.takePending(id);
        for (int i = 0; i < pending.size(); i++) session.onMessage(pending.get(i), pending.size() - 1 - i, true);
    }

    private void setStatus(ConnectionStatus newStatus) {
        status = newStatus;
        post(() -> {
            for (IRongCoreListener.ConnectionStatusListener l : statusListeners) l.onChanged(newStatus);
        });
    }

    // ---- conversations ----

    public void getConversation(Conversation.ConversationType type, String targetId, IRongCoreCallback.ResultCallback<Conversation> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        ImHub.ConversationState state = ImHub.state(me, type, targetId);
        succeed(callback, state.listed ? toConversation(me, state) : null);
    }

    /** Listed conversations of those types (none: all) operated before timeStamp (0: from the newest), latest first. */
    public void getConversationListByPage(IRongCoreCallback.ResultCallback<List<Conversation>> callback, long timeStamp, int count,
                                          Conversation.ConversationType... types) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        List<Conversation> out = new ArrayList<>();
        for (ImHub.ConversationState s : ImHub.conversations(me, types == null ? Collections.emptyList() : Arrays.asList(types))) {
            if (out.size() >= count) break;
            if (timeStamp <= 0 || s.operationTime < timeStamp) out.add(toConversation(me, s));
        }
        succeed(callback, out);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, IRongCoreCallback.ResultCallback<Boolean> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        boolean listed = ImHub.state(me, type, targetId).listed;
        ImHub.removeConversation(me, type, targetId);
        succeed(callback, listed);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
                                     IRongCoreCallback.ResultCallback<Boolean> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        synchronized (ImHub.class) {
            ImHub.ConversationState state = ImHub.state(me, type, targetId);
            state.top = top;
            state.listed = true;
        }
        succeed(callback, true);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus notificationStatus,
                                                  IRongCoreCallback.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        synchronized (ImHub.class) {
            ImHub.state(me, type, targetId).muted = notificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        }
        succeed(callback, notificationStatus);
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     IRongCoreCallback.ResultCallback<Boolean> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        ImHub.setDraft(me, type, targetId, content);
        succeed(callback, true);
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, IRongCoreCallback.ResultCallback<String> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        String draft = ImHub.state(me, type, targetId).draft;
        succeed(callback, draft == null ? "" : draft);
    }

    // ---- unread ----

    /** Unread counted messages (of those object names, null: all; mentionedOnly: those mentioning the user). */
    public void getUnreadCount(Conversation.ConversationType type, String targetId, List<String> objectNames, boolean mentionedOnly,
                               IRongCoreCallback.ResultCallback<Integer> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        succeed(callback, ImHub.unread(me, type, targetId, mentionedOnly, objectNames));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, IRongCoreCallback.ResultCallback<Boolean> callback) {
        syncConversationReadStatus(type, targetId, 0, callback);
    }

    /** Marks the messages received up to timestamp (0: all) read. */
    public void syncConversationReadStatus(Conversation.ConversationType type, String targetId, long timestamp,
                                           IRongCoreCallback.ResultCallback<Boolean> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        ImHub.markRead(me, type, targetId, timestamp);
        succeed(callback, true);
    }

    public void getTheFirstUnreadMessage(Conversation.ConversationType type, String targetId, IRongCoreCallback.ResultCallback<Message> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        for (ImHub.Row r : ImHub.rows(me, type, targetId)) {
            if (!r.outgoing && !r.read) { succeed(callback, toMessage(r)); return; }
        }
        succeed(callback, null);
    }

    // ---- history ----

    /** Stored messages older than oldestMessageId (-1: the newest ones), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   IRongCoreCallback.ResultCallback<List<Message>> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        List<ImHub.Row> rows = ImHub.rows(me, type, targetId);
        int end = rows.size();
        if (oldestMessageId > 0) {
            for (int i = 0; i < rows.size(); i++) if (rows.get(i).messageId == oldestMessageId) end = i;
        }
        List<Message> out = new ArrayList<>();
        for (int i = end - 1; i >= 0 && out.size() < count; i--) out.add(toMessage(rows.get(i)));
        succeed(callback, out);
    }

    /** Stored messages of those object names (null or empty: all), FRONT: sent before sentTime, newest first; BEHIND: after it, oldest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, List<String> objectNames, long sentTime, int count,
                                   RongCommonDefine.GetMessageDirection direction, IRongCoreCallback.ResultCallback<List<Message>> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        List<ImHub.Row> rows = ImHub.rows(me, type, targetId);
        boolean front = direction != RongCommonDefine.GetMessageDirection.BEHIND;
        if (front) Collections.reverse(rows);
        List<Message> out = new ArrayList<>();
        for (ImHub.Row r : rows) {
            if (out.size() >= count) break;
            boolean inRange = front ? (sentTime <= 0 || r.sentTime < sentTime) : r.sentTime > sentTime;
            if (inRange && (objectNames == null || objectNames.isEmpty() || objectNames.contains(r.objectName))) out.add(toMessage(r));
        }
        succeed(callback, out);
    }

    public void getMessage(int messageId, IRongCoreCallback.ResultCallback<Message> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        ImHub.Row row = ImHub.row(me, messageId);
        succeed(callback, row == null ? null : toMessage(row));
    }

    /** Stores a message on this device only (outgoing: sent by the user, else by senderUserId). */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, boolean outgoing,
                              MessageContent content, long sentTime, IRongCoreCallback.ResultCallback<Message> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        Message probe = Message.obtain(targetId, type, content);
        ImHub.Row row = ImHub.insert(me, type, targetId, outgoing ? me : senderUserId, outgoing, probe.getObjectName(), content.encode(),
                RongIMClient.flagOf(content) | MessageTag.ISPERSISTED, sentTime);
        succeed(callback, toMessage(row));
    }

    public void deleteMessages(int[] messageIds, IRongCoreCallback.ResultCallback<Boolean> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        succeed(callback, ImHub.delete(me, messageIds, null));
    }

    /** Deletes the messages (by uId) from the user's history kept by the server. */
    public void deleteRemoteMessages(Conversation.ConversationType type, String targetId, Message[] messages,
                                     IRongCoreCallback.ResultCallback<Boolean> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        List<String> uIds = new ArrayList<>();
        for (Message m : messages) if (m.getUId() != null) uIds.add(m.getUId());
        if (uIds.isEmpty()) { fail(callback, IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR); return; }
        ImHub.delete(me, null, uIds);
        succeed(callback, true);
    }

    /** Deletes the messages of a conversation sent at or before recordTime (0: all). */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, boolean cleanRemote,
                                     IRongCoreCallback.ResultCallback<Boolean> callback) {
        String me = userId;
        if (me == null) { fail(callback, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE); return; }
        ImHub.clearHistory(me, type, targetId, recordTime);
        succeed(callback, true);
    }

    // ---- sending ----

    /**
     * Sends a message; media bodies (ImageMessage, HQVoiceMessage...) are first uploaded from their
     * localPath. directed: in a group, only those members receive it.
     */
    public void sendMessage(Message message, boolean media, String[] directed, SendListener listener) {
        String me = userId;
        MessageContent content = message.getContent();
        message.setSenderUserId(me);
        message.setMessageDirection(Message.MessageDirection.SEND);
        if (me == null || status != ConnectionStatus.CONNECTED) {
            message.setSentStatus(Message.SentStatus.FAILED);
            post(() -> listener.onError(message, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE));
            return;
        }
        String local = content instanceof MediaMessageContent && ((MediaMessageContent) content).getLocalPath() != null
                ? ((MediaMessageContent) content).getLocalPath().toString() : null;
        ImHub.Row row = ImHub.newOutgoing(me, message.getConversationType(), message.getTargetId(), message.getObjectName(),
                content.encode(), RongIMClient.flagOf(content), local);
        row.pushConfig = message.getMessagePushConfig();
        MessageConfig config = message.getMessageConfig();
        row.disableNotification = config != null && config.isDisableNotification();
        message.setMessageId(row.messageId);
        message.setSentTime(row.sentTime);
        message.setSentStatus(Message.SentStatus.SENDING);
        post(() -> listener.onAttached(message));
        if (media) {
            try {
                Uri uri = ((MediaMessageContent) content).getLocalPath();
                File uploaded = ImHub.upload(new File(uri.getPath()));
                ((MediaMessageContent) content).setMediaUrl(Uri.fromFile(uploaded));
                row.content = content.encode();
                post(() -> listener.onProgress(message, 100));
            } catch (IOException | RuntimeException e) {
                row.sentStatus = Message.SentStatus.FAILED;
                message.setSentStatus(Message.SentStatus.FAILED);
                post(() -> listener.onError(message, IRongCoreEnum.CoreErrorCode.RC_MEDIA_EXCEPTION));
                return;
            }
        }
        IRongCoreEnum.CoreErrorCode error = ImHub.deliver(me, row, directed, true);
        message.setSentStatus(row.sentStatus);
        message.setSentTime(row.sentTime);
        if (error != null) {
            post(() -> listener.onError(message, error));
            return;
        }
        message.setUId(row.uId);
        post(() -> listener.onSuccess(message));
    }

    /** Recalls a sent message: everybody's copy becomes a RecallNotificationMessage. */
    public void recallMessage(Message message, String pushContent, IRongCoreCallback.ResultCallback<RecallNotificationMessage> callback) {
        String me = userId;
        if (me == null || message.getUId() == null) {
            fail(callback, me == null ? IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE : IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            return;
        }
        RecallNotificationMessage notice = new RecallNotificationMessage(me, System.currentTimeMillis(), message.getObjectName());
        ImHub.recall(me, message.getUId(), "RC:RcNtf", notice.encode());
        message.setContent(notice);
        succeed(callback, notice);
    }

    // ---- media ----

    /** Copies the media of a message from its mediaUrl into the app's cache and sets its localPath. */
    public void downloadMediaMessage(Message message, IRongCallback.IDownloadMediaMessageCallback callback) {
        MessageContent content = message.getContent();
        Uri remote = content instanceof MediaMessageContent ? ((MediaMessageContent) content).getMediaUrl() : null;
        File source = remote == null || remote.getPath() == null ? null : new File(remote.getPath());
        if (source == null || !source.isFile()) {
            post(() -> callback.onError(message, RongIMClient.ErrorCode.RC_MEDIA_EXCEPTION));
            return;
        }
        try {
            File dir = new File(context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "rong_media");
            dir.mkdirs();
            File target = new File(dir, message.getMessageId() + "_" + source.getName());
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Uri local = Uri.fromFile(target);
            ((MediaMessageContent) content).setLocalPath(local);
            String me = userId;
            if (me != null) {
                synchronized (ImHub.class) {
                    ImHub.Row row = ImHub.row(me, message.getMessageId());
                    if (row != null) row.localMedia = local.toString();
                }
            }
            post(() -> {
                callback.onProgress(message, 100);
                callback.onSuccess(message);
            });
        } catch (IOException e) {
            post(() -> callback.onError(message, RongIMClient.ErrorCode.RC_MEDIA_EXCEPTION));
        }
    }

    // ---- inside ----

    private Message toMessage(ImHub.Row row) {
        Message m = new Message();
        m.setConversationType(row.type);
        m.setTargetId(row.targetId);
        m.setMessageId(row.messageId);
        m.setMessageDirection(row.outgoing ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setSenderUserId(row.senderUserId);
        m.setReceivedStatus(new Message.ReceivedStatus(row.read));
        m.setSentStatus(row.sentStatus);
        m.setReceivedTime(row.receivedTime);
        m.setSentTime(row.sentTime);
        m.setUId(row.uId);
        MessageContent content = RongIMClient.decode(row.objectName, row.content);
        if (row.localMedia != null && content instanceof MediaMessageContent) {
            ((MediaMessageContent) content).setLocalPath(Uri.parse(row.localMedia));
        }
        m.setContent(content);
        m.setObjectName(row.objectName);
        m.setMessagePushConfig(row.pushConfig);
        if (row.disableNotification) m.setMessageConfig(new MessageConfig.Builder().setDisableNotification(true).build());
        return m;
    }

    private static Conversation toConversation(String me, ImHub.ConversationState state) {
        Conversation c = new Conversation();
        c.setConversationType(state.type);
        c.setTargetId(state.targetId);
        c.setTop(state.top);
        c.setNotificationStatus(state.muted ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY);
        c.setDraft(state.draft);
        c.setOperationTime(state.operationTime);
        List<ImHub.Row> rows = ImHub.rows(me, state.type, state.targetId);
        if (!rows.isEmpty()) {
            ImHub.Row last = rows.get(rows.size() - 1);
            c.setLatestMessageId(last.messageId);
            c.setLatestMessageUId(last.uId);
            c.setLatestMessage(RongIMClient.decode(last.objectName, last.content));
            c.setObjectName(last.objectName);
            c.setSenderUserId(last.senderUserId);
            c.setSentTime(last.sentTime);
            c.setReceivedTime(last.receivedTime);
            c.setSentStatus(last.sentStatus);
            c.setReceivedStatus(new Message.ReceivedStatus(last.read));
        }
        c.setUnreadMessageCount(ImHub.unread(me, state.type, state.targetId, false, null));
        c.setUnreadMentionedCount(ImHub.unread(me, state.type, state.targetId, true, null));
        return c;
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    <T> void succeed(IRongCoreCallback.ResultCallback<T> callback, T value) {
        if (callback != null) post(() -> callback.onSuccess(value));
    }

    <T> void fail(IRongCoreCallback.ResultCallback<T> callback, IRongCoreEnum.CoreErrorCode code) {
        if (callback != null) post(() -> callback.onError(code));
    }
}
