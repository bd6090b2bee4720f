// Stand-in for RongCloud's IMKit (io.rong.imkit.config.ConversationListConfig): written from the app's callers.
package io.rong.imkit.config;

public class ConversationListConfig {
    private long delayRefreshTime = 5000;

    /** How long (ms) a list waits to reload while a batch of offline messages arrives. */
    public long getDelayRefreshTime() { return delayRefreshTime; }
    public void setDelayRefreshTime(long delayRefreshTime) { this.delayRefreshTime = delayRefreshTime; }
}
