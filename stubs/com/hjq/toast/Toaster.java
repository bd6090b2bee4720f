// Stand-in for Toaster (com.github.getActivity:Toaster, not served): shows text as an android.widget.Toast
// with the configured view, gravity and strategy.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {

    private static Application sApplication;
    private static ToastStrategy sStrategy;
    private static int sLayoutId;
    private static int sGravity;

    private Toaster() {}

    public static void init(Application application, ToastStrategy strategy) {
        sApplication = application;
        sStrategy = strategy;
        strategy.registerStrategy(application);
    }

    public static void setView(int layoutId) {
        sLayoutId = layoutId;
    }

    public static void setGravity(int gravity) {
        sGravity = gravity;
    }

    public static void show(int id) {
        show(sApplication.getText(id));
    }

    public static void show(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        // Longer texts stay longer on screen.
        params.duration = text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        params.layoutId = sLayoutId;
        params.gravity = sGravity;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sStrategy.showToast(params);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> sStrategy.showToast(params));
        }
    }
}
