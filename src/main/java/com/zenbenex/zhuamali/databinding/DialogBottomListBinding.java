/*
 * Checks the dialog_bottom_list view tree for the common_dialog_negative and
 * common_dialog_positive text views and the v_line image, then wraps its ConstraintLayout root.
 * Both inflate overloads end in bind, so every instance built through them has passed those three
 * checks.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

/**
 * 通用Dialog底部样式
 */
public final class DialogBottomListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public DialogBottomListBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; the parent is used for layout parameters
        // and addView below does the attaching, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bottom_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomListBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id naming the view just searched; reaching
        // the return means all three lookups found their views.
        missingId: {
            id = R.id.common_dialog_negative;
            AppCompatTextView commonDialogNegative = ViewBindings.findChildViewById(rootView, id);
            if (commonDialogNegative == null) {
                break missingId;
            }

            id = R.id.common_dialog_positive;
            AppCompatTextView commonDialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (commonDialogPositive == null) {
                break missingId;
            }

            id = R.id.v_line;
            ShapeableImageView vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            return new DialogBottomListBinding((ConstraintLayout) rootView);
        }
        // Reached only by a break; for example, if only v_line is missing, the two text lookups
        // pass and the message names v_line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
