// Stand-in for RongCloud's IMKit (io.rong.imkit.conversationlist.model.BaseUiConversation): written from the app's callers.
package io.rong.imkit.conversationlist.model;

import android.content.Context;
import io.rong.imlib.model.Conversation;

/** A conversation as a list row; mCore is the conversation it shows. */
public abstract class BaseUiConversation {
    public Conversation mCore;
    protected final Context mContext;

    public BaseUiConversation(Context context, Conversation conversation) {
        mContext = context;
        mCore = conversation;
    }

    public void onConversationUpdate(Conversation conversation) {
        mCore = conversation;
    }
}
