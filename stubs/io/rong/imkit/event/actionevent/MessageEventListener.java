// Stand-in for RongCloud's IMKit (io.rong.imkit.event.actionevent.MessageEventListener): written from the app's callers.
package io.rong.imkit.event.actionevent;

/** Told of what IMCenter's own message operations did. */
public interface MessageEventListener {
    void onSendMessage(SendEvent event);

    void onSendMediaMessage(SendMediaEvent event);

    void onDownloadMessage(DownloadEvent event);

    void onDeleteMessage(DeleteEvent event);

    void onRecallEvent(RecallEvent event);

    void onRefreshEvent(RefreshEvent event);

    void onInsertMessage(InsertEvent event);

    void onClearMessages(ClearEvent event);
}
