// Stand-in for RongCloud's IM SDK (io.rong.imlib.model.BlockedMessageInfo): written from the app's callers.
package io.rong.imlib.model;

/** A message the server refused to deliver, as IRongCoreListener.MessageBlockListener reports it. */
public class BlockedMessageInfo {
    private final Conversation.ConversationType conversationType;
    private final String targetId;

    public BlockedMessageInfo(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }
    public String getTargetId() { return targetId; }
}
