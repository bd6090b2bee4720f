/*
 * Wraps the ConstraintLayout root of item_group_list_member_info, exposing nothing but that root.
 * bind checks that four children exist in a fixed order — member icon, tips image, Space and
 * member name text — and keeps none of them. A missing child fails with a NullPointerException
 * naming the first absent id, so layout mismatches surface at bind time. Both inflate overloads
 * route through bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemGroupListMemberInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemGroupListMemberInfoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupListMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params. addView below attaches only if
    // requested, and requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_group_list_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListMemberInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each of the four lookups only guards presence; the binding stores none of these views.
      id = R.id.iv_member_icon;
      ShapeableImageView ivMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberIcon == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      AppCompatImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      // The view with id space must be an android.widget.Space, the type this lookup is assigned
      // to.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      // Only the root survives into the binding, and it must be a ConstraintLayout or the cast
      // throws.
      return new ItemGroupListMemberInfoBinding((ConstraintLayout) rootView);
    }
    // For example, if iv_tips and tv_member_name are both missing, iv_tips is checked first, so
    // the message names iv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
