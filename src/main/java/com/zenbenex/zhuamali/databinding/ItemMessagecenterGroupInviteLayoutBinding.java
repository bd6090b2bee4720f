/*
 * Wraps the inflated group-invite message row so callers reach its three avatar images and two
 * text views through final fields instead of repeated view lookups. Both inflate overloads build
 * the view tree from item_messagecenter_group_invite_layout and pass its root to bind. bind
 * resolves each required child id in a fixed order before constructing the instance. If any
 * required child is absent, bind throws a NullPointerException naming that resource, so a layout
 * that lost an id fails when the row is bound, not when a field is first used.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemMessagecenterGroupInviteLayoutBinding implements ViewBinding {
    /**
     * Root of the row; bind casts the inflated root to LinearLayout before storing it here, and
     * getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView ivAvatar1;

    @NonNull
    public final ShapeableImageView ivAvatar2;

    @NonNull
    public final ShapeableImageView ivAvatar3;

    @NonNull
    public final TextView introTextView;

    @NonNull
    public final TextView nameTextView;

    /**
     * Stores views already resolved by bind without checking them, so code that calls this
     * directly must pass the matching children of rootView.
     */
    public ItemMessagecenterGroupInviteLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeableImageView avatar1Image, @NonNull ShapeableImageView avatar2Image,
            @NonNull ShapeableImageView avatar3Image, @NonNull TextView introTextView,
            @NonNull TextView nameTextView) {
        this.rootView = rootView;
        this.ivAvatar1 = avatar1Image;
        this.ivAvatar2 = avatar2Image;
        this.ivAvatar3 = avatar3Image;
        this.introTextView = introTextView;
        this.nameTextView = nameTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessagecenterGroupInviteLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to generate layout params from, so the
        // caller must add the returned root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessagecenterGroupInviteLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the row itself rather than
        // the parent, while a non-null parent still supplies layout params; when attachToParent is
        // true, parent must be non-null for addView to work.
        View root = inflater.inflate(R.layout.item_messagecenter_group_invite_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessagecenterGroupInviteLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is assigned before each search so that, on a break, it still holds the view that
            // failed; for example, if iv_avatar1 and iv_avatar2 are found but iv_avatar3 is not,
            // id equals R.id.iv_avatar3 when control reaches the throw.
            id = R.id.iv_avatar1;
            ShapeableImageView avatar1Image = ViewBindings.findChildViewById(rootView, id);
            if (avatar1Image == null) {
                break missingId;
            }

            id = R.id.iv_avatar2;
            ShapeableImageView avatar2Image = ViewBindings.findChildViewById(rootView, id);
            if (avatar2Image == null) {
                break missingId;
            }

            id = R.id.iv_avatar3;
            ShapeableImageView avatar3Image = ViewBindings.findChildViewById(rootView, id);
            if (avatar3Image == null) {
                break missingId;
            }

            id = R.id.iv_button;
            ImageView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.tv_Introduction;
            TextView introTextView = ViewBindings.findChildViewById(rootView, id);
            if (introTextView == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here instead of the missing-view error.
            return new ItemMessagecenterGroupInviteLayoutBinding((LinearLayout) rootView, avatar1Image,
                    avatar2Image, avatar3Image, introTextView, nameTextView);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form so the message identifies the view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
