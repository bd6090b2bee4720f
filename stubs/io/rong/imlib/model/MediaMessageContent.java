// Stand-in for RongCloud's IM SDK (io.rong.imlib.model.MediaMessageContent): written from the app's callers.
package io.rong.imlib.model;

import android.net.Uri;

/** A body with a file: localPath on this device, mediaUrl where the upload put it. */
public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;

    public Uri getLocalPath() { return localPath; }
    public void setLocalPath(Uri localPath) { this.localPath = localPath; }
    public Uri getMediaUrl() { return mediaUrl; }
    public void setMediaUrl(Uri mediaUrl) { this.mediaUrl = mediaUrl; }
}
