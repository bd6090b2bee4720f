// Stand-in for RongCloud's IMKit (io.rong.imkit.event.actionevent.InsertEvent): written from the app's callers.
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

public class InsertEvent {
    private final Message message;

    public InsertEvent(Message message) { this.message = message; }

    public Message getMessage() { return message; }
}
