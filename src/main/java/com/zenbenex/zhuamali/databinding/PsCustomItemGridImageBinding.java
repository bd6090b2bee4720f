/*
 * Wraps the ps_custom_item_grid_image layout, whose root is a SquareRelativeLayout from the
 * picture library. inflate builds the tree, and bind verifies five children before wrapping it. It
 * keeps only the root and the btnCheck view; the two image views and two text views are checked
 * for presence but not stored.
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

public final class PsCustomItemGridImageBinding implements ViewBinding {
  @NonNull
  public final SquareRelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class may carry the btnCheck id.
   */
  @NonNull
  public final View btnCheck;

  public PsCustomItemGridImageBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull View btnCheck) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PsCustomItemGridImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsCustomItemGridImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ps_custom_item_grid_image, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsCustomItemGridImageBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    // id is overwritten before each lookup, so a break leaves it at the first missing view. For
    // example, with ivPicture absent, btnCheck and ivEditor pass and the message names ivPicture.
    missingId: {
      id = R.id.btnCheck;
      View btnCheck = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout's root to be a SquareRelativeLayout; any other type throws
      // ClassCastException.
      return new PsCustomItemGridImageBinding((SquareRelativeLayout) rootView, btnCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
