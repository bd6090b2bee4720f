/*
 * Wraps the view tree of layout_anniversary_style_8: inflate creates it and bind verifies six
 * required children by ID, keeping only the root and the shadow view. The title, day and day-key
 * views are looked up as plain TextView here.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

public final class LayoutAnniversaryStyle8Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Shadow child resolved under R.id.v_shadow; it is the only child stored.
   */
  @NonNull
  public final View vShadow;

  public LayoutAnniversaryStyle8Binding(@NonNull ConstraintLayout rootView,
      @NonNull View vShadow) {
    this.rootView = rootView;
    this.vShadow = vShadow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnniversaryStyle8Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is built without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnniversaryStyle8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and calls addView itself when asked, which means a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_anniversary_style_8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnniversaryStyle8Binding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and stop at the first null; id then still holds that view's
    // ID, which the code after the block turns into the error message.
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
      // A child of another type under this ID fails with ClassCastException on assignment, since
      // the generic result is cast to TextView.
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_key;
      TextView tvDayKey = ViewBindings.findChildViewById(rootView, id);
      if (tvDayKey == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      return new LayoutAnniversaryStyle8Binding((ConstraintLayout) rootView, vShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
