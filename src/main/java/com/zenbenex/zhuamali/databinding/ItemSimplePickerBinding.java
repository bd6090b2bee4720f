/*
 * Wraps item_simple_picker, a RelativeLayout root that must contain a ShapeableImageView with id
 * btnItemRight and a TextView with id tvItem. bind checks both, in that order, and keeps only the
 * root; inflate always goes through bind.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemSimplePickerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public ItemSimplePickerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimplePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimplePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; addView attaches below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_simple_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimplePickerBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnItemRight;
      ShapeableImageView btnItemRight = ViewBindings.findChildViewById(rootView, id);
      if (btnItemRight == null) {
        break missingId;
      }

      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // Neither child is stored, so callers fetch them from the root by id.
      return new ItemSimplePickerBinding((RelativeLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
