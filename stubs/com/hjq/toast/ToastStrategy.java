// Stand-in for Toaster (com.github.getActivity:Toaster, not served): turns ToastParams into an
// android.widget.Toast; a new toast cancels the one still showing.
package com.hjq.toast;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToast;

public class ToastStrategy {

    private Application mApplication;
    private IToast mLastToast;

    public void registerStrategy(Application application) {
        mApplication = application;
    }

    public IToast createToast(ToastParams params) {
        Toast toast = new Toast(mApplication);
        if (params.layoutId != 0) {
            View view = LayoutInflater.from(mApplication).inflate(params.layoutId, null);
            TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
            textView.setText(params.text);
            toast.setView(view);
        } else {
            toast = Toast.makeText(mApplication, params.text, params.duration);
        }
        if (params.gravity != 0) {
            toast.setGravity(params.gravity, 0, 0);
        }
        toast.setDuration(params.duration);
        Toast shown = toast;
        return new IToast() {
            @Override
            public void show() {
                shown.show();
            }

            @Override
            public void cancel() {
                shown.cancel();
            }
        };
    }

    /**
     * Each call cancels the last toast and shows the new one at once; the library's ToastStrategy
     * can also be built to queue toasts.
     */
    public void showToast(ToastParams params) {
        if (mLastToast != null) {
            mLastToast.cancel();
        }
        mLastToast = createToast(params);
        mLastToast.show();
    }
}
