/*
 * Binds the remote image container layout, whose root is a RelativeLayout. bind requires two image
 * children, R.id.iv_image and R.id.v_like_image_1. The returned binding keeps only the root, so
 * code that needs those images must look them up on getRoot itself.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * A view binding class for the {@code layout/layout_remote_image_container} layout file.
 */
public final class LayoutRemoteImageContainerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public LayoutRemoteImageContainerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoteImageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoteImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching happens through addView when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_remote_image_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoteImageContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when both children exist.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.iv_image;
      // Both found views are only tested for null and are not passed to the constructor.
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.v_like_image_1;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      return new LayoutRemoteImageContainerBinding(rootView_);
    }
    // Reached only through a break; id then names whichever of the two images was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
