/*
 * Binds the text-only empty state layout and keeps just its LinearLayout root. bind requires
 * iv_empty_icon and tv_data_empty under the root and throws naming the first one absent. Neither
 * child is stored on the binding.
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
 * 仅文本空视图绑定类
 */
public final class LayoutEmptyOnlyTextViewBinding implements ViewBinding {
    /**
     * The only field; callers reach the text and icon through this root.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Stores the root without checking it; bind is the path that verifies the children.
     */
    public LayoutEmptyOnlyTextViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyOnlyTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyOnlyTextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params only; attaching waits for the addView
        // below.
        View root = inflater.inflate(R.layout.layout_empty_only_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * iv_empty_icon is checked first, so a layout missing both children reports iv_empty_icon.
     */
    @NonNull
    public static LayoutEmptyOnlyTextViewBinding bind(@NonNull View rootView) {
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

            // Reached only when both children exist; throws ClassCastException if the root is not
            // a LinearLayout.
            return new LayoutEmptyOnlyTextViewBinding((LinearLayout) rootView);
        }
        // Resolves the failing ID to a resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
