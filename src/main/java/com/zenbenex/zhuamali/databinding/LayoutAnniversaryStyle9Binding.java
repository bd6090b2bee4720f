/*
 * Wraps the view tree of layout_anniversary_style_9 behind the ViewBinding interface. Both inflate
 * overloads end in bind, which requires iv_border, iv_picture, tv_day, tv_day_key, tv_title and
 * v_shadow below the root and keeps only the root and v_shadow.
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

public final class LayoutAnniversaryStyle9Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View vShadow;

  public LayoutAnniversaryStyle9Binding(@NonNull ConstraintLayout rootView,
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
  public static LayoutAnniversaryStyle9Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnniversaryStyle9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added afterwards, so
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.layout_anniversary_style_9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnniversaryStyle9Binding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the descendants of the root, not the root itself; the first
    // failed search breaks out with id still set to the missing ID.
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

      // Reached only after all six searches succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new LayoutAnniversaryStyle9Binding((ConstraintLayout) rootView, vShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing tv_day yields a message ending in the full resource name of that ID,
    // which ends in id/tv_day.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
