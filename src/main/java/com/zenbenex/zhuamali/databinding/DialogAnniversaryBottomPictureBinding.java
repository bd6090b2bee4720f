/*
 * Checks and wraps the dialog_anniversary_bottom_picture view tree, exposing only its
 * ConstraintLayout root. The inflate methods produce the tree and pass it to bind, which requires
 * the common_dialog_bind, common_dialog_camera, common_dialog_picture and common_dialog_positive
 * text views and the v_line image before it builds the instance.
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

public final class DialogAnniversaryBottomPictureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public DialogAnniversaryBottomPictureBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAnniversaryBottomPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAnniversaryBottomPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; with attachToParent true it must be
        // non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.dialog_anniversary_bottom_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAnniversaryBottomPictureBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and each assigns id first; if both common_dialog_camera and
        // v_line were absent, the first break happens at camera, so the exception names only that
        // one.
        missingId: {
            id = R.id.common_dialog_bind;
            AppCompatTextView commonDialogBind = ViewBindings.findChildViewById(rootView, id);
            if (commonDialogBind == null) {
                break missingId;
            }

            id = R.id.common_dialog_camera;
            AppCompatTextView commonDialogCamera = ViewBindings.findChildViewById(rootView, id);
            if (commonDialogCamera == null) {
                break missingId;
            }

            id = R.id.common_dialog_picture;
            AppCompatTextView commonDialogPicture = ViewBindings.findChildViewById(rootView, id);
            if (commonDialogPicture == null) {
                break missingId;
            }

            id = R.id.common_dialog_positive;
            AppCompatTextView commonDialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (commonDialogPositive == null) {
                break missingId;
            }

            // v_line is taken as a ShapeableImageView; a view of another type under that ID makes
            // this assignment throw ClassCastException.
            id = R.id.v_line;
            ShapeableImageView vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // None of the five checked views is kept, so callers reach them only by searching from
            // getRoot().
            return new DialogAnniversaryBottomPictureBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
