// Stand-in for RongCloud's IM SDK (io.rong.imlib.model.ConversationStatus): written from the app's callers.
package io.rong.imlib.model;

/** Top and mute state of a conversation, as RongIMClient.ConversationStatusListener reports a change. */
public class ConversationStatus {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final boolean top;
    private final Conversation.ConversationNotificationStatus notifyStatus;

    public ConversationStatus(Conversation.ConversationType conversationType, String targetId, boolean top,
                              Conversation.ConversationNotificationStatus notifyStatus) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.top = top;
        this.notifyStatus = notifyStatus;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }
    public String getTargetId() { return targetId; }
    public boolean isTop() { return top; }
    public Conversation.ConversationNotificationStatus getNotifyStatus() { return notifyStatus; }
}
