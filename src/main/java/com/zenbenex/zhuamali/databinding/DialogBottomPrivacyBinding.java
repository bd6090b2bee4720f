package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;

/**
 * A view binding for the R.layout.dialog_bottom_privacy layout file.
 */
public final class DialogBottomPrivacyBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts it to ConstraintLayout, and the child views checked
   * there are not kept as fields.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Inflates a DialogBottomPrivacyBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   */
  @NonNull
  public static DialogBottomPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root produce no LayoutParams, so the caller
    // must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a DialogBottomPrivacyBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   * @param parent The parent to attach the inflated view to.
   * @param attachToParent Whether to attach to parent.
   */
  @NonNull
  public static DialogBottomPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. false keeps the
    // view detached, so bind receives the layout root and not the parent. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public DialogBottomPrivacyBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the given {@code View} to an instance of DialogBottomPrivacyBinding.
   *
   * @param rootView The view to bind.
   * @return The binding for {@code rootView}.
   */
  @NonNull
  public static DialogBottomPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so after a break the message names the first missing view
    // in this order.
    missingId: {
      id = R.id.common_dialog_content;
      AppCompatTextView commonDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContent == null) {
        break missingId;
      }

      id = R.id.common_dialog_negative;
      AppCompatTextView commonDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogNegative == null) {
        break missingId;
      }

      id = R.id.common_dialog_positive;
      AppCompatTextView commonDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogPositive == null) {
        break missingId;
      }

      id = R.id.common_dialog_title;
      AppCompatTextView commonDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_base_lly_bottom;
      LinearLayout dialogBaseLlyBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseLlyBottom == null) {
        break missingId;
      }

      id = R.id.space_gap;
      Space spaceGap = ViewBindings.findChildViewById(rootView, id);
      if (spaceGap == null) {
        break missingId;
      }

      // Every required child was found, but only the root is kept.
      return new DialogBottomPrivacyBinding((ConstraintLayout) rootView);
    }
    // getResourceName gives the full name, for example "com.zenbenex.zhuamali:id/space_gap".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
