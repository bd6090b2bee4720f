/*
 * Binds view_post_mark, a ConstraintLayout holding a card image, close, re-edit and status icons,
 * a loading bar and a status label. Unlike the root-only bindings, bind resolves all six children
 * and passes them to the constructor. The constructor stores each child in a public final field,
 * so callers can use them without further lookups. Bind throws before construction if any child is
 * missing, so a binding it returns has all seven fields non-null.
 */
package com.zenbenex.zhuamali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenbenex.zhuamali.R;

public final class ViewPostMarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivReedit;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ShapeableImageView sivCard;

  /**
   * Holds the view with ID tv_status; the constructor parameter is named tvStatus but the field is
   * statusText.
   */
  @NonNull
  public final TextView statusText;

  /**
   * Parameter order must match the argument order in bind; swapping two ImageView parameters would
   * still compile but wire the wrong views.
   */
  public ViewPostMarkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivReedit, @NonNull ImageView ivStatus, @NonNull ProgressBar pbLoading,
      @NonNull ShapeableImageView sivCard, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivReedit = ivReedit;
    this.ivStatus = ivStatus;
    this.pbLoading = pbLoading;
    this.sivCard = sivCard;
    this.statusText = tvStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPostMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPostMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the parent only shapes layout params; the attach
    // step below requires a non-null parent.
    View root = inflater.inflate(R.layout.view_post_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPostMarkBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order close, re-edit, status, loading, card, status text. The
    // first one missing leaves its ID in id for the error message.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_reedit;
      ImageView ivReedit = ViewBindings.findChildViewById(rootView, id);
      if (ivReedit == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.siv_card;
      ShapeableImageView sivCard = ViewBindings.findChildViewById(rootView, id);
      if (sivCard == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The binding is built only after all six lookups succeed; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewPostMarkBinding((ConstraintLayout) rootView, ivClose, ivReedit, ivStatus,
          pbLoading, sivCard, tvStatus);
    }
    // For example, "com.zenbenex.zhuamali:id/iv_close" when the close icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
