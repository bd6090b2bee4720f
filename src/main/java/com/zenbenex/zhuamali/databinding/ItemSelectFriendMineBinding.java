/*
 * Binds the item_select_friend_mine layout, keeping the ConstraintLayout root and four children in
 * final fields. bind requires five children, the four kept plus tv_title, and both inflate
 * overloads route their inflated tree through it, so any returned binding has all fields non-null.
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

public final class ItemSelectFriendMineBinding implements ViewBinding {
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
   * Parameters follow field order with the root first, unlike the constructor of the
   * item_select_friend binding.
   */
  public ItemSelectFriendMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSelected, @NonNull ShapeableImageView ivUserIcon,
      @NonNull TextView tvName, @NonNull TextView tvStatus) {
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
  public static ItemSelectFriendMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectFriendMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, since the inflater never attaches
    // and leaves that to the addView below.
    View root = inflater.inflate(R.layout.item_select_friend_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectFriendMineBinding bind(@NonNull View rootView) {
    int id;
    // Every break carries the current id to the throw after the block, so the message always names
    // exactly one view.
    missingId: {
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

      // tv_title is the last check and is not stored, yet a layout without it makes bind throw
      // naming tv_title after the four earlier lookups succeed.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSelectFriendMineBinding((ConstraintLayout) rootView, ivSelected, ivUserIcon,
          tvName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
