/*
 * Binds the item_expert_right layout to typed fields for its sticker image, description, name text
 * and two plain views. Either inflate overload produces the root and passes it to bind, which
 * looks up six ids in a fixed order. bind returns a binding only when every id is found under the
 * root; otherwise it throws, naming the first missing one. The layout matches the left-hand
 * variant except for the extra tv_name lookup and field.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemExpertRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMasterSticker;

  @NonNull
  public final AppCompatTextView tvMasterDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vSpace;

  @NonNull
  public final View vTvArrow;

  public ItemExpertRightBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivMasterSticker, @NonNull AppCompatTextView tvMasterDesc,
      @NonNull TextView tvName, @NonNull View vSpace, @NonNull View vTvArrow) {
    this.rootView = rootView;
    this.ivMasterSticker = ivMasterSticker;
    this.tvMasterDesc = tvMasterDesc;
    this.tvName = tvName;
    this.vSpace = vSpace;
    this.vTvArrow = vTvArrow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpertRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpertRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created without attaching so that addView below controls attachment. parent must
    // be non-null when attachToParent is true, or addView fails on null.
    View root = inflater.inflate(R.layout.item_expert_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpertRightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // fl_container must exist for bind to succeed, though no field keeps it.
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

      // tv_name is checked fourth, so when both it and v_space are missing the error names
      // tv_name.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      // The cast requires the root to be a LinearLayout, or ClassCastException follows.
      return new ItemExpertRightBinding((LinearLayout) rootView, ivMasterSticker, tvMasterDesc,
          tvName, vSpace, vTvArrow);
    }
    // getResourceName turns the int id held at the break into a readable package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
