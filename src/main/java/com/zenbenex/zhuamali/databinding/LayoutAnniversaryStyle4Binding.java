/*
 * Inflates R.layout.layout_anniversary_style_4 and checks that six views sit beneath its root: the
 * picture, day, day-key, title and two shadows. bind looks them up one by one and throws on the
 * first one missing. The returned binding keeps the ConstraintLayout root and the two shadow
 * views, exposed as viewBgShadow and viewShadow.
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

public final class LayoutAnniversaryStyle4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View viewBgShadow;

  @NonNull
  public final View viewShadow;

  public LayoutAnniversaryStyle4Binding(@NonNull ConstraintLayout rootView,
      @NonNull View viewBgShadow, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.viewBgShadow = viewBgShadow;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnniversaryStyle4Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params come from a container and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnniversaryStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated view itself; the parent only
    // contributes layout params until addView below attaches the root.
    View root = inflater.inflate(R.layout.layout_anniversary_style_4, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnniversaryStyle4Binding bind(@NonNull View rootView) {
    int id;
    // A break on any null jumps past the return with id naming the failed lookup. Falling through
    // means all six views were found.
    missingId: {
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

      // Kept as viewBgShadow; the id and field names differ, which matters when matching the field
      // to the layout file.
      id = R.id.v_bg_shadow;
      View vBgShadow = ViewBindings.findChildViewById(rootView, id);
      if (vBgShadow == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout for this cast to succeed.
      return new LayoutAnniversaryStyle4Binding((ConstraintLayout) rootView, vBgShadow, vShadow);
    }
    // For example, a missing day-key view yields a resource name ending in id/tv_day_key, and that
    // name is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
