/*
 * Binds a view the caller has already inflated and keeps the root and the v_bg view. bind requires
 * eight descendants, starting with the cl_sticker ConstraintLayout and ending with v_bg. It throws
 * a NullPointerException naming the first one it cannot find.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class LayoutRightImageEditBinding implements ViewBinding {
  /**
   * Any view type is accepted as the root, since bind stores it without a cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View vBg;

  public LayoutRightImageEditBinding(@NonNull View rootView, @NonNull View vBg) {
    this.rootView = rootView;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no inflate overload, the caller chooses how the view is inflated and attached before
   * calling this.
   */
  @NonNull
  public static LayoutRightImageEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_sticker;
      ConstraintLayout clSticker = ViewBindings.findChildViewById(rootView, id);
      if (clSticker == null) {
        break missingId;
      }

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

      id = R.id.iv_hand_holder;
      AppCompatImageView ivHandHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivHandHolder == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_picture_border;
      AppCompatImageView ivPictureBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureBorder == null) {
        break missingId;
      }

      id = R.id.iv_sticker;
      AppCompatImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      // v_bg is matched as a plain View, so any view class with that id satisfies the check.
      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      return new LayoutRightImageEditBinding(rootView, vBg);
    }
    // For instance, when cl_sticker is absent no other lookup runs and the message names
    // cl_sticker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
