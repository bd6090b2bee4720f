/*
 * Binds the item_select_friend layout: bind checks four children under the ConstraintLayout root
 * and stores them, with the root, in final fields. inflate creates the tree and delegates to bind,
 * which throws at the first missing child.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemSelectFriendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final ShapeableImageView ivUserIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Unlike the field order, the parameters start with the two TextViews and put the root fourth.
   * Callers must match this order, as bind does below, and the two TextView parameters could be
   * swapped without a compile error.
   */
  public ItemSelectFriendBinding(@NonNull TextView tvName, @NonNull TextView tvStatus,
      @NonNull AppCompatImageView ivSelected, @NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivUserIcon) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.ivUserIcon = ivUserIcon;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectFriendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run iv_selected, iv_user_icon, tv_name, then tv_status, and if several are absent
      // only the first in this order is reported.
      id = R.id.iv_selected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ShapeableImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Arguments are reordered to match the constructor, not the lookup order.
      return new ItemSelectFriendBinding(tvName, tvStatus, ivSelected, (ConstraintLayout) rootView,
          ivUserIcon);
    }
    // id still holds the ID whose lookup returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
