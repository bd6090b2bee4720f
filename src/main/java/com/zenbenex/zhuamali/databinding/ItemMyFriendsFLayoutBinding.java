/*
 * Binds a friends-list row with a ConstraintLayout root and a single number text view. Both
 * inflate overloads inflate item_my_friends_f_layout and pass the root to bind. bind finds
 * tv_number and builds the binding, or throws a NullPointerException naming tv_number when it is
 * absent.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemMyFriendsFLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView numberTextView;

    /**
     * Stores the text view bind found; no check is made, so direct callers must pass a child of
     * rootView.
     */
    public ItemMyFriendsFLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView numberTextView) {
        this.rootView = rootView;
        this.numberTextView = numberTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyFriendsFLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMyFriendsFLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the row itself is returned; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_my_friends_f_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyFriendsFLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The only lookup, so a break here always leaves id equal to R.id.tv_number.
            id = R.id.tv_number;
            TextView numberTextView = ViewBindings.findChildViewById(rootView, id);
            if (numberTextView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new ItemMyFriendsFLayoutBinding((ConstraintLayout) rootView, numberTextView);
        }
        // Reached only when tv_number is missing; getResourceName puts its readable name in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
