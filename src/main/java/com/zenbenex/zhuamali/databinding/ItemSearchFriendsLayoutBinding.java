/*
 * Binds the item_search_friends_layout layout, keeping only its LinearLayout root as a field. bind
 * still requires iv_avatar and tv_name to be present beneath the root, in that order, and throws
 * naming the first one absent, so inflate only returns once both checks pass.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemSearchFriendsLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemSearchFriendsLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFriendsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFriendsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand, so a true value requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.item_search_friends_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFriendsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and the looked-up children are not passed on.
      return new ItemSearchFriendsLayoutBinding((LinearLayout) rootView);
    }
    // getResourceName renders the stored ID as a package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
