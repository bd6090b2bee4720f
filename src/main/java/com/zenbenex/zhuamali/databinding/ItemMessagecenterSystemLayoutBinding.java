/*
 * Binds the system message row, keeping the root plus its date and introduction text views as
 * final fields. Both inflate overloads build the tree from item_messagecenter_system_layout and
 * hand it to bind. bind checks four child ids and casts the root part-way through, then constructs
 * the binding. A missing child ends in a NullPointerException naming that id.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemMessagecenterSystemLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final TextView introTextView;

    /**
     * Holds only the views bind passes in; nothing is validated, so direct callers must pass
     * children of rootView.
     */
    public ItemMessagecenterSystemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dateTextView, @NonNull TextView introTextView) {
        this.rootView = rootView;
        this.dateTextView = dateTextView;
        this.introTextView = introTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessagecenterSystemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessagecenterSystemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated detached so the inflater returns it, not the parent; parent only
        // contributes layout params, and attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_messagecenter_system_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessagecenterSystemLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.iv_avatar;
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // The cast happens after iv_avatar is found but before the remaining lookups, so a
            // root that is not a LinearLayout throws ClassCastException even when tv_date or a
            // later id is also missing.
            LinearLayout llContent = (LinearLayout) rootView;

            // On a break id holds the failing lookup; for example, with iv_avatar and tv_date
            // found but tv_Introduction missing, the message names R.id.tv_Introduction.
            id = R.id.tv_date;
            TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
            if (dateTextView == null) {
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

            return new ItemMessagecenterSystemLayoutBinding(llContent, dateTextView,
                    introTextView);
        }
        // Reached only through a break; getResourceName turns the stored id into a readable name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
