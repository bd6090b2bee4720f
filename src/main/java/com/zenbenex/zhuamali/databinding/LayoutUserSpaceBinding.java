/*
 * Binds a layout_user_space view tree, exposing its ConstraintLayout root, an avatar view and a
 * shapeable background image. inflate builds the tree and passes it to bind. bind requires avatar,
 * iv_bg and space_holder in that order, and throws naming the first one that is absent.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.LAvatarView;

public final class LayoutUserSpaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LAvatarView avatar;

  @NonNull
  public final ShapeableImageView ivBg;

  public LayoutUserSpaceBinding(@NonNull ConstraintLayout rootView, @NonNull LAvatarView avatar,
      @NonNull ShapeableImageView ivBg) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivBg = ivBg;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does that only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_user_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserSpaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      LAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // space_holder must exist for bind to succeed, though no field keeps it.
      id = R.id.space_holder;
      Space spaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (spaceHolder == null) {
        break missingId;
      }

      return new LayoutUserSpaceBinding((ConstraintLayout) rootView, avatar, ivBg);
    }
    // id still holds the ID whose lookup returned null, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
