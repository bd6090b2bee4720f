/*
 * Checks that a view contains the body, cloth and head image children, then wraps that view as a
 * binding. There is only bind and no inflate, so the caller must supply a view that is already
 * inflated. The root is kept as a plain View with no cast, so any view type that contains those
 * three IDs is accepted.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class LayoutBaseAvatarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public LayoutBaseAvatarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run body, cloth, head, and the first one missing leaves the block with its ID in id.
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

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // The root is passed as is; no type check is made on it.
      return new LayoutBaseAvatarBinding(rootView);
    }
    // The missing ID is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
