package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.zhuamali.R;
import com.zenbenex.zhuamali.widget.FissionPAGImageView;

/**
 * A view binding for the R.layout.dialog_fission_details layout file.
 */
public final class DialogFissionDetailsBinding implements ViewBinding {
  /**
   * Top-level view, cast to ConstraintLayout in bind.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The view found with android:id="@id/iv_pag".
   */
  @NonNull
  public final FissionPAGImageView pagView;

  /**
   * Inflates a DialogFissionDetailsBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   */
  @NonNull
  public static DialogFissionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the XML root's layout_ attributes give no LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a DialogFissionDetailsBinding.
   *
   * @param inflater The inflater used to inflate the resource.
   * @param parent The parent to attach the inflated view to.
   * @param attachToParent Whether to attach to parent.
   */
  @NonNull
  public static DialogFissionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout root. The parent is used only for LayoutParams and
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fission_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The pagView field holds the view with ID iv_pag, not one called pag_view.
   */
  public DialogFissionDetailsBinding(@NonNull ConstraintLayout root,
      @NonNull FissionPAGImageView pagView) {
    this.root = root;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the given {@code View} to an instance of DialogFissionDetailsBinding.
   *
   * @param rootView The view to bind.
   * @return The binding for {@code rootView}.
   */
  @NonNull
  public static DialogFissionDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Five children must be present, checked in this order. Only iv_pag is kept.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.guideline2;
      // A Guideline is a View too, so a missing guideline2 fails binding like any other child.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_pag;
      // A view under iv_pag of another class fails this typed assignment with ClassCastException.
      FissionPAGImageView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new DialogFissionDetailsBinding((ConstraintLayout) rootView, pagView);
    }
    // The message names the first missing ID, for example "com.zenbenex.zhuamali:id/tv_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
