// Stand-in for RongCloud's push SDK (io.rong.push.RongPushPlugin): written from the app's callers.
package io.rong.push;

import android.content.Context;

/** Starts the vendor push channels: none are reachable here, so it only records the context it was given. */
public class RongPushPlugin {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
