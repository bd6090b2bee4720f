/*
 * Binds the newer room list footer layout, whose root is a ConstraintLayout, and keeps only its
 * add-widget and invite image views. The inflate overloads inflate the layout without attaching,
 * add it to the parent only on request, and pass the root to bind. bind insists that eight child
 * views exist before building the binding, and throws NullPointerException naming the first absent
 * id in its check order.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemRoomListNewFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAddWidget;

  @NonNull
  public final AppCompatImageView ivInvite;

  public ItemRoomListNewFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAddWidget, @NonNull AppCompatImageView ivInvite) {
    this.rootView = rootView;
    this.ivAddWidget = ivAddWidget;
    this.ivInvite = ivInvite;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomListNewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomListNewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the one-argument overload: parent only supplies layout params here, and a
    // true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_room_list_new_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomListNewFooterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A break leaves this block with id still holding the child just searched for, so control
    // skips the return and reaches the throw. For example, if iv_add_widget exists but iv_invite
    // does not, the message names iv_invite and the later ids are never checked.
    missingId: {
      id = R.id.iv_add_widget;
      AppCompatImageView ivAddWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivAddWidget == null) {
        break missingId;
      }

      id = R.id.iv_invite;
      AppCompatImageView ivInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivInvite == null) {
        break missingId;
      }

      // This child and the five after it are only checked for presence; their references are
      // dropped once bind returns, so callers must find them again by id.
      id = R.id.ll_invite_friend;
      LinearLayout llInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (llInviteFriend == null) {
        break missingId;
      }

      id = R.id.tv_add_widget;
      TextView tvAddWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWidget == null) {
        break missingId;
      }

      id = R.id.tv_create_group;
      TextView tvCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateGroup == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_number1;
      TextView tvNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber1 == null) {
        break missingId;
      }

      id = R.id.tv_number2;
      TextView tvNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber2 == null) {
        break missingId;
      }

      // Only the two image views reach the binding, and the cast requires a ConstraintLayout root
      // or fails with ClassCastException.
      return new ItemRoomListNewFooterBinding((ConstraintLayout) rootView, ivAddWidget, ivInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
