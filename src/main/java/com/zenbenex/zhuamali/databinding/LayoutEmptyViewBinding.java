/*
 * Binds the standard empty state layout and exposes its root and the tv_data_empty text view. The
 * inflate methods pass the new view to bind. bind requires both iv_empty_icon and tv_data_empty to
 * exist, but keeps only the text view. A missing child throws a NullPointerException naming it.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * 标准空视图
 */
public final class LayoutEmptyViewBinding implements ViewBinding {
    /**
     * Root of the inflated layout; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * The one child kept, so callers can set the empty message; the icon is checked in bind but
     * not stored.
     */
    @NonNull
    public final TextView tvDataEmpty;

    public LayoutEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDataEmpty) {
        this.rootView = rootView;
        this.tvDataEmpty = tvDataEmpty;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attachToParent true needs it to be non-null for
        // addView.
        View root = inflater.inflate(R.layout.layout_empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks iv_empty_icon, then tv_data_empty. With the icon present and the text absent, id is
     * tv_data_empty at the break and the message names it.
     */
    @NonNull
    public static LayoutEmptyViewBinding bind(@NonNull View rootView) {
        // 任一必需子视图缺失时跳出代码块，按其 ID 抛出异常
        int id;
        missingId:
        {
            id = R.id.iv_empty_icon;
            ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyIcon == null) {
                break missingId;
            }

            id = R.id.tv_data_empty;
            TextView tvDataEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvDataEmpty == null) {
                break missingId;
            }

            // Both lookups succeeded; the root must be a LinearLayout.
            return new LayoutEmptyViewBinding((LinearLayout) rootView, tvDataEmpty);
        }
        // Converts the failing ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
