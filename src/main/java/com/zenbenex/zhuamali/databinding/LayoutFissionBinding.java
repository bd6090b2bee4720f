/*
 * Binds the layout_fission layout, whose root must be a FrameLayout, and exposes only that root.
 * The inflate overloads build the view tree and hand it to bind. bind confirms that five child
 * views exist by id and throws on the first one that does not. Callers must look those children up
 * themselves.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class LayoutFissionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutFissionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it;
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.layout_fission, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFissionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id holding the view that was missing. For
    // example, if iv_fission_user_m is absent, the first two checks pass and the thrown message
    // names that id.
    missingId: {
      id = R.id.iv_fission_gif;
      AppCompatImageView ivFissionGif = ViewBindings.findChildViewById(rootView, id);
      if (ivFissionGif == null) {
        break missingId;
      }

      id = R.id.iv_fission_user_l;
      ShapeableImageView ivFissionUserL = ViewBindings.findChildViewById(rootView, id);
      if (ivFissionUserL == null) {
        break missingId;
      }

      id = R.id.iv_fission_user_m;
      ShapeableImageView ivFissionUserM = ViewBindings.findChildViewById(rootView, id);
      if (ivFissionUserM == null) {
        break missingId;
      }

      id = R.id.iv_fission_user_r;
      ShapeableImageView ivFissionUserR = ViewBindings.findChildViewById(rootView, id);
      if (ivFissionUserR == null) {
        break missingId;
      }

      id = R.id.tv_fission_time;
      TextView tvFissionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFissionTime == null) {
        break missingId;
      }

      return new LayoutFissionBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
