/*
 * Inflates R.layout.layout_anniversary_style_6 and checks that its border image, picture, three
 * StrokeTextView text views and shadow view exist beneath the root. bind looks up the six ids in
 * order and throws on the first one missing. A successful bind returns the ConstraintLayout root
 * and the shadow view as viewShadow, mirroring the style 5 binding.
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
import com.zenbenex.zhuamali.grouptool.widget.StrokeTextView;

public final class LayoutAnniversaryStyle6Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View viewShadow;

  public LayoutAnniversaryStyle6Binding(@NonNull ConstraintLayout rootView,
      @NonNull View viewShadow) {
    this.rootView = rootView;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnniversaryStyle6Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnniversaryStyle6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the inflated view as root; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.layout_anniversary_style_6, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnniversaryStyle6Binding bind(@NonNull View rootView) {
    int id;
    // The first null breaks out with id still holding that view's id; reaching the return confirms
    // all six views were found.
    missingId: {
      id = R.id.iv_border;
      AppCompatImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_day;
      // The layout must declare these three text views as StrokeTextView for the inferred generic
      // type to hold.
      StrokeTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_key;
      StrokeTextView tvDayKey = ViewBindings.findChildViewById(rootView, id);
      if (tvDayKey == null) {
        break missingId;
      }

      id = R.id.tv_title;
      StrokeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root element is not a ConstraintLayout.
      return new LayoutAnniversaryStyle6Binding((ConstraintLayout) rootView, vShadow);
    }
    // Maps the failed id to its package:type/entry resource name, such as one ending in
    // id/iv_picture, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
