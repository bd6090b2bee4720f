/*
 * Binds a friends-list row with a ConstraintLayout root and a single image view for a gif. Both
 * inflate overloads inflate item_my_friends_h_layout and pass the root to bind. bind resolves
 * iv_gif and builds the binding, or throws a NullPointerException naming iv_gif when it is
 * missing.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemMyFriendsHLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView gifImage;

    /**
     * Stores the image view bind resolved without checking it; direct callers must pass a child of
     * rootView.
     */
    public ItemMyFriendsHLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView gifImage) {
        this.rootView = rootView;
        this.gifImage = gifImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyFriendsHLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMyFriendsHLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the row, not the parent, is returned; attaching requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_my_friends_h_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyFriendsHLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The only required child, so any break leaves id equal to R.id.iv_gif.
            id = R.id.iv_gif;
            ImageView gifImage = ViewBindings.findChildViewById(rootView, id);
            if (gifImage == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a different root type throws ClassCastException.
            return new ItemMyFriendsHLayoutBinding((ConstraintLayout) rootView, gifImage);
        }
        // Reached only when iv_gif is absent; the resource name makes the failure readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
