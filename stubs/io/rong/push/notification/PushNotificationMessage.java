// Stand-in for RongCloud's push SDK (io.rong.push.notification.PushNotificationMessage): written from the app's callers.
package io.rong.push.notification;

/** A push as the push channel hands it over: for which conversation, what it shows and its custom data. */
public class PushNotificationMessage {
    private final String targetId;
    private final String pushTitle;
    private final String pushContent;
    private final String pushData;

    public PushNotificationMessage(String targetId, String pushTitle, String pushContent, String pushData) {
        this.targetId = targetId;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushData = pushData;
    }

    public String getTargetId() { return targetId; }
    public String getPushTitle() { return pushTitle; }
    public String getPushContent() { return pushContent; }
    public String getPushData() { return pushData; }

    @Override public String toString() {
        return "PushNotificationMessage{targetId=" + targetId + ", title=" + pushTitle + ", content=" + pushContent + ", data=" + pushData + "}";
    }
}
