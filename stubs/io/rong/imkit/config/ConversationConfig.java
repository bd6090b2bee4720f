// Stand-in for RongCloud's IMKit (io.rong.imkit.config.ConversationConfig): written from the app's callers.
package io.rong.imkit.config;

public class ConversationConfig {
    /** Whether failed messages offer a resend. */
    public boolean rc_enable_resend_message = true;
}
