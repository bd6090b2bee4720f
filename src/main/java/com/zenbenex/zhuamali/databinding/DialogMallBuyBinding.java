/*
 * Binds the dialog_mall_buy layout. bind verifies nine children (close and restore icons, an error
 * image and text, a background image, and the buy, protocol, restore and vip texts) before
 * wrapping the ConstraintLayout root. The root is the only view the binding keeps.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class DialogMallBuyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DialogMallBuyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMallBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMallBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent-derived layout params apply.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mall_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMallBuyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup, and id records which lookup it
    // was.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.im_error;
      ImageView imError = ViewBindings.findChildViewById(rootView, id);
      if (imError == null) {
        break missingId;
      }

      id = R.id.iv_bg_image;
      // Lookups cast to the declared class, so iv_bg_image must be a ShapeableImageView in the
      // layout.
      ShapeableImageView ivBgImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImage == null) {
        break missingId;
      }

      id = R.id.iv_restore_ic;
      ImageView ivRestoreIc = ViewBindings.findChildViewById(rootView, id);
      if (ivRestoreIc == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      AppCompatTextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_error;
      // tv_error is a plain TextView, unlike its AppCompatTextView siblings, so any TextView
      // subclass passes.
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      AppCompatTextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      AppCompatTextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      AppCompatTextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root.
      return new DialogMallBuyBinding((ConstraintLayout) rootView);
    }
    // If tv_buy is absent, the first four checks pass, id holds R.id.tv_buy and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
