// Stand-in for RongCloud's IMKit (io.rong.imkit.event.actionevent.RefreshEvent): written from the app's callers.
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

/** A message whose state changed and should be drawn again. */
public class RefreshEvent {
    private final Message message;

    public RefreshEvent(Message message) { this.message = message; }

    public Message getMessage() { return message; }
}
