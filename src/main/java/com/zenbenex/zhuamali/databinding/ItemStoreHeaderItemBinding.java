/*
 * Wraps item_store_header_item, a ConstraintLayout root with six required children found by id.
 * bind checks them in order (guideline, bubble, two price texts, the background view and a
 * LinearLayout under v_root) and throws naming the first absent one. Four of them become fields,
 * while the guideline and v_root are checked but not kept. inflate feeds every new view through
 * bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.StoreVIpPAGImageView;

public final class ItemStoreHeaderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * background is the StoreVIpPAGImageView found under v_bg, not a plain ImageView.
   */
  @NonNull
  public final StoreVIpPAGImageView background;

  @NonNull
  public final TextView bubble;

  @NonNull
  public final TextView priceB;

  @NonNull
  public final TextView priceTop;

  /**
   * background is the last constructor parameter although its field is declared first; bind passes
   * arguments in this parameter order.
   */
  public ItemStoreHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bubble, @NonNull TextView priceB, @NonNull TextView priceTop,
      @NonNull StoreVIpPAGImageView background) {
    this.rootView = rootView;
    this.background = background;
    this.bubble = bubble;
    this.priceB = priceB;
    this.priceTop = priceTop;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the addView below attaches, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_store_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreHeaderItemBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tv_bubble;
      TextView bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.tv_price_b;
      TextView priceB = ViewBindings.findChildViewById(rootView, id);
      if (priceB == null) {
        break missingId;
      }

      id = R.id.tv_price_top;
      TextView priceTop = ViewBindings.findChildViewById(rootView, id);
      if (priceTop == null) {
        break missingId;
      }

      id = R.id.v_bg;
      // Assignment casts the generic result, so a view of another type under v_bg throws
      // ClassCastException here.
      StoreVIpPAGImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.v_root;
      LinearLayout vRoot = ViewBindings.findChildViewById(rootView, id);
      if (vRoot == null) {
        break missingId;
      }

      // The order here is bubble, priceB, priceTop, then background, matching the constructor
      // rather than the lookup order.
      return new ItemStoreHeaderItemBinding((ConstraintLayout) rootView, bubble, priceB, priceTop,
          background);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
