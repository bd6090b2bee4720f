/*
 * View binding for the announcement screen: a ConstraintLayout root whose edit field, back and
 * finish images, and cancel and edit text views are looked up by bind() and kept in final fields.
 * bind() also requires a tv_title view that it does not store. It throws NullPointerException
 * naming the first of the six IDs that is missing, and inflate() only creates the tree before
 * delegating to bind().
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ActivityAnnouncementBinding implements ViewBinding {
    public final AppCompatEditText etAnnouncement;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivFinish;
    public final AppCompatTextView tvCancel;
    public final AppCompatTextView tvEdit;
    public final ConstraintLayout rootView;

    public ActivityAnnouncementBinding(ConstraintLayout rootView, AppCompatEditText etAnnouncement, AppCompatImageView ivBack, AppCompatImageView ivFinish, AppCompatTextView tvCancel, AppCompatTextView tvEdit) {
        this.rootView = rootView;
        this.etAnnouncement = etAnnouncement;
        this.ivBack = ivBack;
        this.ivFinish = ivFinish;
        this.tvCancel = tvCancel;
        this.tvEdit = tvEdit;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand only when attachToParent is true. A
        // null parent with true fails at addView.
        View root = inflater.inflate(R.layout.activity_announcement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAnnouncementBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, and each else branch copies its local ID back into it, so
        // the final throw names the exact view that was not found.
        int id = R.id.et_announcement;
        AppCompatEditText etAnnouncement = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
        if (etAnnouncement != null) {
            int id2 = R.id.iv_back;
            AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id2);
            if (ivBack != null) {
                int id3 = R.id.iv_finish;
                AppCompatImageView ivFinish = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id3);
                if (ivFinish != null) {
                    int id4 = R.id.tv_cancel;
                    AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id4);
                    if (tvCancel != null) {
                        int id5 = R.id.tv_edit;
                        AppCompatTextView tvEdit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id5);
                        if (tvEdit != null) {
                            // tv_title must be present for bind() to succeed, but only its
                            // presence is checked; the view is not stored in a field.
                            int id6 = R.id.tv_title;
                            if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, id6)) != null) {
                                // The root cast needs the layout's top element to be a
                                // ConstraintLayout; any other type throws ClassCastException.
                                return new ActivityAnnouncementBinding((ConstraintLayout) rootView, etAnnouncement, ivBack, ivFinish, tvCancel, tvEdit);
                            }
                            id = id6;
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Example: if iv_finish is missing, id becomes id3 and the message reports iv_finish, even
        // when later views such as tv_cancel are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
