/*
 * Binds item_invite_friend, a ConstraintLayout row with four required child views. bind looks up
 * iv_selected, iv_user_icon, tv_name and tv_status in that order, and throws a
 * NullPointerException naming the first one missing. The constructor's parameter order differs
 * from both the lookups and the fields. It stores the root twice, under rootView and rootLayout.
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

public final class ItemInviteFriendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; the constructor assigns both from one argument.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final ShapeableImageView ivUserIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  /**
   * The parameter order is tvName, tvStatus, ivSelected, rootView, ivUserIcon. tvName and tvStatus
   * are both TextView, so swapping them compiles and silently mixes the two up.
   */
  public ItemInviteFriendBinding(@NonNull TextView tvName, @NonNull TextView tvStatus,
      @NonNull AppCompatImageView ivSelected, @NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivUserIcon) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.ivSelected = ivSelected;
    this.ivUserIcon = ivUserIcon;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. A non-null parent still provides layout
    // params.
    View root = inflater.inflate(R.layout.item_invite_friend, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteFriendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If iv_user_icon and tv_status are both missing, only iv_user_icon is reported, because it is
    // looked up earlier.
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

      // Arguments are reordered to fit the constructor's parameter list. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemInviteFriendBinding(tvName, tvStatus, ivSelected,
          (ConstraintLayout) rootView, ivUserIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
