/*
 * Gates all logging behind isEnabled, which is true when enabled is set or forced holds true.
 * debug, d and e write straight to android.util.Log, while error, logException and logWithArg go
 * through Logger.instance at Log.ERROR with the tag and an Object array.
 */
package com.zenbenex.zhuamali.utils;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import com.zenbenex.zhuamali.utils.logger.Logger;

public abstract class LogUtils {

    public static boolean enabled = false;

    /**
     * forced is an AtomicBoolean, so any thread can switch it; enabled is a plain static field.
     */
    public static final AtomicBoolean forced = new AtomicBoolean(false);

    public static String tag;

    public static boolean isEnabled() {
        return enabled || forced.get();
    }

    public static void debug(final String logTag, final String content) {
        if (isEnabled()) {
            Log.d(logTag, content);
        }
    }

    public static void d(final String logTag, final String content) {
        debug(logTag, content);
    }

    public static void e(final String logTag, final String content) {
        if (isEnabled()) {
            Log.e(logTag, content);
        }
    }

    public static void error(final String logTag) {
        if (isEnabled()) {
            Logger.instance.log(Log.ERROR, logTag, new Object[0]);
        }
    }

    public static void logException(final String logTag, final Exception e) {
        if (isEnabled()) {
            // The array holds the exception, a fixed message and an empty nested array.
            Logger.instance.log(Log.ERROR, logTag, new Object[]{e, "encode error", new Object[0]});
        }
    }

    public static void logWithArg(final String message, final String logTag) {
        if (isEnabled()) {
            Logger.instance.log(Log.ERROR, logTag, new Object[]{message, new Object[0]});
        }
    }

}
