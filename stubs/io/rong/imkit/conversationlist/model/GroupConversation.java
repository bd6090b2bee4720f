// Stand-in for RongCloud's IMKit (io.rong.imkit.conversationlist.model.GroupConversation): written from the app's callers.
package io.rong.imkit.conversationlist.model;

import android.content.Context;
import io.rong.imlib.model.Conversation;

public class GroupConversation extends BaseUiConversation {
    public GroupConversation(Context context, Conversation conversation) {
        super(context, conversation);
    }
}
