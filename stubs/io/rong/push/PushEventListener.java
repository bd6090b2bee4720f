// Stand-in for RongCloud's push SDK (io.rong.push.PushEventListener): written from the app's callers.
package io.rong.push;

import android.content.Context;
import io.rong.push.notification.PushNotificationMessage;

/** Told of pushes from the push channels (vendor pushes reach no device here). */
public interface PushEventListener {
    boolean preNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage notificationMessage);

    void afterNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage notificationMessage);

    boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage notificationMessage);

    void onThirdPartyPushState(PushType pushType, String action, long resultCode);

    void onTokenReceived(PushType pushType, String token);

    void onTokenReportResult(PushType reportType, int code, PushType finalType, String finalToken);
}
