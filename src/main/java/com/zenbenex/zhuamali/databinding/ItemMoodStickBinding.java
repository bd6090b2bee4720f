/*
 * Binds a mood entry row, exposing its avatar, content and name views as final fields under a
 * ConstraintLayout root. Both inflate overloads inflate item_mood_stick and delegate to bind. bind
 * requires four child ids in a fixed order and builds the binding only after all are found. The
 * first missing id produces a NullPointerException naming it.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemMoodStickBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final TextView contentTextView;

    @NonNull
    public final TextView nameTextView;

    /**
     * Takes the views bind resolved as they are; nothing is verified, so direct callers must pass
     * this row's children.
     */
    public ItemMoodStickBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView avatarImage, @NonNull TextView contentTextView,
            @NonNull TextView nameTextView) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.contentTextView = contentTextView;
        this.nameTextView = nameTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMoodStickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMoodStickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the row, not the parent; attaching requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_mood_stick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMoodStickBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run as ll_content, siv_avatar, tv_content, tv_name; if both siv_avatar and
            // tv_name are missing, the break happens with id equal to R.id.siv_avatar and the
            // later ids are not searched.
            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.siv_avatar;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
            if (contentTextView == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            // Assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ItemMoodStickBinding((ConstraintLayout) rootView, avatarImage, contentTextView,
                    nameTextView);
        }
        // Only a break reaches this line, with id naming the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
