/*
 * Wraps a layout_user_mood_space view tree so callers reach its ConstraintLayout root and its
 * avatar, background, status, sticker-layer, list and unread-count views through final fields
 * instead of repeated lookups. Both inflate overloads build the tree and pass the root to bind.
 * bind looks up each required child by ID in a fixed order and builds the binding only when every
 * one is found. At the first missing ID it stops and throws with that ID's resource name, so a
 * layout that no longer matches fails at bind time instead of leaving null fields. Two of the
 * checked IDs, iv_zm_text and space_holder, must be present but have no field.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.MoodAvatarView;
import com.zenbenex.zhuamali.widget.MoodLayerView;
import com.zenbenex.zhuamali.widget.RAvatarView;
import com.zenbenex.zhuamali.widget.TieTieListView;

public final class LayoutUserMoodSpaceBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to this type only after every child
   * lookup has succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MoodAvatarView avatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLeftStatus;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivTietie;

  @NonNull
  public final ImageView ivTietieAction;

  @NonNull
  public final ImageView ivTietieFrontAction;

  @NonNull
  public final LinearLayout llAddStatus;

  @NonNull
  public final RelativeLayout llZm;

  @NonNull
  public final RAvatarView otherAvatar;

  @NonNull
  public final RelativeLayout rlTietie;

  @NonNull
  public final Space spaceBg;

  @NonNull
  public final MoodLayerView stickerLayer;

  @NonNull
  public final TieTieListView tieListView;

  @NonNull
  public final TextView tvAddStatus;

  @NonNull
  public final TextView tvTietieUnreadCount;

  @NonNull
  public final TextView tvZmUnreadCount;

  /**
   * Stores each view exactly as passed and checks nothing, so the non-null annotations hold only
   * when the caller guarantees them; bind is the path that verifies each view exists first.
   */
  public LayoutUserMoodSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MoodAvatarView avatar, @NonNull ImageView ivBg, @NonNull ImageView ivLeftStatus,
      @NonNull ImageView ivStatus, @NonNull ImageView ivTietie, @NonNull ImageView ivTietieAction,
      @NonNull ImageView ivTietieFrontAction, @NonNull LinearLayout llAddStatus,
      @NonNull RelativeLayout llZm, @NonNull RAvatarView otherAvatar,
      @NonNull RelativeLayout rlTietie, @NonNull Space spaceBg, @NonNull MoodLayerView stickerLayer,
      @NonNull TieTieListView tieListView, @NonNull TextView tvAddStatus,
      @NonNull TextView tvTietieUnreadCount, @NonNull TextView tvZmUnreadCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivBg = ivBg;
    this.ivLeftStatus = ivLeftStatus;
    this.ivStatus = ivStatus;
    this.ivTietie = ivTietie;
    this.ivTietieAction = ivTietieAction;
    this.ivTietieFrontAction = ivTietieFrontAction;
    this.llAddStatus = llAddStatus;
    this.llZm = llZm;
    this.otherAvatar = otherAvatar;
    this.rlTietie = rlTietie;
    this.spaceBg = spaceBg;
    this.stickerLayer = stickerLayer;
    this.tieListView = tieListView;
    this.tvAddStatus = tvAddStatus;
    this.tvTietieUnreadCount = tvTietieUnreadCount;
    this.tvZmUnreadCount = tvZmUnreadCount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_* attributes have no container to build params from, so
   * LayoutInflater drops them and the root is attached nowhere.
   */
  @NonNull
  public static LayoutUserMoodSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserMoodSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attach is always false
    // here; the view is added once, by addView below, and only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_user_mood_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing child throws while the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutUserMoodSpaceBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break out of the labeled block it still holds
    // the ID that was not found; the block ends only by that return or by a break.
    int id;
    missingId: {
      id = R.id.avatar;
      MoodAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_left_status;
      ImageView ivLeftStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftStatus == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_tietie;
      ImageView ivTietie = ViewBindings.findChildViewById(rootView, id);
      if (ivTietie == null) {
        break missingId;
      }

      id = R.id.iv_tietie_action;
      ImageView ivTietieAction = ViewBindings.findChildViewById(rootView, id);
      if (ivTietieAction == null) {
        break missingId;
      }

      id = R.id.iv_tietie_front_action;
      ImageView ivTietieFrontAction = ViewBindings.findChildViewById(rootView, id);
      if (ivTietieFrontAction == null) {
        break missingId;
      }

      // iv_zm_text is required: if it is absent, binding fails, even though no field keeps it
      // afterwards.
      id = R.id.iv_zm_text;
      ImageView ivZmText = ViewBindings.findChildViewById(rootView, id);
      if (ivZmText == null) {
        break missingId;
      }

      id = R.id.ll_add_status;
      LinearLayout llAddStatus = ViewBindings.findChildViewById(rootView, id);
      if (llAddStatus == null) {
        break missingId;
      }

      id = R.id.ll_zm;
      RelativeLayout llZm = ViewBindings.findChildViewById(rootView, id);
      if (llZm == null) {
        break missingId;
      }

      id = R.id.other_avatar;
      RAvatarView otherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatar == null) {
        break missingId;
      }

      id = R.id.rl_tietie;
      RelativeLayout rlTietie = ViewBindings.findChildViewById(rootView, id);
      if (rlTietie == null) {
        break missingId;
      }

      id = R.id.space_bg;
      Space spaceBg = ViewBindings.findChildViewById(rootView, id);
      if (spaceBg == null) {
        break missingId;
      }

      // space_holder gates binding in the same way, with no field for it.
      id = R.id.space_holder;
      Space spaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (spaceHolder == null) {
        break missingId;
      }

      id = R.id.sticker_layer;
      MoodLayerView stickerLayer = ViewBindings.findChildViewById(rootView, id);
      if (stickerLayer == null) {
        break missingId;
      }

      id = R.id.tie_list_view;
      TieTieListView tieListView = ViewBindings.findChildViewById(rootView, id);
      if (tieListView == null) {
        break missingId;
      }

      id = R.id.tv_add_status;
      TextView tvAddStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAddStatus == null) {
        break missingId;
      }

      id = R.id.tv_tietie_unread_count;
      TextView tvTietieUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTietieUnreadCount == null) {
        break missingId;
      }

      id = R.id.tv_zm_unread_count;
      TextView tvZmUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvZmUnreadCount == null) {
        break missingId;
      }

      // The cast runs only after all children are found, so a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-ID error.
      return new LayoutUserMoodSpaceBinding((ConstraintLayout) rootView, avatar, ivBg, ivLeftStatus,
          ivStatus, ivTietie, ivTietieAction, ivTietieFrontAction, llAddStatus, llZm, otherAvatar,
          rlTietie, spaceBg, stickerLayer, tieListView, tvAddStatus, tvTietieUnreadCount,
          tvZmUnreadCount);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so a layout
    // lacking iv_bg produces a message ending in ":id/iv_bg". Lookups stop at the first gap, so
    // any later missing IDs go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
