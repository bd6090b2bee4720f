// Stand-in for RongCloud's IMKit (io.rong.imkit.notification.DefaultInterceptor): written from the app's callers.
package io.rong.imkit.notification;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import io.rong.imlib.model.Message;

/** Lets every notification through unchanged. */
public class DefaultInterceptor implements NotificationConfig.Interceptor {
    @Override public boolean isNotificationIntercepted(Message message) { return false; }

    @Override public PendingIntent onPendingIntent(PendingIntent pendingIntent, Intent intent) { return pendingIntent; }

    @Override public NotificationChannel onRegisterChannel(NotificationChannel defaultChannel) { return defaultChannel; }
}
