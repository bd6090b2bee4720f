/*
 * Binds the item_material layout, whose LinearLayout root holds colour and border images, a
 * material image, a purchase icon, and count and name text. inflate builds the layout and
 * delegates to bind. bind finds eight required children by id, stopping at the first missing one
 * and throwing with its resource name. Otherwise it builds an immutable binding in which the root
 * is reachable both as rootView and as rootLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemMaterialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same instance as rootView, since the constructor fills both from its first parameter.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ShapeableImageView ivBgColor;

  @NonNull
  public final ShapeableImageView ivBodyColor;

  @NonNull
  public final AppCompatImageView ivBorder;

  @NonNull
  public final ShapeableImageView ivCountBg;

  @NonNull
  public final AppCompatImageView ivMaterial;

  @NonNull
  public final AppCompatImageView ivPurchase;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  /**
   * The three ShapeableImageView and three AppCompatImageView parameters share types, so callers
   * must keep this order or views end up in the wrong fields without a compile error.
   */
  public ItemMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivBgColor, @NonNull ShapeableImageView ivBodyColor,
      @NonNull AppCompatImageView ivBorder, @NonNull ShapeableImageView ivCountBg,
      @NonNull AppCompatImageView ivMaterial, @NonNull AppCompatImageView ivPurchase,
      @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.ivBgColor = ivBgColor;
    this.ivBodyColor = ivBodyColor;
    this.ivBorder = ivBorder;
    this.ivCountBg = ivCountBg;
    this.ivMaterial = ivMaterial;
    this.ivPurchase = ivPurchase;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; with attach false the returned view is the item
    // root, and it is added to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its search, so after a break it names the first absent view in order
    // from iv_bg_color to tv_name; if iv_border alone is missing, the error names iv_border and
    // the later lookups are skipped.
    missingId: {
      id = R.id.iv_bg_color;
      ShapeableImageView ivBgColor = ViewBindings.findChildViewById(rootView, id);
      if (ivBgColor == null) {
        break missingId;
      }

      id = R.id.iv_body_color;
      ShapeableImageView ivBodyColor = ViewBindings.findChildViewById(rootView, id);
      if (ivBodyColor == null) {
        break missingId;
      }

      id = R.id.iv_border;
      AppCompatImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.iv_count_bg;
      ShapeableImageView ivCountBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCountBg == null) {
        break missingId;
      }

      id = R.id.iv_material;
      AppCompatImageView ivMaterial = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterial == null) {
        break missingId;
      }

      id = R.id.iv_purchase;
      AppCompatImageView ivPurchase = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchase == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, and the arguments follow the
      // constructor order.
      return new ItemMaterialBinding((LinearLayout) rootView, ivBgColor, ivBodyColor, ivBorder,
          ivCountBg, ivMaterial, ivPurchase, tvCount, tvName);
    }
    // Converts the id of the missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
