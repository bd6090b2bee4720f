/*
 * Binds the dialog_vip_layout screen and exposes its root ConstraintLayout and ten child views as
 * fields. inflate hands the root to bind, which requires twelve ids in a fixed order, including
 * two Guidelines that are checked but not kept. The binding is built only after every lookup
 * succeeds. Otherwise a NullPointerException names the first id not found.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.VipPAGImageView;

public final class DialogVipLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivMall;

  @NonNull
  public final RecyclerView rvRoot;

  @NonNull
  public final TextView tvBubble;

  @NonNull
  public final TextView tvH;

  @NonNull
  public final TextView tvPriceB;

  @NonNull
  public final TextView tvPriceTop;

  @NonNull
  public final VipPAGImageView vBg;

  @NonNull
  public final LinearLayout vRoot;

  public DialogVipLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivClose, @NonNull AppCompatImageView ivMall,
      @NonNull RecyclerView rvRoot, @NonNull TextView tvBubble, @NonNull TextView tvH,
      @NonNull TextView tvPriceB, @NonNull TextView tvPriceTop, @NonNull VipPAGImageView vBg,
      @NonNull LinearLayout vRoot) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivMall = ivMall;
    this.rvRoot = rvRoot;
    this.tvBubble = tvBubble;
    this.tvH = tvH;
    this.tvPriceB = tvPriceB;
    this.tvPriceTop = tvPriceTop;
    this.vBg = vBg;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind casts. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_vip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups start with guideline and guideline1. If guideline1 is absent, the remaining ten are
    // never checked and the error names guideline1.
    missingId: {
      id = R.id.guideline;
      // findChildViewById is generic, so the found view is cast to the declared type on
      // assignment. A view of another class under an id throws ClassCastException instead of
      // breaking out.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mall;
      AppCompatImageView ivMall = ViewBindings.findChildViewById(rootView, id);
      if (ivMall == null) {
        break missingId;
      }

      id = R.id.rv_root;
      RecyclerView rvRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvRoot == null) {
        break missingId;
      }

      id = R.id.tv_bubble;
      TextView tvBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvBubble == null) {
        break missingId;
      }

      id = R.id.tv_h;
      TextView tvH = ViewBindings.findChildViewById(rootView, id);
      if (tvH == null) {
        break missingId;
      }

      id = R.id.tv_price_b;
      TextView tvPriceB = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceB == null) {
        break missingId;
      }

      id = R.id.tv_price_top;
      TextView tvPriceTop = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTop == null) {
        break missingId;
      }

      id = R.id.v_bg;
      // The view at v_bg must be a VipPAGImageView for this assignment to succeed.
      VipPAGImageView vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_root;
      LinearLayout vRoot = ViewBindings.findChildViewById(rootView, id);
      if (vRoot == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order; the two
      // guidelines are not passed.
      return new DialogVipLayoutBinding((ConstraintLayout) rootView, ivAvatar, ivClose, ivMall,
          rvRoot, tvBubble, tvH, tvPriceB, tvPriceTop, vBg, vRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
