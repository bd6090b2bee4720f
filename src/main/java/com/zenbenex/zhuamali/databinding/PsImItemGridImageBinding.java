/*
 * Wraps the inflated ps_im_item_grid_image layout, whose root is a SquareRelativeLayout, in a
 * ViewBinding. Both inflate overloads hand the new view to bind. bind checks that five required
 * children are present: two check views, two images and a tag label. Only then does it build the
 * binding, which keeps just the root.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class PsImItemGridImageBinding implements ViewBinding {
  @NonNull
  public final SquareRelativeLayout rootView;

  public PsImItemGridImageBinding(@NonNull SquareRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PsImItemGridImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent-derived layout params and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsImItemGridImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added below only when asked. This lets
    // the parent shape the layout params while the caller decides on attachment. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.ps_im_item_grid_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsImItemGridImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the missing ID. Lookups run in order, so the first absent child is the one reported.
    missingId: {
      id = R.id.btnCheck;
      ImageView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.ivEditor;
      ImageView ivEditor = ViewBindings.findChildViewById(rootView, id);
      if (ivEditor == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      MediumBoldTextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_media_tag;
      MediumBoldTextView tvMediaTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a SquareRelativeLayout; any other root type throws
      // ClassCastException here.
      return new PsImItemGridImageBinding((SquareRelativeLayout) rootView);
    }
    // Resolves to a name such as "com.zenbenex.zhuamali:id/btnCheck".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
