/*
 * Binds the white noise "none" item, a ConstraintLayout root that must contain iv_white_noise_item
 * and rl_white_noise_item. It is checked like ItemWhiteNoiseBinding but without an
 * iv_download_status child. inflate builds the tree and calls bind, which keeps only the root and
 * throws naming the first id it cannot find.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemWhiteNoiseNoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public ItemWhiteNoiseNoneBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemWhiteNoiseNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhiteNoiseNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's own root, which bind needs, while a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_white_noise_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhiteNoiseNoneBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // A break leaves id holding whichever of the two ids failed, checked in the order
    // iv_white_noise_item, then rl_white_noise_item.
    missingId: {
      id = R.id.iv_white_noise_item;
      ImageView ivWhiteNoiseItem = ViewBindings.findChildViewById(rootView, id);
      if (ivWhiteNoiseItem == null) {
        break missingId;
      }

      id = R.id.rl_white_noise_item;
      RelativeLayout rlWhiteNoiseItem = ViewBindings.findChildViewById(rootView, id);
      if (rlWhiteNoiseItem == null) {
        break missingId;
      }

      // Neither child is stored, so callers reach them through the root; a root of another class
      // throws ClassCastException.
      return new ItemWhiteNoiseNoneBinding((ConstraintLayout) rootView);
    }
    // If both children are missing, only iv_white_noise_item is named, because its check comes
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
