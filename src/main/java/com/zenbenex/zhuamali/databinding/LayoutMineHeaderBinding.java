/*
 * Binds the header of the "mine" page, with its avatar and edit icon, name, gender and VIP icons,
 * drama ID row, school, expiry time and a tags container. The inflate overloads inflate
 * R.layout.layout_mine_header and call bind. bind checks twelve required child IDs in order and
 * throws on the first missing one. The result exposes ten of those views plus the ConstraintLayout
 * root through public fields.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.FlowHorizontalView;

/**
 * 【我的】页面头部
 */
public final class LayoutMineHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled from the view with ID fl_tags; the constructor calls this argument flTags, so the field
   * name and the ID differ.
   */
  @NonNull
  public final FlowHorizontalView tagsContainer;

  @NonNull
  public final AppCompatImageView ivEditAvatar;

  @NonNull
  public final AppCompatImageView ivGender;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final LinearLayout llDramaId;

  @NonNull
  public final ShapeableImageView sivAvatar;

  @NonNull
  public final TextView tvDramaId;

  @NonNull
  public final TextView tvExpiredTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSchool;

  /**
   * Assigns arguments in the order given; the first view argument after the root becomes
   * tagsContainer.
   */
  public LayoutMineHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlowHorizontalView flTags, @NonNull AppCompatImageView ivEditAvatar,
      @NonNull AppCompatImageView ivGender, @NonNull AppCompatImageView ivVip,
      @NonNull LinearLayout llDramaId, @NonNull ShapeableImageView sivAvatar,
      @NonNull TextView tvDramaId, @NonNull TextView tvExpiredTime, @NonNull TextView tvName,
      @NonNull TextView tvSchool) {
    this.root = rootView;
    this.tagsContainer = flTags;
    this.ivEditAvatar = ivEditAvatar;
    this.ivGender = ivGender;
    this.ivVip = ivVip;
    this.llDramaId = llDramaId;
    this.sivAvatar = sivAvatar;
    this.tvDramaId = tvDramaId;
    this.tvExpiredTime = tvExpiredTime;
    this.tvName = tvName;
    this.tvSchool = tvSchool;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the view returned is the header itself rather than the
    // parent. Attaching is done by addView, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_mine_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineHeaderBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds the ID just tried, which the code after the labeled
    // block turns into the message.
    int id;
    missingId: {
      // Order matters only for which ID is reported: with both siv_avatar and tv_school absent,
      // the exception names siv_avatar, the eighth lookup.
      id = R.id.fl_tags;
      FlowHorizontalView flTags = ViewBindings.findChildViewById(rootView, id);
      if (flTags == null) {
        break missingId;
      }

      id = R.id.iv_drama_id_copy;
      AppCompatImageView ivDramaIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivDramaIdCopy == null) {
        break missingId;
      }

      id = R.id.iv_edit_avatar;
      AppCompatImageView ivEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivEditAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      AppCompatImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_drama_id;
      LinearLayout llDramaId = ViewBindings.findChildViewById(rootView, id);
      if (llDramaId == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.siv_avatar;
      ShapeableImageView sivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_drama_id;
      TextView tvDramaId = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaId == null) {
        break missingId;
      }

      id = R.id.tv_expired_time;
      TextView tvExpiredTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      // Runs only when all twelve lookups succeeded. The cast fails with ClassCastException if the
      // layout's root element is not a ConstraintLayout.
      return new LayoutMineHeaderBinding((ConstraintLayout) rootView, flTags, ivEditAvatar, ivGender,
          ivVip, llDramaId, sivAvatar, tvDramaId, tvExpiredTime, tvName, tvSchool);
    }
    // The failing ID is turned into its resource name for the message, such as
    // "com.zenbenex.zhuamali:id/tv_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
