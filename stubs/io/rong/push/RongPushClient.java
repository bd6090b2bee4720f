// Stand-in for RongCloud's push SDK (io.rong.push.RongPushClient): written from the app's callers.
package io.rong.push;

/** Keeps the app's push listener; no push channel reaches this machine, so nothing calls it but a test. */
public class RongPushClient {
    private static PushEventListener pushEventListener;

    public static void setPushEventListener(PushEventListener listener) {
        pushEventListener = listener;
    }

    /** The listener set last (for tests that play a push click). */
    public static PushEventListener getPushEventListener() {
        return pushEventListener;
    }
}
