/*
 * Binds the common action bar layout: back, finish and right-hand image buttons, a right-side text
 * and a title on a ConstraintLayout root. inflate creates the bar from its layout resource and
 * passes it to bind. bind resolves all five children in order, then calls the constructor. The
 * first missing ID stops bind with an exception naming that ID.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class LayoutCommonActionBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Bound from iv_finsh; the field name follows that ID as written.
   */
  @NonNull
  public final AppCompatImageView ivFinsh;

  @NonNull
  public final AppCompatImageView ivRight;

  /**
   * Filled from tv_right_text.
   */
  @NonNull
  public final AppCompatTextView rightText;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The parameters backButton, finishButton and title land in ivBack, ivFinsh and tvTitle;
   * argument position, not name, decides which view goes where, so bind must pass them in this
   * order.
   */
  public LayoutCommonActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton,
      @NonNull AppCompatImageView finishButton, @NonNull AppCompatImageView ivRight,
      @NonNull AppCompatTextView rightText,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.ivBack = backButton;
    this.ivFinsh = finishButton;
    this.ivRight = ivRight;
    this.rightText = rightText;
    this.tvTitle = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; attaching is the separate addView, done when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_common_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonActionBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_back, iv_finsh, iv_right, tv_right_text, tv_title, and a break keeps the
    // first missing ID in id.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_finsh;
      AppCompatImageView finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.iv_right;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      AppCompatTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutCommonActionBarBinding((ConstraintLayout) rootView,
          backButton, finishButton, ivRight, rightText, title);
    }
    // Converts the failed ID into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
