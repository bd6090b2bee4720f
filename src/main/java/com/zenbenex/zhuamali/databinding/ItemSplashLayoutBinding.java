/*
 * Wraps item_splash_layout, a FrameLayout root that must hold a ShapeableImageView with id iv_gif.
 * bind performs that single check and keeps only the root, and both inflate overloads end in bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemSplashLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemSplashLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: the parent supplies layout params, and the separate
    // addView needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.item_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplashLayoutBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_gif;
      // The generic return is cast to ShapeableImageView on assignment, so a different view type
      // under iv_gif throws ClassCastException here rather than yielding null.
      ShapeableImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      return new ItemSplashLayoutBinding((FrameLayout) rootView);
    }
    // id can only be R.id.iv_gif here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
