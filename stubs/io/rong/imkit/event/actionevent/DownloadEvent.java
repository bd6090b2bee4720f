// Stand-in for RongCloud's IMKit (io.rong.imkit.event.actionevent.DownloadEvent): written from the app's callers.
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

/** A media download: PROGRESS while copying, then SUCCESS or ERROR. */
public class DownloadEvent {
    public static final int SUCCESS = 0;
    public static final int PROGRESS = 1;
    public static final int ERROR = 2;

    private final int event;
    private final Message message;

    public DownloadEvent(int event, Message message) {
        this.event = event;
        this.message = message;
    }

    public int getEvent() { return event; }
    public Message getMessage() { return message; }
}
