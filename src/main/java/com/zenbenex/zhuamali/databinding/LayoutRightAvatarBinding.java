/*
 * Binds a view the caller has already inflated; only bind is offered, with no inflate overloads.
 * bind checks fifteen descendants, from fl_bubble_container through v_tv_arrow, and fails on the
 * first absent one with a NullPointerException naming it. On success it keeps just the root and
 * v_tv_arrow.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class LayoutRightAvatarBinding implements ViewBinding {
  /**
   * Typed as plain View, so the root may be any view class; bind applies no cast to it.
   */
  @NonNull
  public final View rootView;

  /**
   * The arrow view is kept as a plain View, so callers get no widget-specific methods on it
   * without a cast.
   */
  @NonNull
  public final View vTvArrow;

  public LayoutRightAvatarBinding(@NonNull View rootView, @NonNull View vTvArrow) {
    this.rootView = rootView;
    this.vTvArrow = vTvArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order, so when several views are missing, only the earliest is
   * reported, such as fl_bubble_container before iv_audio.
   */
  @NonNull
  public static LayoutRightAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A failed check breaks out of the labeled block and skips the return, while id keeps the
      // identifier just tried.
      id = R.id.fl_bubble_container;
      FrameLayout flBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBubbleContainer == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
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

      id = R.id.iv_hand;
      AppCompatImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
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

      id = R.id.iv_picture_border_bg;
      AppCompatImageView ivPictureBorderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureBorderBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // v_tv_arrow is checked last, so it is stored only after all fourteen earlier views were
      // found.
      id = R.id.v_tv_arrow;
      View vTvArrow = ViewBindings.findChildViewById(rootView, id);
      if (vTvArrow == null) {
        break missingId;
      }

      return new LayoutRightAvatarBinding(rootView, vTvArrow);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, for
    // example package:id/iv_head when iv_head is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
