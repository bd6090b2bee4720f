/*
 * Binds the layout_history_vip_purchase layout to a ConstraintLayout root and exposes every child
 * it checks. inflate creates the tree, optionally attaches it to a parent and passes it to bind.
 * bind finds eight children by id in order and either builds the binding from all of them or
 * throws, naming the first missing id. Fields are final and set once in the constructor, so a
 * binding always holds the views present at bind time.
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

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.SuperPAGImageView;

public final class LayoutHistoryVipPurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatImageView ivMall;

  @NonNull
  public final TextView tvBubble;

  @NonNull
  public final TextView tvH;

  @NonNull
  public final TextView tvPriceB;

  @NonNull
  public final TextView tvPriceTop;

  /**
   * A SuperPAGImageView with id v_bg; a different view type at that id would fail the assignment
   * cast in bind with ClassCastException.
   */
  @NonNull
  public final SuperPAGImageView vBg;

  /**
   * A LinearLayout child with id v_root, separate from rootView, which is the ConstraintLayout at
   * the top of the tree.
   */
  @NonNull
  public final LinearLayout vRoot;

  /**
   * Takes the root and the eight children in the same order bind finds them; none are checked for
   * null here.
   */
  public LayoutHistoryVipPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatImageView ivMall,
      @NonNull TextView tvBubble, @NonNull TextView tvH, @NonNull TextView tvPriceB,
      @NonNull TextView tvPriceTop, @NonNull SuperPAGImageView vBg, @NonNull LinearLayout vRoot) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivMall = ivMall;
    this.tvBubble = tvBubble;
    this.tvH = tvH;
    this.tvPriceB = tvPriceB;
    this.tvPriceTop = tvPriceTop;
    this.vBg = vBg;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryVipPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryVipPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the branch below is the only place the root joins the
    // parent. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_history_vip_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryVipPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup. So when tv_price_b is absent, the block exits with id
    // set to tv_price_b and the exception names it, while later ids such as v_bg go unchecked.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_mall;
      AppCompatImageView ivMall = ViewBindings.findChildViewById(rootView, id);
      if (ivMall == null) {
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
      SuperPAGImageView vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_root;
      LinearLayout vRoot = ViewBindings.findChildViewById(rootView, id);
      if (vRoot == null) {
        break missingId;
      }

      return new LayoutHistoryVipPurchaseBinding((ConstraintLayout) rootView, btnClose, ivMall,
          tvBubble, tvH, tvPriceB, tvPriceTop, vBg, vRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
