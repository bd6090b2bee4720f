// Stand-in for RongCloud's IMKit (io.rong.imkit.manager.hqvoicemessage.AutoDownloadEntry): written from the app's callers.
package io.rong.imkit.manager.hqvoicemessage;

import io.rong.imlib.model.Message;

/** A received HQ voice message queued for download. */
public class AutoDownloadEntry {
    public enum DownloadPriority { NORMAL, HIGH }

    private final Message message;
    private final DownloadPriority priority;

    public AutoDownloadEntry(Message message, DownloadPriority priority) {
        this.message = message;
        this.priority = priority;
    }

    public Message getMessage() { return message; }
    public DownloadPriority getPriority() { return priority; }
}
