// Stand-in for RongCloud's IMKit (io.rong.imkit.notification.NotificationConfig): written from the app's callers.
package io.rong.imkit.notification;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import io.rong.imlib.model.Message;

/** How received messages are turned into notifications (read by RongNotificationManager). */
public class NotificationConfig {
    /** What to do for a message that arrives while the app is in the foreground on another page. */
    public enum ForegroundOtherPageAction { Silent, Sound, Notification }

    /** Lets the app refuse a notification, or change its intent and channel. */
    public interface Interceptor {
        boolean isNotificationIntercepted(Message message);

        PendingIntent onPendingIntent(PendingIntent pendingIntent, Intent intent);

        NotificationChannel onRegisterChannel(NotificationChannel defaultChannel);
    }

    private String categoryNotification;
    private ForegroundOtherPageAction foregroundOtherPageAction = ForegroundOtherPageAction.Notification;
    private Interceptor interceptor;

    public String getCategoryNotification() { return categoryNotification; }
    public void setCategoryNotification(String categoryNotification) { this.categoryNotification = categoryNotification; }
    public ForegroundOtherPageAction getForegroundOtherPageAction() { return foregroundOtherPageAction; }
    public void setForegroundOtherPageAction(ForegroundOtherPageAction action) { this.foregroundOtherPageAction = action; }
    public Interceptor getInterceptor() { return interceptor; }
    public void setInterceptor(Interceptor interceptor) { this.interceptor = interceptor; }
}
