// Stand-in for RongCloud's IMKit (io.rong.imkit.model.UiMessage): written from the app's callers.
package io.rong.imkit.model;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/** A message as a list row: the message, its sender's cached user info and its download progress. */
public class UiMessage {
    private Message message;
    private int progress;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() { return message; }
    public void setMessage(Message message) { this.message = message; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }

    public int getMessageId() { return message.getMessageId(); }
    public String getUId() { return message.getUId(); }
    public MessageContent getContent() { return message.getContent(); }
    public Conversation.ConversationType getConversationType() { return message.getConversationType(); }
    public String getTargetId() { return message.getTargetId(); }
    public String getSenderUserId() { return message.getSenderUserId(); }
    public long getSentTime() { return message.getSentTime(); }
    public String getObjectName() { return message.getObjectName(); }

    /** The extra of the message's content. */
    public String getExtra() { return message.getContent() == null ? null : message.getContent().getExtra(); }

    /** The sender as RongUserInfoManager caches it, or null. */
    public UserInfo getUserInfo() { return RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId()); }
}
