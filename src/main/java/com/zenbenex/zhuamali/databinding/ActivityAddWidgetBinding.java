/*
 * View binding for the add-widget layout that keeps only the root ConstraintLayout. bind() still
 * requires a btn_add_widget child to exist, although no field stores it, and throws
 * NullPointerException naming that ID if the child is absent.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ActivityAddWidgetBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ActivityAddWidgetBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAddWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityAddWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to the parent by hand only when attachToParent
        // is true. A null parent with true fails at addView.
        View root = inflater.inflate(R.layout.activity_add_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddWidgetBinding bind(@NonNull View rootView) {
        // The button is looked up only to check that it is present; the result is discarded. The
        // root cast needs the layout's top element to be a ConstraintLayout.
        if (((AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_add_widget)) != null) {
            return new ActivityAddWidgetBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_add_widget)));
    }
}
