/*
 * Binds the dialog_add_group_layout view tree and hands callers typed references to its close
 * button, group name text, avatar image and RecyclerView. Inflation goes through inflate, which
 * hands the new tree to bind; bind looks up seven IDs in a fixed order and builds the instance
 * only if every one is found. The references are final and set once in the constructor, so a
 * binding keeps pointing at the tree it was made from.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class DialogAddGroupLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    /**
     * Filled from the common_dialog_group_name ID, not from a group_name ID.
     */
    @NonNull
    public final AppCompatTextView groupName;

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final RecyclerView rvRoot;

    public DialogAddGroupLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
            @NonNull AppCompatTextView groupName, @NonNull ShapeableImageView ivAvatar,
            @NonNull RecyclerView rvRoot) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.groupName = groupName;
        this.ivAvatar = ivAvatar;
        this.rvRoot = rvRoot;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddGroupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout parameters without
        // adding the view; the optional addView below then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_add_group_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddGroupLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block acts as a jump target: every failed lookup breaks out with id still
        // set to the ID just searched, and the code after the block turns it into a resource name
        // for the exception.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            // common_dialog_content, common_dialog_positive and common_dialog_title are required
            // here even though the binding keeps no field for them, so removing any of them from
            // the layout makes bind throw.
            id = R.id.common_dialog_content;
            AppCompatTextView commonDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (commonDialogContent == null) {
                break missingId;
            }

            id = R.id.common_dialog_group_name;
            AppCompatTextView groupName = ViewBindings.findChildViewById(rootView, id);
            if (groupName == null) {
                break missingId;
            }

            id = R.id.common_dialog_positive;
            AppCompatTextView commonDialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (commonDialogPositive == null) {
                break missingId;
            }

            id = R.id.common_dialog_title;
            AppCompatTextView commonDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (commonDialogTitle == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.rv_root;
            RecyclerView rvRoot = ViewBindings.findChildViewById(rootView, id);
            if (rvRoot == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the root cast fails with
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new DialogAddGroupLayoutBinding((ConstraintLayout) rootView, btnClose, groupName, ivAvatar, rvRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
