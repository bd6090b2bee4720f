// Stand-in for RongCloud's IM SDK (io.rong.imlib.model.MessageConfig): written from the app's callers.
package io.rong.imlib.model;

public class MessageConfig {
    private boolean disableNotification;

    public boolean isDisableNotification() { return disableNotification; }
    public void setDisableNotification(boolean disableNotification) { this.disableNotification = disableNotification; }

    public static class Builder {
        private boolean disableNotification;

        public Builder setDisableNotification(boolean disableNotification) {
            this.disableNotification = disableNotification;
            return this;
        }

        public MessageConfig build() {
            MessageConfig config = new MessageConfig();
            config.disableNotification = disableNotification;
            return config;
        }
    }
}
