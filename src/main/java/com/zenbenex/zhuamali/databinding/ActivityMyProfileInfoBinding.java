/*
 * Binds activity_my_profile_info, which must have a ConstraintLayout root with a
 * fragment_container FrameLayout inside it. inflate builds the tree detached. bind then resolves
 * that single child id and builds the binding, throwing a NullPointerException with the resource
 * name when fragment_container is absent.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ActivityMyProfileInfoBinding implements ViewBinding {
    
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public static ActivityMyProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the returned root stays detached until the
        // caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyProfileInfoBinding inflate(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_profile_info, parent, false);
        // parent is dereferenced here, so it must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyProfileInfoBinding bind(@NonNull View rootView) {
        int id;
        // Only one id is ever assigned here, so a thrown exception always names
        // fragment_container.
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
            // thrown.
            return new ActivityMyProfileInfoBinding((ConstraintLayout) rootView, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ActivityMyProfileInfoBinding(@NonNull ConstraintLayout rootView, 
            @NonNull FrameLayout fragmentContainer) {
        this.rootLayout = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
