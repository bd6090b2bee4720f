/*
 * Binds the room item, exposing its ConstraintLayout root, a background holder image, a decoration
 * image, the ShapeableImageView historyRead and a RoomView avatar. inflate builds the tree and
 * delegates to bind. bind looks up five IDs in order: iv_bg_holder, iv_decorate, iv_history,
 * iv_history_read and room_avatar. The binding is created only after all five are found, and the
 * first absent ID is named in a NullPointerException.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.RoomView;

public final class ItemRoomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundHolder;

  @NonNull
  public final AppCompatImageView decorate;

  /**
   * Filled from iv_history_read, not iv_history; the two IDs are separate lookups.
   */
  @NonNull
  public final ShapeableImageView historyRead;

  @NonNull
  public final RoomView roomAvatar;

  public ItemRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundHolder, @NonNull AppCompatImageView decorate,
      @NonNull ShapeableImageView historyRead, @NonNull RoomView roomAvatar) {
    this.rootView = rootView;
    this.backgroundHolder = backgroundHolder;
    this.decorate = decorate;
    this.historyRead = historyRead;
    this.roomAvatar = roomAvatar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bg_holder;
      AppCompatImageView ivBgHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivBgHolder == null) {
        break missingId;
      }

      id = R.id.iv_decorate;
      AppCompatImageView ivDecorate = ViewBindings.findChildViewById(rootView, id);
      if (ivDecorate == null) {
        break missingId;
      }

      // Checked between iv_decorate and iv_history_read, so if it is missing, the error names
      // iv_history even when the later views exist.
      id = R.id.iv_history;
      AppCompatImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_history_read;
      ShapeableImageView ivHistoryRead = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryRead == null) {
        break missingId;
      }

      id = R.id.room_avatar;
      RoomView roomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomAvatar == null) {
        break missingId;
      }

      // The arguments map iv_bg_holder, iv_decorate, iv_history_read and room_avatar onto the
      // fields in that order, after the root is cast to ConstraintLayout.
      return new ItemRoomBinding((ConstraintLayout) rootView, ivBgHolder, ivDecorate,
          ivHistoryRead, roomAvatar);
    }
    // For example, a layout lacking only room_avatar passes four lookups and then fails here with
    // the resource name of room_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
