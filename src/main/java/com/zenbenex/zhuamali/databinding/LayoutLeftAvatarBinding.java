/*
 * Binds an already inflated avatar layout. bind walks fourteen required child IDs in a fixed
 * order, from the bubble container through the audio, body, clothing, expression, hand, head and
 * border images to the text and arrow, and throws on the first one it cannot find. Only the root
 * and the arrow view are kept as fields, so the other lookups act as a check that the tree has the
 * expected shape. No inflate method exists here, so the caller must supply a view tree inflated
 * elsewhere.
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

/**
 * 左侧头像 View Binding
 */
public final class LayoutLeftAvatarBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, so bind accepts any root type.
   */
  @NonNull
  public final View root;

  @NonNull
  public final View vTvArrow;

  public LayoutLeftAvatarBinding(@NonNull View rootView, @NonNull View vTvArrow) {
    this.root = rootView;
    this.vTvArrow = vTvArrow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLeftAvatarBinding bind(@NonNull View rootView) {
    // Tracks the ID under test; after a failed lookup it still holds that ID for the error
    // message.
    int id;
    missingId: {
      // Lookup order sets which ID is reported: if fl_bubble_container and tv_content are both
      // missing, only fl_bubble_container appears in the exception.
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

      // Returned only after all fourteen lookups found a view.
      return new LayoutLeftAvatarBinding(rootView, vTvArrow);
    }
    // Turns the int ID into its full resource name so the exception names the view, for example
    // one ending in id/iv_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
