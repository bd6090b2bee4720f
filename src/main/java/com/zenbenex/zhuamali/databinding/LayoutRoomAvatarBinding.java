/*
 * Binds the layout_room_avatar layout: a ConstraintLayout root with fields for a FrameLayout
 * container, a background image, an LAvatarView, a StickerLayerView and the tv_room_name TextView.
 * Each inflate overload hands the root to bind, which finds the five views in order. A missing
 * view raises a NullPointerException naming the first one absent; otherwise all five go to the
 * constructor with the cast root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.LAvatarView;
import com.zenbenex.zhuamali.widget.StickerLayerView;

public final class LayoutRoomAvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flRContainer;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final LAvatarView lAvatar;

  @NonNull
  public final StickerLayerView stickerContainer;

  @NonNull
  public final TextView tvRoomName;

  /**
   * Views are stored as given; bind supplies ones found under the same root, none of them null.
   */
  public LayoutRoomAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flRContainer, @NonNull AppCompatImageView ivBg,
      @NonNull LAvatarView lAvatar, @NonNull StickerLayerView stickerContainer,
      @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.flRContainer = flRContainer;
    this.ivBg = ivBg;
    this.lAvatar = lAvatar;
    this.stickerContainer = stickerContainer;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the inflater returns the ConstraintLayout root rather than the
    // parent, so bind searches the right tree.
    View root = inflater.inflate(R.layout.layout_room_avatar, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block to the throw after it, so later
    // lookups never run.
    missingId: {
      id = R.id.fl_r_container;
      FrameLayout flRContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRContainer == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.l_avatar;
      LAvatarView lAvatar = ViewBindings.findChildViewById(rootView, id);
      if (lAvatar == null) {
        break missingId;
      }

      id = R.id.sticker_container;
      StickerLayerView stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned non-null, and the cast then requires a
      // ConstraintLayout root.
      return new LayoutRoomAvatarBinding((ConstraintLayout) rootView, flRContainer, ivBg, lAvatar,
          stickerContainer, tvRoomName);
    }
    // For example, a layout lacking tv_room_name passes the first four checks, leaves id at
    // R.id.tv_room_name, and produces a message ending in id/tv_room_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
