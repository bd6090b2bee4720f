// Stand-in for RongCloud's IM SDK (io.rong.imlib.model.Conversation): written from the app's callers.
package io.rong.imlib.model;

/** One entry of a user's conversation list, as the hub keeps it for that user. */
public class Conversation {
    /**
     * Only three conversation types exist in this stub, while the SDK's enum has more, such as
     * CHATROOM, each with its own number.
     */
    public enum ConversationType {
        PRIVATE(1), GROUP(3), SYSTEM(6);
        private final int value;
        ConversationType(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    public enum ConversationNotificationStatus { DO_NOT_DISTURB, NOTIFY }

    private ConversationType conversationType;
    private String targetId;
    private int unreadMessageCount;
    private int unreadMentionedCount;
    private boolean isTop;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;
    private String draft;
    private long operationTime;
    private int latestMessageId;
    private String latestMessageUId;
    private MessageContent latestMessage;
    private String objectName;
    private String senderUserId;
    private long sentTime;
    private long receivedTime;
    private Message.SentStatus sentStatus;
    private Message.ReceivedStatus receivedStatus;

    public ConversationType getConversationType() { return conversationType; }
    public void setConversationType(ConversationType conversationType) { this.conversationType = conversationType; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public void setUnreadMessageCount(int unreadMessageCount) { this.unreadMessageCount = unreadMessageCount; }
    public int getUnreadMentionedCount() { return unreadMentionedCount; }
    public void setUnreadMentionedCount(int unreadMentionedCount) { this.unreadMentionedCount = unreadMentionedCount; }
    public boolean isTop() { return isTop; }
    public void setTop(boolean top) { isTop = top; }
    public ConversationNotificationStatus getNotificationStatus() { return notificationStatus; }
    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) { this.notificationStatus = notificationStatus; }
    public String getDraft() { return draft; }
    public void setDraft(String draft) { this.draft = draft; }
    public long getOperationTime() { return operationTime; }
    public void setOperationTime(long operationTime) { this.operationTime = operationTime; }
    public int getLatestMessageId() { return latestMessageId; }
    public void setLatestMessageId(int latestMessageId) { this.latestMessageId = latestMessageId; }
    public String getLatestMessageUId() { return latestMessageUId; }
    public void setLatestMessageUId(String latestMessageUId) { this.latestMessageUId = latestMessageUId; }
    public MessageContent getLatestMessage() { return latestMessage; }
    public void setLatestMessage(MessageContent latestMessage) { this.latestMessage = latestMessage; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public String getSenderUserId() { return senderUserId; }
    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }
    public long getReceivedTime() { return receivedTime; }
    public void setReceivedTime(long receivedTime) { this.receivedTime = receivedTime; }
    public Message.SentStatus getSentStatus() { return sentStatus; }
    public void setSentStatus(Message.SentStatus sentStatus) { this.sentStatus = sentStatus; }
    public Message.ReceivedStatus getReceivedStatus() { return receivedStatus; }
    public void setReceivedStatus(Message.ReceivedStatus receivedStatus) { this.receivedStatus = receivedStatus; }

    @Override public String toString() {
        return "Conversation{" + conversationType + ":" + targetId + ", unread=" + unreadMessageCount + ", latest=" + objectName + "}";
    }
}
