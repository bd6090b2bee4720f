/*
 * Binds item_anniversary_style: a ConstraintLayout root and a selection marker view. inflate
 * creates the tree and calls bind, which requires both iv_style and v_selected. Only the marker is
 * kept, so the style image has no field here.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class ItemAnniversaryStyleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View selected;

  public ItemAnniversaryStyleBinding(@NonNull ConstraintLayout rootView, @NonNull View selected) {
    this.rootView = rootView;
    this.selected = selected;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnniversaryStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnniversaryStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root that bind expects; parent supplies layout
    // params only.
    View root = inflater.inflate(R.layout.item_anniversary_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnniversaryStyleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_style;
      // iv_style must exist for binding to succeed, but it is not stored.
      AppCompatImageView ivStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivStyle == null) {
        break missingId;
      }

      id = R.id.v_selected;
      View selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The bound root must be a ConstraintLayout or this cast fails.
      return new ItemAnniversaryStyleBinding((ConstraintLayout) rootView, selected);
    }
    // id is the first id not found; when iv_style is missing, v_selected is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
