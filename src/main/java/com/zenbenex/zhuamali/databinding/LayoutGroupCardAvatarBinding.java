/*
 * Binds the layout_group_card_avatar layout, whose root must be a ConstraintLayout, and exposes
 * three of its children: the background image, the third LAvatarView and the sticker layer.
 * inflate builds the tree and defers to bind, which checks that nine children exist by id, in a
 * fixed order, before building the binding. The six children it does not store are only checked
 * for presence.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.CardStickerLayerView;
import com.zenbenex.zhuamali.widget.LAvatarView;
import com.zenbenex.zhuamali.widget.RAvatarView;

public final class LayoutGroupCardAvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under the id iv_bg, not bg_image, so layout edits must keep that id.
   */
  @NonNull
  public final AppCompatImageView bgImage;

  /**
   * Holds the view with id l_avatar3; l_avatar1 and l_avatar2 are checked but not exposed.
   */
  @NonNull
  public final LAvatarView lAvatar3;

  /**
   * Holds the CardStickerLayerView with id sticker_container, the last id checked.
   */
  @NonNull
  public final CardStickerLayerView stickerContainer;

  public LayoutGroupCardAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgImage, @NonNull LAvatarView lAvatar3,
      @NonNull CardStickerLayerView stickerContainer) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.lAvatar3 = lAvatar3;
    this.stickerContainer = stickerContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupCardAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupCardAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachment waits for the explicit
    // addView below.
    View root = inflater.inflate(R.layout.layout_group_card_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupCardAvatarBinding bind(@NonNull View rootView) {
    int id;
    // If several ids are missing, only the first in this order is reported. With both r_avatar2
    // and sticker_container absent, the block breaks at r_avatar2 and the message names it.
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_decorate;
      AppCompatImageView ivDecorate = ViewBindings.findChildViewById(rootView, id);
      if (ivDecorate == null) {
        break missingId;
      }

      id = R.id.l_avatar1;
      LAvatarView lAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (lAvatar1 == null) {
        break missingId;
      }

      id = R.id.l_avatar2;
      LAvatarView lAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (lAvatar2 == null) {
        break missingId;
      }

      id = R.id.l_avatar3;
      LAvatarView lAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (lAvatar3 == null) {
        break missingId;
      }

      id = R.id.r_avatar1;
      RAvatarView rAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (rAvatar1 == null) {
        break missingId;
      }

      id = R.id.r_avatar2;
      RAvatarView rAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (rAvatar2 == null) {
        break missingId;
      }

      id = R.id.space_holder;
      Space spaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (spaceHolder == null) {
        break missingId;
      }

      id = R.id.sticker_container;
      CardStickerLayerView stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout; ivBg becomes
      // the bgImage field.
      return new LayoutGroupCardAvatarBinding((ConstraintLayout) rootView, ivBg, lAvatar3,
          stickerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
