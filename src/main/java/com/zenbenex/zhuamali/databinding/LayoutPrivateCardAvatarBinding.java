/*
 * Gives typed access to the private card avatar layout: a ConstraintLayout root with a background
 * image, a decorating image, left and right avatar views and a sticker layer. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up each of the five children
 * by ID and builds the binding only when all of them are found. The fields are final and set once
 * by the constructor, so callers read them directly after inflate or bind returns.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * A view binding class for the {@code layout/layout_private_card_avatar} layout file.
 */
public final class LayoutPrivateCardAvatarBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot hands it out as a plain View for use with setContentView
   * or as an adapter item view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The background image of this layout.
   */
  @NonNull
  public final AppCompatImageView ivBg;

  /**
   * The decorating image of this layout.
   */
  @NonNull
  public final AppCompatImageView ivDecorate;

  /**
   * The left avatar in this layout.
   */
  @NonNull
  public final LAvatarView lAvatar;

  /**
   * The right avatar in this layout.
   */
  @NonNull
  public final RAvatarView rAvatar;

  /**
   * The container of stickers in this layout.
   */
  @NonNull
  public final CardStickerLayerView stickerContainer;

  public LayoutPrivateCardAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivDecorate,
      @NonNull LAvatarView lAvatar, @NonNull RAvatarView rAvatar,
      @NonNull CardStickerLayerView stickerContainer) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivDecorate = ivDecorate;
    this.lAvatar = lAvatar;
    this.rAvatar = rAvatar;
    this.stickerContainer = stickerContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivateCardAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivateCardAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it, but attachToRoot
    // is false and attaching is done by addView below. A caller passing attachToParent true must
    // also pass a non-null parent.
    View root = inflater.inflate(R.layout.layout_private_card_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivateCardAvatarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: a missing child breaks out with id still holding that child's ID, which skips
    // the return and reaches the throw. For example, if iv_bg is found but iv_decorate is not, the
    // block exits with id equal to R.id.iv_decorate, and the later avatar and sticker lookups
    // never run.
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

      id = R.id.l_avatar;
      LAvatarView lAvatar = ViewBindings.findChildViewById(rootView, id);
      if (lAvatar == null) {
        break missingId;
      }

      id = R.id.r_avatar;
      RAvatarView rAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rAvatar == null) {
        break missingId;
      }

      id = R.id.sticker_container;
      CardStickerLayerView stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. Another root type throws
      // ClassCastException here, and only after all five children have been found.
      return new LayoutPrivateCardAvatarBinding((ConstraintLayout) rootView, ivBg, ivDecorate,
          lAvatar, rAvatar, stickerContainer);
    }
    // getResourceName returns the package-qualified name, such as
    // com.zenbenex.zhuamali:id/iv_decorate, so the message names the view rather than giving a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
