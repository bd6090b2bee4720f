/*
 * Binds the dialog_vip_item layout and keeps just its RelativeLayout root. bind checks that
 * iv_material and then tv_price exist under that root. It builds the binding only when both are
 * found, and otherwise throws a NullPointerException naming the first absent one.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class DialogVipItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public DialogVipItemBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.dialog_vip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_material;
      AppCompatImageView ivMaterial = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterial == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout here or the cast throws ClassCastException.
      return new DialogVipItemBinding((RelativeLayout) rootView);
    }
    // If both lookups fail, only iv_material is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
