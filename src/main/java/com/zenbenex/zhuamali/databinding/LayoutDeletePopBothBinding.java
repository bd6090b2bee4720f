/*
 * Wraps the delete and revert popup layout, giving callers its two action text views and a divider
 * view. Every inflate path goes through bind. bind checks tv_delete, tv_revert and v_divider in
 * that order and stores all three, so every view it looks up is also exposed. The first missing
 * view ends the checks with an exception naming its ID.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * 删除&撤回弹窗视图绑定类
 */
public final class LayoutDeletePopBothBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvDelete;

    @NonNull
    public final AppCompatTextView tvRevert;

    /**
     * Typed as plain View, so any view class placed under v_divider is accepted.
     */
    @NonNull
    public final View vDivider;

    /**
     * The fields are final and set only here, so a binding always refers to the views it was
     * created with.
     */
    public LayoutDeletePopBothBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvRevert, @NonNull View vDivider) {
        this.rootView = rootView;
        this.tvDelete = tvDelete;
        this.tvRevert = tvRevert;
        this.vDivider = vDivider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDeletePopBothBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDeletePopBothBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the root is attached below only when
        // attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_delete_pop_both, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores the ID before searching, so after a break id names the view that was not
     * found. For example, with tv_delete found and tv_revert missing, the message names tv_revert
     * and v_divider is never searched.
     */
    @NonNull
    public static LayoutDeletePopBothBinding bind(@NonNull View rootView) {
        // 任一必需子视图缺失时跳出代码块，按其 ID 抛出异常
        int id;
        missingId:
        {
            id = R.id.tv_delete;
            AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_revert;
            AppCompatTextView tvRevert = ViewBindings.findChildViewById(rootView, id);
            if (tvRevert == null) {
                break missingId;
            }

            id = R.id.v_divider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            // All three views are non-null here, which keeps the @NonNull contract on the fields.
            return new LayoutDeletePopBothBinding((ConstraintLayout) rootView, tvDelete, tvRevert,
                    vDivider);
        }
        // Resolves the failing ID to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
