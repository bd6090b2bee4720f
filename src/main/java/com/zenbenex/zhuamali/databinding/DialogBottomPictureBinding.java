/*
 * Verifies that the dialog_bottom_picture view tree contains the common_dialog_camera,
 * common_dialog_picture and common_dialog_positive text views and the v_line image, then wraps its
 * ConstraintLayout root. Creation runs through bind, either directly or via inflate, so a missing
 * view surfaces as an exception at inflation time rather than later.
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
public final class DialogBottomPictureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public DialogBottomPictureBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomPictureBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so no container supplies layout parameters and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by the explicit addView below; a null parent with
        // attachToParent true throws there.
        View root = inflater.inflate(R.layout.dialog_bottom_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomPictureBinding bind(@NonNull View rootView) {
        int id;
        // Four lookups run in the order camera, picture, positive, v_line; each sets id first, so
        // the first absent one is the one named in the exception.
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

            // The four checked views are not kept; the instance holds only the root, which must be
            // a ConstraintLayout for this cast to succeed.
            return new DialogBottomPictureBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
