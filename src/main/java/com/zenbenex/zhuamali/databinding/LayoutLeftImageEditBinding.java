/*
 * Checks that an already inflated image-editing layout holds eight required children, from the
 * sticker container through the body, clothing, hand holder, head, border and sticker images to
 * the background. It then wraps the root and background view in a binding. bind stops at the first
 * ID not found and throws with that ID's resource name. There is no inflate method, so the tree
 * comes from the caller.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * 左侧编辑图片 View Binding
 */
public final class LayoutLeftImageEditBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final View vBg;

  public LayoutLeftImageEditBinding(@NonNull View rootView, @NonNull View vBg) {
    this.root = rootView;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLeftImageEditBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried so the exception after the block names the missing view; for
    // instance, a tree lacking only iv_sticker fails after six successful lookups.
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

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // No cast is applied, so any View root is accepted.
      return new LayoutLeftImageEditBinding(rootView, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
