// Stand-in for RongCloud's IM SDK (io.rong.imlib.RongIMClient): written from the app's callers.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationStatus;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The older callback flavour of the client (RongIMClient.ResultCallback / ErrorCode) over the same
 * connection as RongCoreClient, and the registry of message types: a body arriving with an object
 * name is rebuilt through the registered type's (byte[]) constructor, else it is an UnknownMessage.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(HQVoiceMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(RecallNotificationMessage.class);
    }

    public enum ErrorCode {
        UNKNOWN(-1),
        REJECTED_BY_BLACKLIST(405),
        NOT_IN_GROUP(22406),
        RC_NET_UNAVAILABLE(30002),
        PARAMETER_ERROR(33003),
        RC_MEDIA_EXCEPTION(34011);

        private final int code;

        ErrorCode(int code) { this.code = code; }

        public int getValue() { return code; }

        public int getCode() { return code; }

        public static ErrorCode valueOf(IRongCoreEnum.CoreErrorCode core) {
            return core == null ? UNKNOWN : valueOf(core.name());
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnRecallMessageListener {
        /** message is the recalled message, its content already the notice. */
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface OnReceiveMessageWrapperListener {
        boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface ConversationStatusListener {
        void onStatusChanged(ConversationStatus[] conversationStatus);
    }

    public interface SyncConversationReadStatusListener {
        void onSyncConversationReadStatus(Conversation.ConversationType type, String targetId);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) registerMessageType(type);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException(type + " has no @MessageTag");
        TYPES.put(tag.value(), type);
    }

    /** The type registered for an object name, or null (stand-in helper, also read by the hub). */
    public static Class<? extends MessageContent> typeOf(String objectName) {
        return objectName == null ? null : TYPES.get(objectName);
    }

    /** Rebuilds a body through its registered type; an unknown or undecodable one stays raw. */
    static MessageContent decode(String objectName, byte[] bytes) {
        Class<? extends MessageContent> type = typeOf(objectName);
        if (type != null) {
            try {
                return type.getConstructor(byte[].class).newInstance((Object) bytes);
            } catch (ReflectiveOperationException e) {
                android.util.Log.e("RongIMClient", "decode " + objectName, e);
            }
        }
        return new UnknownMessage(bytes);
    }

    /** The MessageTag flag of a body (NONE when it has no tag). */
    static int flagOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    static <T> IRongCoreCallback.ResultCallback<T> core(ResultCallback<T> callback) {
        return new IRongCoreCallback.ResultCallback<T>() {
            @Override public void onSuccess(T t) { if (callback != null) callback.onSuccess(t); }

            @Override public void onError(IRongCoreEnum.CoreErrorCode e) { if (callback != null) callback.onError(ErrorCode.valueOf(e)); }
        };
    }

    static IRongCoreCallback.ResultCallback<Boolean> core(OperationCallback callback) {
        return new IRongCoreCallback.ResultCallback<Boolean>() {
            @Override public void onSuccess(Boolean ok) { if (callback != null) callback.onSuccess(); }

            @Override public void onError(IRongCoreEnum.CoreErrorCode e) { if (callback != null) callback.onError(ErrorCode.valueOf(e)); }
        };
    }

    /** Copies the media of a received message into the app's cache and sets its localPath. */
    public void downloadMediaMessage(Message message, IRongCallback.IDownloadMediaMessageCallback callback) {
        RongCoreClient.getInstance().downloadMediaMessage(message, callback);
    }

    /** Stored messages older than oldestMessageId (-1: the newest ones), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        RongCoreClient.getInstance().getHistoryMessages(type, targetId, oldestMessageId, count, core(callback));
    }

    /** Stored messages of those object names (null: all) before or after sentTime (0: from the newest). */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, List<String> objectNames, long sentTime,
                                   int count, RongCommonDefine.GetMessageDirection direction, ResultCallback<List<Message>> callback) {
        RongCoreClient.getInstance().getHistoryMessages(type, targetId, objectNames, sentTime, count, direction, core(callback));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        RongCoreClient.getInstance().getHistoryMessages(type, targetId, -1, count, core(callback));
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        RongCoreClient.getInstance().getMessage(messageId, core(callback));
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        RongCoreClient.getInstance().getTextMessageDraft(type, targetId, core(callback));
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        RongCoreClient.getInstance().getUnreadCount(type, targetId, null, false, core(callback));
    }

    /** Unread messages of those object names only. */
    public void getUnreadCount(Conversation.ConversationType type, String targetId, List<String> objectNames, ResultCallback<Integer> callback) {
        RongCoreClient.getInstance().getUnreadCount(type, targetId, objectNames, false, core(callback));
    }

    public void getUnreadMentionedCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        RongCoreClient.getInstance().getUnreadCount(type, targetId, null, true, core(callback));
    }
}
