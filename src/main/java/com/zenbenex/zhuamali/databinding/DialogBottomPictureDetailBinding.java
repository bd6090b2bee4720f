/*
 * Verifies and wraps the dialog_bottom_picture_detail view tree, exposing only its
 * ConstraintLayout root. It follows the same inflate-then-bind path as the other bindings here,
 * but bind also requires common_dialog_picture_save alongside the common_dialog_camera,
 * common_dialog_picture and common_dialog_positive text views and the v_line image.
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
 * 通用Dialog底部样式with图片与相机
 */
public final class DialogBottomPictureDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Stores only the root; none of the five views checked in bind is passed in.
     */
    public DialogBottomPictureDetailBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomPictureDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomPictureDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only contributes layout parameters here; attachment, when requested, happens
        // through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bottom_picture_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomPictureDetailBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id at the view that was not found; with common_dialog_picture_save
        // missing, camera and picture pass and the message names common_dialog_picture_save.
        missingId: {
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

            id = R.id.common_dialog_picture_save;
            AppCompatTextView commonDialogPictureSave = ViewBindings.findChildViewById(rootView, id);
            if (commonDialogPictureSave == null) {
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

            // Reached after all five lookups succeed; the cast requires the layout root to be a
            // ConstraintLayout.
            return new DialogBottomPictureDetailBinding((ConstraintLayout) rootView);
        }
        // getResourceName expands the failed ID into its full resource name, which is appended to
        // the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
