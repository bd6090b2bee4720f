// Stand-in for RongCloud's IMKit (io.rong.imkit.event.actionevent.ClearEvent): written from the app's callers.
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Conversation;

/** The history of a conversation was cleared. */
public class ClearEvent {
    private final Conversation.ConversationType conversationType;
    private final String targetId;

    public ClearEvent(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }
    public String getTargetId() { return targetId; }
}
