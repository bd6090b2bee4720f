/*
 * Validates and wraps the dialog_base_system view tree, exposing only the ConstraintLayout root to
 * callers. inflate creates the tree and delegates to bind, which looks up seven views (the four
 * common_dialog_* text views, dialog_base_lly_bottom, iv_close_dialog and space_gap) and refuses
 * to build the instance if any is absent. Callers that need those views have to find them again
 * from getRoot().
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * 通用Dialog 系统样式
 */
public final class DialogBaseSystemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Keeps only the root; the views checked in bind are not passed in.
     */
    public DialogBaseSystemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBaseSystemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent, so no container supplies layout parameters and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBaseSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_base_system, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBaseSystemBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order matters only for the error: with common_dialog_negative and space_gap both
        // missing, id stops at common_dialog_negative and that is the name reported.
        missingId: {
            id = R.id.common_dialog_content;
            AppCompatTextView commonDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (commonDialogContent == null) {
                break missingId;
            }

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

            id = R.id.common_dialog_title;
            AppCompatTextView commonDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (commonDialogTitle == null) {
                break missingId;
            }

            id = R.id.dialog_base_lly_bottom;
            LinearLayout dialogBaseLlyBottom = ViewBindings.findChildViewById(rootView, id);
            if (dialogBaseLlyBottom == null) {
                break missingId;
            }

            id = R.id.iv_close_dialog;
            ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseDialog == null) {
                break missingId;
            }

            // space_gap must resolve to an android.widget.Space; another view type under that ID
            // makes this assignment throw ClassCastException.
            id = R.id.space_gap;
            Space spaceGap = ViewBindings.findChildViewById(rootView, id);
            if (spaceGap == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout, or this cast throws.
            return new DialogBaseSystemBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
