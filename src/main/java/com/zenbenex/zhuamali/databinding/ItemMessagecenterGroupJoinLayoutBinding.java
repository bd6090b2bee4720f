/*
 * Wraps the inflated group-join message row, exposing its avatar image and two text views as final
 * fields. Both inflate overloads create the tree from item_messagecenter_group_join_layout and
 * delegate to bind. bind searches for each required child id in a fixed order and builds the
 * binding only when every search succeeds. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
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

public final class ItemMessagecenterGroupJoinLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final TextView introTextView;

    @NonNull
    public final TextView nameTextView;

    /**
     * Assigns the views bind resolved; no checks happen here, so callers constructing it directly
     * must supply the row's own children.
     */
    public ItemMessagecenterGroupJoinLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeableImageView avatarImage, @NonNull TextView introTextView,
            @NonNull TextView nameTextView) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.introTextView = introTextView;
        this.nameTextView = nameTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessagecenterGroupJoinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessagecenterGroupJoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the row itself is returned; parent, when given, only
        // supplies layout params unless attachToParent asks for addView, which needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.item_messagecenter_group_join_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessagecenterGroupJoinLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this order, so when several ids are missing the message names the
            // earliest one; with iv_add_friend present but both iv_avatar and tv_name absent, id
            // is R.id.iv_avatar at the break.
            id = R.id.iv_add_friend;
            ImageView addFriend = ViewBindings.findChildViewById(rootView, id);
            if (addFriend == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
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

            // Assumes a LinearLayout root; a different root type throws ClassCastException rather
            // than the missing-view exception.
            return new ItemMessagecenterGroupJoinLayoutBinding((LinearLayout) rootView, avatarImage,
                    introTextView, nameTextView);
        }
        // Reached only by a break, with id holding the failed lookup; getResourceName converts it
        // to its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
