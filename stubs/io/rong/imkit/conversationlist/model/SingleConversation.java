// Stand-in for RongCloud's IMKit (io.rong.imkit.conversationlist.model.SingleConversation): written from the app's callers.
package io.rong.imkit.conversationlist.model;

import android.content.Context;
import io.rong.imlib.model.Conversation;

public class SingleConversation extends BaseUiConversation {
    public SingleConversation(Context context, Conversation conversation) {
        super(context, conversation);
    }
}
