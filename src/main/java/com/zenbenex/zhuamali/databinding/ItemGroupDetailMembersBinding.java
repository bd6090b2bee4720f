/*
 * Wraps the root of item_group_detail_members, a ConstraintLayout, in a binding that exposes only
 * that root. bind still requires the avatar image and the name text to exist under the root, so a
 * layout without them fails right after inflation instead of later. The inflate overloads feed
 * their new root into bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemGroupDetailMembersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemGroupDetailMembersBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupDetailMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root carries no container-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupDetailMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_group_detail_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupDetailMembersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // iv_avatar and tv_name are checked in this order, and neither is stored. Their presence is
      // the only condition for returning a binding.
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Only the root is kept, and the root must be a ConstraintLayout or the cast throws.
      return new ItemGroupDetailMembersBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
