/*
 * Binds the error state layout, exposing its LinearLayout root and the tv_retry text view. Both
 * inflate paths end in bind. bind fails with an exception naming tv_retry if that child is not
 * under the root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * Holds final references to the root and the retry text view, set once at construction.
 */
public final class LayoutErrorViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The single required child, kept so callers can act on the retry text view.
     */
    @NonNull
    public final TextView tvRetry;

    public LayoutErrorViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRetry) {
        this.rootView = rootView;
        this.tvRetry = tvRetry;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_error_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only one ID is checked, so whenever the break is taken the exception always names tv_retry.
     */
    @NonNull
    public static LayoutErrorViewBinding bind(@NonNull View rootView) {
        // 必需子视图缺失时跳出代码块，按其 ID 抛出异常
        int id;
        missingId:
        {
            id = R.id.tv_retry;
            TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) {
                break missingId;
            }

            // Reached only when tv_retry is found; a root that is not a LinearLayout throws
            // ClassCastException.
            return new LayoutErrorViewBinding((LinearLayout) rootView, tvRetry);
        }
        // Looks up the resource name of tv_retry's ID for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
