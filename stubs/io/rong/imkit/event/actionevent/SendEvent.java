// Stand-in for RongCloud's IMKit (io.rong.imkit.event.actionevent.SendEvent): written from the app's callers.
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

/** A plain send through IMCenter: ATTACH when stored, then SUCCESS or ERROR. */
public class SendEvent {
    public static final int ATTACH = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    private final int event;
    private final Message message;

    public SendEvent(int event, Message message) {
        this.event = event;
        this.message = message;
    }

    public int getEvent() { return event; }
    public Message getMessage() { return message; }
}
