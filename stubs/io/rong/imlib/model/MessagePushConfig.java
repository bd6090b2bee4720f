// Stand-in for RongCloud's IM SDK (io.rong.imlib.model.MessagePushConfig): written from the app's callers.
package io.rong.imlib.model;

/** What a notification for the message shows (title, content) and carries (pushData). */
public class MessagePushConfig {
    private String pushTitle;
    private String pushContent;
    private String pushData;
    private boolean disablePushTitle;

    public String getPushTitle() { return pushTitle; }
    public String getPushContent() { return pushContent; }
    public String getPushData() { return pushData; }
    public boolean isDisablePushTitle() { return disablePushTitle; }

    /**
     * This stub's builder sets only title, content, data and the title switch, while the SDK's
     * builder also takes options such as Android and iOS push configs.
     */
    public static class Builder {
        private final MessagePushConfig config = new MessagePushConfig();

        public Builder setPushTitle(String pushTitle) { config.pushTitle = pushTitle; return this; }
        public Builder setPushContent(String pushContent) { config.pushContent = pushContent; return this; }
        public Builder setPushData(String pushData) { config.pushData = pushData; return this; }
        public Builder setDisablePushTitle(boolean disablePushTitle) { config.disablePushTitle = disablePushTitle; return this; }

        public MessagePushConfig build() {
            MessagePushConfig built = new MessagePushConfig();
            built.pushTitle = config.pushTitle;
            built.pushContent = config.pushContent;
            built.pushData = config.pushData;
            built.disablePushTitle = config.disablePushTitle;
            return built;
        }
    }
}
