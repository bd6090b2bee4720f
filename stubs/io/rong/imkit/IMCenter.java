// Stand-in for RongCloud's IMKit (io.rong.imkit.IMCenter): written from the app's callers.
package io.rong.imkit;

import android.app.Application;
import io.rong.imkit.event.actionevent.ClearEvent;
import io.rong.imkit.event.actionevent.DeleteEvent;
import io.rong.imkit.event.actionevent.DownloadEvent;
import io.rong.imkit.event.actionevent.InsertEvent;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RecallEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.actionevent.SendMediaEvent;
import io.rong.imkit.notification.RongNotificationManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationStatus;
import io.rong.imlib.model.InitOption;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessagePushConfig;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.RecallNotificationMessage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The kit's entry: it runs the client's operations and tells its listeners what they did
 * (MessageEventListener, ConversationEventListener, conversation status), hands received messages
 * and recalls on to its listeners, and has RongNotificationManager notify received messages.
 */
public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();

    public enum VoiceMessageType { Ordinary, HighQuality }

    private final List<RongIMClient.OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<RongIMClient.ConversationStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<RongIMClient.SyncConversationReadStatusListener> readStatusListeners = new CopyOnWriteArrayList<>();
    private final List<RongIMClient.OnRecallMessageListener> recallListeners = new CopyOnWriteArrayList<>();
    private final List<ConversationEventListener> conversationListeners = new CopyOnWriteArrayList<>();
    private final List<MessageEventListener> messageListeners = new CopyOnWriteArrayList<>();

    private final OnReceiveMessageWrapperListener receiver = new OnReceiveMessageWrapperListener() {
        @Override public void onReceivedMessage(Message message, ReceivedProfile profile) {
            for (RongIMClient.OnReceiveMessageWrapperListener l : receiveListeners) {
                l.onReceived(message, profile.getLeft(), profile.hasPackage(), profile.isOffline());
            }
            if (!profile.isOffline()) RongNotificationManager.getInstance().onReceiveMessage(message);
        }
    };

    /**
     * The appKey and option are ignored in this stub, which only hands the application to
     * RongCoreClient.init; the real IMCenter.init passes the app key and init options on to the
     * client.
     */
    public static void init(Application application, String appKey, InitOption option) {
        RongCoreClient.init(application);
        RongNotificationManager.getInstance().init(application);
        RongCoreClient.removeOnReceiveMessageListener(INSTANCE.receiver);
        RongCoreClient.addOnReceiveMessageListener(INSTANCE.receiver);
        RongCoreClient.setOnRecallMessageListener((message, notice) -> {
            for (RongIMClient.OnRecallMessageListener l : INSTANCE.recallListeners) l.onMessageRecalled(message, notice);
            return true;
        });
    }

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    public void addAsyncOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener l) { receiveListeners.add(l); }
    public void removeAsyncOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener l) { receiveListeners.remove(l); }
    public void addConversationStatusListener(RongIMClient.ConversationStatusListener l) { statusListeners.add(l); }
    public void removeConversationStatusListener(RongIMClient.ConversationStatusListener l) { statusListeners.remove(l); }
    public void addSyncConversationReadStatusListener(RongIMClient.SyncConversationReadStatusListener l) { readStatusListeners.add(l); }
    public void removeSyncConversationReadStatusListeners(RongIMClient.SyncConversationReadStatusListener l) { readStatusListeners.remove(l); }
    public void addOnRecallMessageListener(RongIMClient.OnRecallMessageListener l) { recallListeners.add(l); }
    public void removeOnRecallMessageListener(RongIMClient.OnRecallMessageListener l) { recallListeners.remove(l); }
    public void addConversationEventListener(ConversationEventListener l) { conversationListeners.add(l); }
    public void removeConversationEventListener(ConversationEventListener l) { conversationListeners.remove(l); }
    public void addMessageEventListener(MessageEventListener l) { messageListeners.add(l); }
    public void removeMessageEventListener(MessageEventListener l) { messageListeners.remove(l); }

    // ---- sending ----

    /** pushContent / pushData become the message's push config when it has none. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        withPush(message, pushContent, pushData);
        RongCoreClient.getInstance().sendMessage(message, false, null, sendListener(callback, null));
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        withPush(message, pushContent, pushData);
        RongCoreClient.getInstance().sendMessage(message, true, null, sendListener(callback, callback));
    }

    /** A group message that only userIds receive. */
    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content, String[] userIds,
                                       String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        withPush(message, pushContent, pushData);
        RongCoreClient.getInstance().sendMessage(message, false, userIds, sendListener(callback, null));
    }

    public void recallMessage(Message message, String pushContent, RongIMClient.ResultCallback<RecallNotificationMessage> callback) {
        RongCoreClient.getInstance().recallMessage(message, pushContent, wrap(callback, notice -> {
            RecallEvent event = new RecallEvent(message.getConversationType(), message.getTargetId(), message.getMessageId(), notice);
            for (MessageEventListener l : messageListeners) l.onRecallEvent(event);
        }));
    }

    // ---- stored messages ----

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        // sentStatus is ignored in this stub, so the inserted row takes whatever status
        // RongCoreClient.insertMessage gives it; the real IMCenter stores the sent status the
        // caller passes.
        RongCoreClient.getInstance().insertMessage(type, targetId, null, true, content, sentTime, wrap(callback, this::inserted));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      RongIMClient.ResultCallback<Message> callback) {
        // receivedStatus is ignored in this stub; the real IMCenter stores the received status the
        // caller passes with the inserted message.
        RongCoreClient.getInstance().insertMessage(type, targetId, senderUserId, false, content, sentTime, wrap(callback, this::inserted));
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongCoreClient.getInstance().deleteMessages(messageIds, wrap(callback, ok -> deleted(type, targetId, messageIds)));
    }

    public void deleteRemoteMessages(Conversation.ConversationType type, String targetId, Message[] messages,
                                     RongIMClient.OperationCallback callback) {
        int[] ids = new int[messages.length];
        for (int i = 0; i < messages.length; i++) ids[i] = messages[i].getMessageId();
        RongCoreClient.getInstance().deleteRemoteMessages(type, targetId, messages, wrap(callback, ok -> deleted(type, targetId, ids)));
    }

    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, boolean cleanRemote,
                                     RongIMClient.OperationCallback callback) {
        RongCoreClient.getInstance().cleanHistoryMessages(type, targetId, recordTime, cleanRemote, wrap(callback, ok -> {
            ClearEvent event = new ClearEvent(type, targetId);
            for (MessageEventListener l : messageListeners) l.onClearMessages(event);
            for (ConversationEventListener l : conversationListeners) l.onClearedMessage(type, targetId);
        }));
    }

    // ---- conversations ----

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongCoreClient.getInstance().clearMessagesUnreadStatus(type, targetId, wrap(callback, ok -> unreadCleared(type, targetId)));
    }

    /** Marks what was received up to timestamp read. */
    public void syncConversationReadStatus(Conversation.ConversationType type, String targetId, long timestamp,
                                           RongIMClient.OperationCallback callback) {
        RongCoreClient.getInstance().syncConversationReadStatus(type, targetId, timestamp, wrap(callback, ok -> unreadCleared(type, targetId)));
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongCoreClient.getInstance().saveTextMessageDraft(type, targetId, content, wrap(callback, ok -> {
            for (ConversationEventListener l : conversationListeners) l.onSaveDraft(type, targetId, content == null ? "" : content);
        }));
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        saveTextMessageDraft(type, targetId, "", callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongCoreClient.getInstance().removeConversation(type, targetId, wrap(callback, ok -> {
            for (ConversationEventListener l : conversationListeners) l.onConversationRemoved(type, targetId);
        }));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongCoreClient.getInstance().setConversationToTop(type, targetId, top, wrap(callback, ok -> statusChanged(type, targetId)));
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongCoreClient.getInstance().setConversationNotificationStatus(type, targetId, status, wrap(callback, ok -> statusChanged(type, targetId)));
    }

    /** Tells the message listeners of a finished download (HQVoiceMsgDownloadManager). */
    public void onDownload(DownloadEvent event) {
        for (MessageEventListener l : messageListeners) l.onDownloadMessage(event);
    }

    // ---- inside ----

    private static void withPush(Message message, String pushContent, String pushData) {
        if (message.getMessagePushConfig() == null && (pushContent != null || pushData != null)) {
            message.setMessagePushConfig(new MessagePushConfig.Builder().setPushContent(pushContent).setPushData(pushData).build());
        }
    }

    private RongCoreClient.SendListener sendListener(IRongCallback.ISendMessageCallback callback, IRongCallback.ISendMediaMessageCallback media) {
        return new RongCoreClient.SendListener() {
            @Override public void onAttached(Message message) {
                if (callback != null) callback.onAttached(message);
                sent(media != null, media != null ? SendMediaEvent.ATTACH : SendEvent.ATTACH, message);
            }

            @Override public void onProgress(Message message, int progress) {
                if (media != null) media.onProgress(message, progress);
                sent(media != null, SendMediaEvent.PROGRESS, message);
            }

            @Override public void onSuccess(Message message) {
                if (callback != null) callback.onSuccess(message);
                sent(media != null, media != null ? SendMediaEvent.SUCCESS : SendEvent.SUCCESS, message);
            }

            @Override public void onError(Message message, IRongCoreEnum.CoreErrorCode code) {
                if (callback != null) callback.onError(message, RongIMClient.ErrorCode.valueOf(code));
                sent(media != null, media != null ? SendMediaEvent.ERROR : SendEvent.ERROR, message);
            }
        };
    }

    private void sent(boolean media, int event, Message message) {
        for (MessageEventListener l : messageListeners) {
            if (media) l.onSendMediaMessage(new SendMediaEvent(event, message)); else l.onSendMessage(new SendEvent(event, message));
        }
    }

    private void inserted(Message message) {
        for (MessageEventListener l : messageListeners) l.onInsertMessage(new InsertEvent(message));
    }

    private void deleted(Conversation.ConversationType type, String targetId, int[] ids) {
        for (MessageEventListener l : messageListeners) l.onDeleteMessage(new DeleteEvent(type, targetId, ids));
    }

    private void unreadCleared(Conversation.ConversationType type, String targetId) {
        for (ConversationEventListener l : conversationListeners) l.onClearedUnreadStatus(type, targetId);
    }

    private void statusChanged(Conversation.ConversationType type, String targetId) {
        RongCoreClient.getInstance().getConversation(type, targetId, new IRongCoreCallback.ResultCallback<Conversation>() {
            @Override public void onSuccess(Conversation c) {
                if (c == null) return;
                ConversationStatus[] status = {new ConversationStatus(type, targetId, c.isTop(), c.getNotificationStatus())};
                for (RongIMClient.ConversationStatusListener l : statusListeners) l.onStatusChanged(status);
            }

            @Override public void onError(IRongCoreEnum.CoreErrorCode e) {}
        });
    }

    private <T> IRongCoreCallback.ResultCallback<T> wrap(RongIMClient.ResultCallback<T> callback, Consumer<T> then) {
        return new IRongCoreCallback.ResultCallback<T>() {
            @Override public void onSuccess(T t) {
                if (callback != null) callback.onSuccess(t);
                then.accept(t);
            }

            @Override public void onError(IRongCoreEnum.CoreErrorCode e) {
                RongIMClient.ErrorCode code = RongIMClient.ErrorCode.valueOf(e);
                if (callback != null) callback.onError(code);
                for (ConversationEventListener l : conversationListeners) l.onOperationFailed(code);
            }
        };
    }

    private IRongCoreCallback.ResultCallback<Boolean> wrap(RongIMClient.OperationCallback callback, Consumer<Boolean> then) {
        return wrap(callback == null ? null : new RongIMClient.ResultCallback<Boolean>() {
            @Override public void onSuccess(Boolean ok) { callback.onSuccess(); }

            @Override public void onError(RongIMClient.ErrorCode e) { callback.onError(e); }
        }, then);
    }
}
