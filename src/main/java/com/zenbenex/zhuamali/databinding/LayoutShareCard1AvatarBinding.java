/*
 * Binds the first share card's avatar layout from a root view the caller has already inflated,
 * since this class offers only bind. bind checks fourteen children in a fixed order, from the
 * bubble container to the text arrow, and keeps only the root and vTvArrow. The root stays a plain
 * View with no cast, so bind accepts any view type, but the lookups can only succeed under a
 * ViewGroup.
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

public final class LayoutShareCard1AvatarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * The only child kept from the fourteen that bind verifies; typed as a plain View, so any widget
   * with id v_tv_arrow satisfies its check.
   */
  @NonNull
  public final View vTvArrow;

  public LayoutShareCard1AvatarBinding(@NonNull View rootView, @NonNull View vTvArrow) {
    this.rootView = rootView;
    this.vTvArrow = vTvArrow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareCard1AvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_bubble_container;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when the root is not a ViewGroup; in that case this first check fails and the exception
      // names fl_bubble_container.
      FrameLayout flBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBubbleContainer == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      // Each typed assignment casts the found view, so a child with the right id but a different
      // widget class throws ClassCastException instead of reaching the missing-id path.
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

      // rootView passes through uncast, unlike the other bindings here that cast it to their
      // layout class.
      return new LayoutShareCard1AvatarBinding(rootView, vTvArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
