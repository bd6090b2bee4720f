/*
 * Binds layout_appointment_float, a tree rooted in a FrameLayout. bind requires five children,
 * cl_pip, iv_bg, iv_pip_bg, iv_pip_close and tv_pip_name, and keeps only the root, so the binding
 * gives no direct access to them.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class LayoutAppointmentFloatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutAppointmentFloatBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppointmentFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppointmentFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but is not attached to; the root is added
    // afterwards by addView when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_appointment_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppointmentFloatBinding bind(@NonNull View rootView) {
    int id;
    // Each search looks at any depth below the root but not at the root itself; the first null
    // breaks out with id still naming that child, e.g. a missing iv_pip_close is reported even
    // though cl_pip and both backgrounds were found.
    missingId: {
      id = R.id.cl_pip;
      ConstraintLayout clPip = ViewBindings.findChildViewById(rootView, id);
      if (clPip == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      // Another view type under this ID fails the cast to ShapeableImageView with
      // ClassCastException.
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_pip_bg;
      ShapeableImageView ivPipBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPipBg == null) {
        break missingId;
      }

      id = R.id.iv_pip_close;
      AppCompatImageView ivPipClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPipClose == null) {
        break missingId;
      }

      id = R.id.tv_pip_name;
      AppCompatTextView tvPipName = ViewBindings.findChildViewById(rootView, id);
      if (tvPipName == null) {
        break missingId;
      }

      // Requires a FrameLayout root, otherwise ClassCastException.
      return new LayoutAppointmentFloatBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
