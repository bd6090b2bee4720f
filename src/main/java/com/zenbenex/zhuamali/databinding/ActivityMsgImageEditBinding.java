/*
 * Inflates the activity_msg_image_edit layout and exposes its root ConstraintLayout and the
 * edit_container FrameLayout as final fields. Both inflate overloads lead to bind, which checks
 * that the required child ids exist before it builds the binding.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ActivityMsgImageEditBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout editContainer;

    @NonNull
    public static ActivityMsgImageEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMsgImageEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always called with false, so the view is built detached; addView then
        // attaches it, which means parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_msg_image_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMsgImageEditBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its id before searching. On a miss, break leaves the block with id
        // still naming the absent view, and the code after the block turns that id into a resource
        // name for the exception message.
        missingId: {
            id = R.id.edit_container;
            FrameLayout editContainer = ViewBindings.findChildViewById(rootView, id);
            if (editContainer == null) {
                break missingId;
            }

            // tv_tip must be present or bind throws, even though the binding keeps no field for
            // it.
            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new ActivityMsgImageEditBinding((ConstraintLayout) rootView, editContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ActivityMsgImageEditBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout editContainer) {
        this.rootLayout = rootView;
        this.editContainer = editContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
