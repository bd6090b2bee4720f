// Stand-in for RongCloud's IMKit (io.rong.imkit.event.actionevent.SendMediaEvent): written from the app's callers.
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

/** A media send through IMCenter: ATTACH, PROGRESS while uploading, then SUCCESS or ERROR. */
public class SendMediaEvent {
    public static final int ATTACH = 0;
    public static final int SUCCESS = 1;
    public static final int PROGRESS = 2;
    public static final int ERROR = 3;

    private final int event;
    private final Message message;

    public SendMediaEvent(int event, Message message) {
        this.event = event;
        this.message = message;
    }

    public int getEvent() { return event; }
    public Message getMessage() { return message; }
}
