/*
 * Binds the item_history_footer layout, whose root must be a ConstraintLayout containing iv_icon
 * and iv_qrcode. bind checks both in that order and throws a NullPointerException naming the first
 * one missing. The resulting binding exposes the iv_qrcode image view alongside the root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemHistoryFooterBinding implements ViewBinding {

    @NonNull
    public static ItemHistoryFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoryFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the inflated root instead of parent. A non-null parent
        // still supplies layout params.
        View root = inflater.inflate(R.layout.item_history_footer, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryFooterBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId:
        {
            // iv_icon must be present for bind to succeed; only iv_qrcode is handed to the
            // constructor.
            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_qrcode;
            AppCompatImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrcode == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemHistoryFooterBinding((ConstraintLayout) rootView, ivQrcode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final ConstraintLayout rootView;

    /**
     * Always a view found under the root by bind; bind never passes null here.
     */
    public final AppCompatImageView ivQrcode;

    public ItemHistoryFooterBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull AppCompatImageView ivQrcode) {
        this.rootView = rootView;
        this.ivQrcode = ivQrcode;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
