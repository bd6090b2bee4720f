/*
 * Binds the home screen empty state layout and exposes only its ConstraintLayout root. Both
 * inflate paths end in bind. bind requires six children: an image, a LinearLayout, three text
 * views and a ShareView. It throws on the first one missing, so a layout that drops any of them
 * fails as soon as the binding is built.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.ShareView;

/**
 * 主页空视图绑定类
 */
public final class LayoutEmptyHomeBinding implements ViewBinding {
    /**
     * The only field; none of the six checked children are stored.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Performs no checks; bind is what guarantees the layout has every required child.
     */
    public LayoutEmptyHomeBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated root itself reaches bind, with the parent
        // used only for layout params.
        View root = inflater.inflate(R.layout.layout_empty_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks iv_empty_icon, ll_empty, play_instructional_video, share_view, tv_data_empty and
     * tv_share_title in that order.
     */
    @NonNull
    public static LayoutEmptyHomeBinding bind(@NonNull View rootView) {
        // 任一必需子视图缺失时跳出代码块，按其 ID 抛出异常
        int id;
        missingId:
        {
            id = R.id.iv_empty_icon;
            ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyIcon == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.play_instructional_video;
            TextView playInstructionalVideo = ViewBindings.findChildViewById(rootView, id);
            if (playInstructionalVideo == null) {
                break missingId;
            }

            // The result is assigned to ShareView, so a view of another class under share_view
            // fails with ClassCastException at this assignment.
            id = R.id.share_view;
            ShareView shareView = ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }

            id = R.id.tv_data_empty;
            TextView tvDataEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvDataEmpty == null) {
                break missingId;
            }

            id = R.id.tv_share_title;
            TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvShareTitle == null) {
                break missingId;
            }

            // All six lookups succeeded; the root must be a ConstraintLayout for the cast.
            return new LayoutEmptyHomeBinding((ConstraintLayout) rootView);
        }
        // For example, if only tv_share_title is missing, the first five checks pass and the
        // message names tv_share_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
