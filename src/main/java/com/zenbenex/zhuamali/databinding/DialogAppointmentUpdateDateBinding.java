/*
 * Holds typed references to the close icon and WeekTimeSelectView of the
 * dialog_appointment_update_date layout, along with its ConstraintLayout root. Callers obtain an
 * instance through inflate, which hands the new tree to bind; bind validates three IDs and fails
 * with a NullPointerException naming the first one not found.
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
import com.zenbenex.zhuamali.grouptool.widget.WeekTimeSelectView;

/**
 * 对象化更改时间Dialog
 */
public final class DialogAppointmentUpdateDateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * bind assigns whatever the week_time_select_view ID resolves to, so that view must be a
     * WeekTimeSelectView or the assignment throws ClassCastException.
     */
    @NonNull
    public final WeekTimeSelectView weekTimeSelectView;

    public DialogAppointmentUpdateDateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull WeekTimeSelectView weekTimeSelectView) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.weekTimeSelectView = weekTimeSelectView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppointmentUpdateDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppointmentUpdateDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand below rather than by the inflater; a true value with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_appointment_update_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppointmentUpdateDateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // cl_white_noise must exist as a ConstraintLayout under the root for bind to succeed,
            // yet the binding stores no reference to it.
            id = R.id.cl_white_noise;
            ConstraintLayout clWhiteNoise = ViewBindings.findChildViewById(rootView, id);
            if (clWhiteNoise == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.week_time_select_view;
            WeekTimeSelectView weekTimeSelectView = ViewBindings.findChildViewById(rootView, id);
            if (weekTimeSelectView == null) {
                break missingId;
            }

            return new DialogAppointmentUpdateDateBinding((ConstraintLayout) rootView, ivClose, weekTimeSelectView);
        }
        // getResourceName turns the ID left by the failed step into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
