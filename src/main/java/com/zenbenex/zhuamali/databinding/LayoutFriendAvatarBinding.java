/*
 * Checks that an existing view tree holds six image children and wraps its root, of any View type,
 * in a binding. There is no inflate method here, so callers inflate the layout themselves and then
 * call bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class LayoutFriendAvatarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public LayoutFriendAvatarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendAvatarBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById returns null when the root is not a ViewGroup, so a plain View root fails
    // at the first check, iv_body.
    missingId: {
      id = R.id.iv_body;
      AppCompatImageView ivBody = ViewBindings.findChildViewById(rootView, id);
      if (ivBody == null) {
        break missingId;
      }

      id = R.id.iv_cloth;
      AppCompatImageView ivCloth = ViewBindings.findChildViewById(rootView, id);
      if (ivCloth == null) {
        break missingId;
      }

      id = R.id.iv_express;
      AppCompatImageView ivExpress = ViewBindings.findChildViewById(rootView, id);
      if (ivExpress == null) {
        break missingId;
      }

      id = R.id.iv_express_bg;
      AppCompatImageView ivExpressBg = ViewBindings.findChildViewById(rootView, id);
      if (ivExpressBg == null) {
        break missingId;
      }

      id = R.id.iv_express_picture;
      AppCompatImageView ivExpressPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivExpressPicture == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // The root is stored without a cast and none of the six children are kept, so callers must
      // find them again by id.
      return new LayoutFriendAvatarBinding(rootView);
    }
    // getResourceName turns the last assigned id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
