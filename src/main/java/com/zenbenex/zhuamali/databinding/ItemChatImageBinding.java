/*
 * Wraps item_chat_image, a layout with mirrored left and right parts, each with its own content
 * image, profile image, date, name and time, plus an error icon. bind checks fourteen children in
 * alphabetical order of their id names. Besides the root, the binding keeps only the left
 * ConstraintLayout, the two content images and the right LinearLayout. The other views must exist
 * but can be reached only through getRoot, and a missing one ends in a NullPointerException.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ItemChatImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound to cl_root_left.
   */
  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ShapeableImageView leftContentImage;

  @NonNull
  public final ShapeableImageView rightContentImage;

  /**
   * Bound to ll_right, a LinearLayout, while cl_root_right is only checked for presence. So the
   * right side is exposed through a different container type than the left.
   */
  @NonNull
  public final LinearLayout rightLayout;

  /**
   * The argument order matches the field order: left layout, left image, right image, right
   * layout.
   */
  public ItemChatImageBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout leftLayout, @NonNull ShapeableImageView leftContentImage,
      @NonNull ShapeableImageView rightContentImage, @NonNull LinearLayout rightLayout) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.leftContentImage = leftContentImage;
    this.rightContentImage = rightContentImage;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_root_left;
      ConstraintLayout clRootLeft = ViewBindings.findChildViewById(rootView, id);
      if (clRootLeft == null) {
        break missingId;
      }

      // cl_root_right must exist even though no field keeps it; removing it from the layout would
      // make bind throw.
      id = R.id.cl_root_right;
      ConstraintLayout clRootRight = ViewBindings.findChildViewById(rootView, id);
      if (clRootRight == null) {
        break missingId;
      }

      id = R.id.iv_content_left;
      ShapeableImageView ivContentLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivContentLeft == null) {
        break missingId;
      }

      id = R.id.iv_content_right;
      ShapeableImageView ivContentRight = ViewBindings.findChildViewById(rootView, id);
      if (ivContentRight == null) {
        break missingId;
      }

      // iv_error, like the profile, date, name and time views below, is only checked and never
      // stored.
      id = R.id.iv_error;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_profile_left;
      ShapeableImageView ivProfileLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileLeft == null) {
        break missingId;
      }

      id = R.id.iv_profile_right;
      ShapeableImageView ivProfileRight = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileRight == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.tv_date_left;
      AppCompatTextView tvDateLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLeft == null) {
        break missingId;
      }

      id = R.id.tv_date_right;
      AppCompatTextView tvDateRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRight == null) {
        break missingId;
      }

      id = R.id.tv_name_left;
      AppCompatTextView tvNameLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLeft == null) {
        break missingId;
      }

      id = R.id.tv_name_right;
      AppCompatTextView tvNameRight = ViewBindings.findChildViewById(rootView, id);
      if (tvNameRight == null) {
        break missingId;
      }

      id = R.id.tv_time_left;
      AppCompatTextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tv_time_right;
      AppCompatTextView tvTimeRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRight == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root element type throws ClassCastException.
      return new ItemChatImageBinding((FrameLayout) rootView, clRootLeft, ivContentLeft,
          ivContentRight, llRight);
    }
    // Because the checks run in a fixed order, only the earliest missing id is reported. If both
    // iv_error and tv_time_right are absent, the message names iv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
