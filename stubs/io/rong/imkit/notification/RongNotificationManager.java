// Stand-in for RongCloud's IMKit (io.rong.imkit.notification.RongNotificationManager): written from the app's callers.
package io.rong.imkit.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessagePushConfig;
import io.rong.message.TextMessage;

/**
 * Shows a notification for a message received while connected, unless its sender disabled it, its
 * type is not counted, or the app's interceptor refuses it.
 */
public class RongNotificationManager {
    private static final RongNotificationManager INSTANCE = new RongNotificationManager();
    private Context context;

    public static RongNotificationManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * This stub never reads the ForegroundOtherPageAction setting, so a received message is posted
     * the same way whether the app is in the foreground or not. IMKit's own manager consults that
     * setting for messages that arrive while the app is in the foreground.
     */
    public void onReceiveMessage(Message message) {
        MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
        boolean counted = tag == null || (tag.flag() & 2) != 0;
        if (context == null || !counted || message.getMessageDirection() != Message.MessageDirection.RECEIVE) return;
        if (message.getMessageConfig() != null && message.getMessageConfig().isDisableNotification()) return;
        NotificationConfig config = RongConfigCenter.notificationConfig();
        NotificationConfig.Interceptor interceptor = config.getInterceptor();
        if (interceptor != null && interceptor.isNotificationIntercepted(message)) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("rc_notification_id", "Message", NotificationManager.IMPORTANCE_HIGH);
        if (interceptor != null) channel = interceptor.onRegisterChannel(channel);
        manager.createNotificationChannel(channel);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) intent = new Intent().setPackage(context.getPackageName());
        PendingIntent pending = PendingIntent.getActivity(context, message.getMessageId(), intent, PendingIntent.FLAG_IMMUTABLE);
        if (interceptor != null) pending = interceptor.onPendingIntent(pending, intent);
        MessagePushConfig push = message.getMessagePushConfig();
        String title = push != null && push.getPushTitle() != null && !push.isDisablePushTitle() ? push.getPushTitle()
                : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        String text = push != null && push.getPushContent() != null ? push.getPushContent()
                : message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : message.getObjectName();
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        Notification notification = new Notification.Builder(context, channel.getId())
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setCategory(config.getCategoryNotification())
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        manager.notify(message.getMessageId(), notification);
    }
}
