/*
 * Binds the layout_image_sticker_layer layout to a ConstraintLayout root and exposes four children
 * plus the root a second time as rootLayout. inflate builds the tree and hands it to bind, which
 * requires fl_pic, iv_close, iv_pic and iv_rotation and throws on the first missing one.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class LayoutImageStickerLayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final AppCompatImageView ivRotation;

  /**
   * Refers to the same object as rootView; both names reach the top ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public LayoutImageStickerLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPic, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivPic, @NonNull AppCompatImageView ivRotation,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.flPic = flPic;
    this.ivClose = ivClose;
    this.ivPic = ivPic;
    this.ivRotation = ivRotation;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageStickerLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageStickerLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attachment happens below when asked, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_image_sticker_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageStickerLayerBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches below the root, so the root itself is never looked up by id and
    // is taken from rootView directly further down.
    missingId: {
      id = R.id.fl_pic;
      FrameLayout flPic = ViewBindings.findChildViewById(rootView, id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_rotation;
      AppCompatImageView ivRotation = ViewBindings.findChildViewById(rootView, id);
      if (ivRotation == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, before
      // any binding is built.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new LayoutImageStickerLayerBinding((ConstraintLayout) rootView, flPic, ivClose, ivPic,
          ivRotation, rootLayout);
    }
    // Reached only by a break, so id holds the failed lookup, for example iv_pic when fl_pic and
    // iv_close exist but iv_pic does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
