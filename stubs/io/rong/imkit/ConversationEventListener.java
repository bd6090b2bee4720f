// Stand-in for RongCloud's IMKit (io.rong.imkit.ConversationEventListener): written from the app's callers.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** Told of what IMCenter's own conversation operations did. */
public interface ConversationEventListener {
    void onSaveDraft(Conversation.ConversationType type, String targetId, String content);

    void onClearedMessage(Conversation.ConversationType type, String targetId);

    void onClearedUnreadStatus(Conversation.ConversationType type, String targetId);

    void onConversationRemoved(Conversation.ConversationType type, String targetId);

    void onOperationFailed(RongIMClient.ErrorCode code);

    void onClearConversations(Conversation.ConversationType... conversationTypes);

    void onMessageReceivedStatusChange(int messageId, Conversation.ConversationType conversationType, String targetId,
                                       Message.ReceivedStatus status);
}
