/*
 * Binds item_invite_friend_to_group, whose root must be a RelativeLayout rather than a
 * ConstraintLayout as in the other bindings here. It exposes three children: iv_select_status,
 * ll_member_container and tv_name. bind checks them in that order and throws a
 * NullPointerException with the first absent id's resource name. The constructor receives them in
 * the same order as its fields.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemInviteFriendToGroupBinding implements ViewBinding {
  /**
   * The same object that getRoot returns, typed as RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final LinearLayout llMemberContainer;

  @NonNull
  public final TextView tvName;

  public ItemInviteFriendToGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelectStatus, @NonNull LinearLayout llMemberContainer,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivSelectStatus = ivSelectStatus;
    this.llMemberContainer = llMemberContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteFriendToGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the layout root no parent-built LayoutParams and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteFriendToGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root itself. A given parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_invite_friend_to_group, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteFriendToGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id holding the failed lookup; with only tv_name missing, the message ends in
    // id/tv_name.
    missingId: {
      id = R.id.iv_select_status;
      ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = R.id.ll_member_container;
      LinearLayout llMemberContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMemberContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new ItemInviteFriendToGroupBinding((RelativeLayout) rootView, ivSelectStatus,
          llMemberContainer, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
