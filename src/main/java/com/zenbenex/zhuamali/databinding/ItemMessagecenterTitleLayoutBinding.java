/*
 * Binds a title row made of a text view and a line view under a LinearLayout root. Both inflate
 * overloads inflate item_messagecenter_title_layout and pass the root to bind. bind looks up the
 * title and then the line, building the binding only when both are present. Otherwise it throws a
 * NullPointerException with the missing resource name.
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

import com.zenbenex.zhuamali.R;

public final class ItemMessagecenterTitleLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View lineView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Parameters come as title then line, the reverse of the field declaration order; bind passes
     * them in this order.
     */
    public ItemMessagecenterTitleLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleTextView, @NonNull View lineView) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.lineView = lineView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessagecenterTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessagecenterTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the row itself is returned; a non-null parent is needed when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_messagecenter_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessagecenterTitleLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // If tv_title is missing the break happens here with id equal to R.id.tv_title, so
            // v_line is never searched.
            id = R.id.tv_title;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.v_line;
            // Looked up as a plain View, so any view type carrying v_line passes the check.
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            return new ItemMessagecenterTitleLayoutBinding((LinearLayout) rootView, titleTextView,
                    lineView);
        }
        // Only reached by a break; the resource name makes the failure message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
