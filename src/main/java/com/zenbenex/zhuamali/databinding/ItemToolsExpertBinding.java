/*
 * Binds the expert tools item, a ConstraintLayout holding two avatar views, several images, two
 * descriptions and an arrow view. inflate builds the tree and calls bind. bind looks up each child
 * by id in a fixed order, casts each one to its field type, and throws naming the first id that is
 * absent. containerLayout and rootLayout are both taken from the root view, so they refer to the
 * same object.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.RAvatarView;

public final class ItemToolsExpertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * avatar1 and avatar2 are the app's RAvatarView widgets, found by ids avatar_1 and avatar_2.
   */
  @NonNull
  public final RAvatarView avatar1;

  @NonNull
  public final RAvatarView avatar2;

  /**
   * The same ConstraintLayout object as rootLayout, since both come from rootView.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivMaster;

  @NonNull
  public final AppCompatImageView ivMasterSticker;

  @NonNull
  public final AppCompatImageView ivRandom;

  @NonNull
  public final AppCompatImageView ivRightBg;

  @NonNull
  public final TextView tvMasterDesc;

  @NonNull
  public final AppCompatTextView tvRandomDesc;

  /**
   * Typed as plain View, so a view of any class with id v_tv_arrow satisfies the lookup.
   */
  @NonNull
  public final View vTvArrow;

  /**
   * All thirteen views are stored as given; callers building this without bind must pass views
   * from one tree.
   */
  public ItemToolsExpertBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RAvatarView avatar1, @NonNull RAvatarView avatar2,
      @NonNull ConstraintLayout containerLayout, @NonNull FrameLayout flContainer,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivMaster,
      @NonNull AppCompatImageView ivMasterSticker, @NonNull AppCompatImageView ivRandom,
      @NonNull AppCompatImageView ivRightBg, @NonNull TextView tvMasterDesc,
      @NonNull AppCompatTextView tvRandomDesc, @NonNull View vTvArrow) {
    this.rootLayout = rootLayout;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.containerLayout = containerLayout;
    this.flContainer = flContainer;
    this.ivBg = ivBg;
    this.ivMaster = ivMaster;
    this.ivMasterSticker = ivMasterSticker;
    this.ivRandom = ivRandom;
    this.ivRightBg = ivRightBg;
    this.tvMasterDesc = tvMasterDesc;
    this.tvRandomDesc = tvRandomDesc;
    this.vTvArrow = vTvArrow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemToolsExpertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolsExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind, while a non-null parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.item_tools_expert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolsExpertBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // Each id is assigned before its lookup, so after a break, id names the first absent view.
    missingId: {
      // Lookups run in a fixed order from avatar_1 to v_tv_arrow. If both iv_master and
      // tv_random_desc are missing, only iv_master is reported, because the break comes at its
      // check.
      id = R.id.avatar_1;
      RAvatarView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar_2;
      RAvatarView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      // This cast runs after the two avatar lookups; a root that is not a ConstraintLayout throws
      // ClassCastException there, before fl_container is looked up.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_master;
      AppCompatImageView ivMaster = ViewBindings.findChildViewById(rootView, id);
      if (ivMaster == null) {
        break missingId;
      }

      id = R.id.iv_master_sticker;
      AppCompatImageView ivMasterSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivMasterSticker == null) {
        break missingId;
      }

      id = R.id.iv_random;
      AppCompatImageView ivRandom = ViewBindings.findChildViewById(rootView, id);
      if (ivRandom == null) {
        break missingId;
      }

      id = R.id.iv_right_bg;
      AppCompatImageView ivRightBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRightBg == null) {
        break missingId;
      }

      id = R.id.tv_master_desc;
      TextView tvMasterDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterDesc == null) {
        break missingId;
      }

      id = R.id.tv_random_desc;
      // The lookup's result is cast to the declared type on assignment. A view with this id that
      // is not an AppCompatTextView throws ClassCastException rather than the missing-view error,
      // while tvMasterDesc accepts any TextView.
      AppCompatTextView tvRandomDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomDesc == null) {
        break missingId;
      }

      id = R.id.v_tv_arrow;
      View vTvArrow = ViewBindings.findChildViewById(rootView, id);
      if (vTvArrow == null) {
        break missingId;
      }

      // The same root cast as above, passed once as rootLayout and once, through containerLayout,
      // in the fourth argument.
      return new ItemToolsExpertBinding((ConstraintLayout) rootView, avatar1, avatar2,
          containerLayout, flContainer, ivBg, ivMaster, ivMasterSticker, ivRandom, ivRightBg,
          tvMasterDesc, tvRandomDesc, vTvArrow);
    }
    // The message carries the full resource name of the first missing id, for example the one for
    // iv_right_bg if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
