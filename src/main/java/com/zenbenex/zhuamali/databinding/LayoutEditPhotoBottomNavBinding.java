/*
 * Binds the photo edit bottom bar layout and exposes only its LinearLayout root. The inflate
 * methods hand the new view to bind. bind requires iv_change_ratio, iv_reset, iv_rotate_left and
 * iv_rotate_right to exist before it wraps the root, and throws naming the first one that is
 * missing.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * 编辑图片底部导航视图绑定类
 */
public final class LayoutEditPhotoBottomNavBinding implements ViewBinding {
    /**
     * The only field; the four image views that bind checks are not stored.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * No validation here; only bind guarantees that the required children are present.
     */
    public LayoutEditPhotoBottomNavBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEditPhotoBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEditPhotoBottomNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not the parent, is what bind receives.
        View root = inflater.inflate(R.layout.layout_edit_photo_bottom_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the four image IDs in order. If iv_reset is missing, id is iv_reset at the break, so
     * the message names it and the two rotate views are never searched.
     */
    @NonNull
    public static LayoutEditPhotoBottomNavBinding bind(@NonNull View rootView) {
        // 任一必需子视图缺失时跳出代码块，按其 ID 抛出异常
        int id;
        missingId:
        {
            id = R.id.iv_change_ratio;
            ImageView ivChangeRatio = ViewBindings.findChildViewById(rootView, id);
            if (ivChangeRatio == null) {
                break missingId;
            }

            id = R.id.iv_reset;
            ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
            if (ivReset == null) {
                break missingId;
            }

            id = R.id.iv_rotate_left;
            ImageView ivRotateLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivRotateLeft == null) {
                break missingId;
            }

            id = R.id.iv_rotate_right;
            ImageView ivRotateRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRotateRight == null) {
                break missingId;
            }

            // Every lookup has succeeded at this point; the root must be a LinearLayout for the
            // cast.
            return new LayoutEditPhotoBottomNavBinding((LinearLayout) rootView);
        }
        // Resource name of the ID that failed, used in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
