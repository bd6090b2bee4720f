// Stand-in for RongCloud's IM SDK (io.rong.imlib.model.Message): written from the app's callers.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;
import io.rong.imlib.MessageTag;

/** One message as a client sees it: its row in the user's store plus the decoded body. */
public class Message implements Parcelable {
    public enum MessageDirection { SEND, RECEIVE }

    /**
     * Only three send states exist in this stub, while the SDK's SentStatus has more, such as
     * RECEIVED and READ.
     */
    public enum SentStatus { SENDING, FAILED, SENT }

    /** Read state of a received message. */
    public static class ReceivedStatus {
        /**
         * Only a read flag is kept in this stub, while the SDK's ReceivedStatus holds a set of
         * flags, such as listened and downloaded.
         */
        private boolean read;

        public ReceivedStatus(boolean read) { this.read = read; }
        public boolean isRead() { return read; }
        public void setRead() { read = true; }
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private String senderUserId;
    private ReceivedStatus receivedStatus = new ReceivedStatus(false);
    private SentStatus sentStatus = SentStatus.SENDING;
    private long receivedTime;
    private long sentTime;
    private String objectName;
    private MessageContent content;
    private String uId;
    private MessageConfig messageConfig;
    private MessagePushConfig messagePushConfig;

    public Message() {}

    /** A new outgoing message; objectName comes from the body's @MessageTag. */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.setContent(content);
        return message;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }
    public void setConversationType(Conversation.ConversationType conversationType) { this.conversationType = conversationType; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public int getMessageId() { return messageId; }
    public void setMessageId(int messageId) { this.messageId = messageId; }
    public MessageDirection getMessageDirection() { return messageDirection; }
    public void setMessageDirection(MessageDirection messageDirection) { this.messageDirection = messageDirection; }
    public String getSenderUserId() { return senderUserId; }
    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }
    public ReceivedStatus getReceivedStatus() { return receivedStatus; }
    public void setReceivedStatus(ReceivedStatus receivedStatus) { this.receivedStatus = receivedStatus; }
    public SentStatus getSentStatus() { return sentStatus; }
    public void setSentStatus(SentStatus sentStatus) { this.sentStatus = sentStatus; }
    public long getReceivedTime() { return receivedTime; }
    public void setReceivedTime(long receivedTime) { this.receivedTime = receivedTime; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public MessageContent getContent() { return content; }
    public String getUId() { return uId; }
    public void setUId(String uId) { this.uId = uId; }
    public MessageConfig getMessageConfig() { return messageConfig; }
    public void setMessageConfig(MessageConfig messageConfig) { this.messageConfig = messageConfig; }
    public MessagePushConfig getMessagePushConfig() { return messagePushConfig; }
    public void setMessagePushConfig(MessagePushConfig messagePushConfig) { this.messagePushConfig = messagePushConfig; }

    public void setContent(MessageContent content) {
        this.content = content;
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (tag != null) objectName = tag.value();
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conversationType == null ? -1 : conversationType.ordinal());
        dest.writeString(targetId);
        dest.writeInt(messageId);
        dest.writeInt(messageDirection.ordinal());
        dest.writeString(senderUserId);
        dest.writeInt(receivedStatus.isRead() ? 1 : 0);
        dest.writeInt(sentStatus.ordinal());
        dest.writeLong(receivedTime);
        dest.writeLong(sentTime);
        dest.writeString(objectName);
        dest.writeParcelable(content, flags);
        dest.writeString(uId);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override public Message createFromParcel(Parcel in) {
            Message m = new Message();
            int type = in.readInt();
            m.conversationType = type < 0 ? null : Conversation.ConversationType.values()[type];
            m.targetId = in.readString();
            m.messageId = in.readInt();
            m.messageDirection = MessageDirection.values()[in.readInt()];
            m.senderUserId = in.readString();
            m.receivedStatus = new ReceivedStatus(in.readInt() == 1);
            m.sentStatus = SentStatus.values()[in.readInt()];
            m.receivedTime = in.readLong();
            m.sentTime = in.readLong();
            m.objectName = in.readString();
            m.content = in.readParcelable(Message.class.getClassLoader());
            m.uId = in.readString();
            return m;
        }
        @Override public Message[] newArray(int size) { return new Message[size]; }
    };

    @Override public String toString() {
        return "Message{id=" + messageId + ", uId=" + uId + ", " + conversationType + ":" + targetId
                + ", sender=" + senderUserId + ", objectName=" + objectName + ", sentTime=" + sentTime + "}";
    }
}
