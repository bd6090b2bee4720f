/*
 * Binds the item_expert_left layout to typed fields, so callers reach its sticker image,
 * description text and two plain views without repeated lookups. Both inflate overloads hand the
 * new root to bind, and callers may also pass an already inflated root to bind directly. bind
 * looks up five ids in a fixed order and either builds the binding or throws, naming the first id
 * it could not find.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemExpertLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMasterSticker;

  @NonNull
  public final AppCompatTextView tvMasterDesc;

  @NonNull
  public final View vSpace;

  @NonNull
  public final View vTvArrow;

  public ItemExpertLeftBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivMasterSticker, @NonNull AppCompatTextView tvMasterDesc,
      @NonNull View vSpace, @NonNull View vTvArrow) {
    this.rootView = rootView;
    this.ivMasterSticker = ivMasterSticker;
    this.tvMasterDesc = tvMasterDesc;
    this.vSpace = vSpace;
    this.vTvArrow = vTvArrow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpertLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gets no container to build layout params from, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpertLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false still lets the inflater derive layout params from
    // parent. Attaching is left to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_expert_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpertLeftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // fl_container is only checked and the binding keeps no field for it, yet its absence still
      // makes the bind throw.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_master_sticker;
      AppCompatImageView ivMasterSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivMasterSticker == null) {
        break missingId;
      }

      id = R.id.tv_master_desc;
      AppCompatTextView tvMasterDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterDesc == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      id = R.id.v_tv_arrow;
      View vTvArrow = ViewBindings.findChildViewById(rootView, id);
      if (vTvArrow == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException after all
      // five lookups have passed.
      return new ItemExpertLeftBinding((LinearLayout) rootView, ivMasterSticker, tvMasterDesc,
          vSpace, vTvArrow);
    }
    // id still holds the failing id. For example, if tv_master_desc is absent, the first two
    // checks pass and the message ends with tv_master_desc in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
