/*
 * Wraps the view tree of layout_anniversary_style_7: inflate builds the tree and passes its root
 * to bind, which requires six children by ID and keeps the root plus the shadow view. No binding
 * is returned unless every required child is found.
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

public final class LayoutAnniversaryStyle7Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Child found under R.id.v_shadow; the other five IDs are checked in bind but not stored.
   */
  @NonNull
  public final View vShadow;

  public LayoutAnniversaryStyle7Binding(@NonNull ConstraintLayout rootView,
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
  public static LayoutAnniversaryStyle7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnniversaryStyle7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand, so attachToParent true needs a non-null parent
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_anniversary_style_7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnniversaryStyle7Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the first absent ID: if iv_border
    // is found but iv_picture is not, the error names iv_picture and the later IDs are never
    // tried.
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

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new LayoutAnniversaryStyle7Binding((ConstraintLayout) rootView, vShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
