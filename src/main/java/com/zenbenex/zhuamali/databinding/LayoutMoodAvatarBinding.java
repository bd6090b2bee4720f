/*
 * Binds an already inflated mood avatar layout by checking fifteen required child IDs in a fixed
 * order and throwing on the first one it cannot find. The checks run from the avatar container and
 * bubble container through the audio, body, clothing, expression, hand, head and border images to
 * the text and arrow. Only the root and the arrow view are stored. No inflate method exists, so
 * callers inflate the tree themselves.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * 心情头像 View Binding
 */
public final class LayoutMoodAvatarBinding implements ViewBinding {
  /**
   * Stored as a plain View, so bind accepts any root type without a cast.
   */
  @NonNull
  public final View root;

  @NonNull
  public final View vTvArrow;

  public LayoutMoodAvatarBinding(@NonNull View rootView, @NonNull View vTvArrow) {
    this.root = rootView;
    this.vTvArrow = vTvArrow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMoodAvatarBinding bind(@NonNull View rootView) {
    // Set before each lookup; when one returns null, the break leaves it at that ID for the error
    // message.
    int id;
    missingId: {
      // cl_avatar is tried first, so a tree with no avatar container fails at once, naming
      // cl_avatar, before any image is looked up.
      id = R.id.cl_avatar;
      ConstraintLayout clAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clAvatar == null) {
        break missingId;
      }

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

      id = R.id.v_tv_arrow;
      View vTvArrow = ViewBindings.findChildViewById(rootView, id);
      if (vTvArrow == null) {
        break missingId;
      }

      // Returned only after all fifteen lookups found a view; the other fourteen results are not
      // kept.
      return new LayoutMoodAvatarBinding(rootView, vTvArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
