/*
 * Binds the avatar edit bottom bar layout but exposes only its LinearLayout root. bind still
 * requires the finish text, the iv_rotate_left image and the tv_cancel text to exist under that
 * root. If any of them is absent, building the binding fails at once with an exception naming the
 * first one missing.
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
 * 编辑头像底部视图绑定类
 */
public final class LayoutEditAvatarBottomNavBinding implements ViewBinding {
    /**
     * The only field; callers reach the child views through this root themselves.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Takes just the root, since bind keeps none of the children it checks.
     */
    public LayoutEditAvatarBottomNavBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEditAvatarBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEditAvatarBottomNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent only for layout params; addView below does the attaching, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_edit_avatar_bottom_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks finish, iv_rotate_left and tv_cancel in that order. The found views are only checked
     * for presence, and the binding is then built from the root alone.
     */
    @NonNull
    public static LayoutEditAvatarBottomNavBinding bind(@NonNull View rootView) {
        // 任一必需子视图缺失时跳出代码块，按其 ID 抛出异常
        int id;
        missingId:
        {
            id = R.id.finish;
            TextView finish = ViewBindings.findChildViewById(rootView, id);
            if (finish == null) {
                break missingId;
            }

            id = R.id.iv_rotate_left;
            ImageView ivRotateLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivRotateLeft == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // Runs only when all three checks pass; a root that is not a LinearLayout then fails
            // with ClassCastException.
            return new LayoutEditAvatarBottomNavBinding((LinearLayout) rootView);
        }
        // Converts the ID left by the break into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
